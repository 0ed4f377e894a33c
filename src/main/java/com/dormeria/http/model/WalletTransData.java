/*
 * One page of transaction records plus a total count, inheriting the paging fields.
 */
package com.dormeria.http.model;

import com.dormeria.http.rsp.PageData;

import java.util.List;

public class WalletTransData extends PageData {
	public List<AccountTrans> records;
	public long total;
}
