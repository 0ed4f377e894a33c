/*
 * Holds eight string fields of an order with one getter and one setter each; nothing is validated,
 * combined or signed here, so pay_sign, nonce_str and prepay_id reach readers exactly as they were
 * set, including null.
 */
package com.dormeria.http.model;

public class WXOrder {
    private String app_id;
    private String nonce_str;
    private String open_id;
    private String order_id;
    /**
     * Named package_value because package is a reserved word in Java and cannot be a field name.
     */
    private String package_value;
    private String partner_id;
    private String pay_sign;
    /**
     * Every field stays null until its setter or a deserializer assigns it.
     */
    private String prepay_id;

    public String getApp_id() {
        return this.app_id;
    }

    public String getNonce_str() {
        return this.nonce_str;
    }

    public String getOpen_id() {
        return this.open_id;
    }

    public String getOrder_id() {
        return this.order_id;
    }

    public String getPackage_value() {
        return this.package_value;
    }

    public String getPartner_id() {
        return this.partner_id;
    }

    public String getPay_sign() {
        return this.pay_sign;
    }

    public String getPrepay_id() {
        return this.prepay_id;
    }

    public void setApp_id(String str) {
        this.app_id = str;
    }

    public void setNonce_str(String str) {
        this.nonce_str = str;
    }

    public void setOpen_id(String str) {
        this.open_id = str;
    }

    public void setOrder_id(String str) {
        this.order_id = str;
    }

    public void setPackage_value(String str) {
        this.package_value = str;
    }

    public void setPartner_id(String str) {
        this.partner_id = str;
    }

    public void setPay_sign(String str) {
        this.pay_sign = str;
    }

    public void setPrepay_id(String str) {
        this.prepay_id = str;
    }
}
