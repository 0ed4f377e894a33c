/*
 * One page of generic records plus a list of trans_types, adding min_id and a total count to the
 * fields PageData gives it.
 */
package com.dormeria.yantik.data;

import com.dormeria.http.rsp.PageData;

import java.util.List;

public class RspRecordsBillParams<T,K>  extends PageData {
    public long min_id;
    public List<T> records;
    public List<K> trans_types;

    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
