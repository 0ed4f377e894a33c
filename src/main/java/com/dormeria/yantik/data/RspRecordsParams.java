package com.dormeria.yantik.data;

import com.dormeria.http.rsp.PageData;

import java.util.List;

/**
 * Paged response carrying one page of records, with the has_more and page fields of PageData.
 */
public class RspRecordsParams<T> extends PageData {
    /**
     * Public fields with no accessors. records holds this page only.
     */
    public List<T> records;
    public int total;
}
