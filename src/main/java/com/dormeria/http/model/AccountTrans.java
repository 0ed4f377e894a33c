/*
 * Plain holder for one account transaction: an amount, two long timestamps, an info string, and
 * both status and type as an int code with companion text fields, and WalletTransData groups a
 * list of these. Every member is a getter or setter with no checks, so any value, including null
 * strings, is stored as given.
 */
package com.dormeria.http.model;

public class AccountTrans {
	/**
	 * A float holds a binary approximation, e.g. 0.1f is stored as about 0.10000000149.
	 */
	private float amount;
	private long apply_time;
	private long confirm_time;
	private String info;
	private int status;
	private String status_desc;
	private int type;
	private String type_desc;
	private String type_icon;

	public float getAmount() {
		return amount;
	}

	public long getApply_time() {
		return apply_time;
	}

	public long getConfirm_time() {
		return confirm_time;
	}

	public String getInfo() {
		return info;
	}

	public int getStatus() {
		return status;
	}

	public String getStatus_desc() {
		return status_desc;
	}

	public int getType() {
		return type;
	}

	public String getType_desc() {
		return type_desc;
	}

	public String getType_icon() {
		return type_icon;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setApply_time(long apply_time) {
		this.apply_time = apply_time;
	}

	public void setConfirm_time(long confirm_time) {
		this.confirm_time = confirm_time;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStatus_desc(String status_desc) {
		this.status_desc = status_desc;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setType_desc(String type_desc) {
		this.type_desc = type_desc;
	}

	public void setType_icon(String type_icon) {
		this.type_icon = type_icon;
	}
}
