/*
 * Holds payment parameters for several channels (WeChat, Alipay, Google, Stripe-Alipay) plus
 * common billing fields; all are public Strings, so amounts and timestamps stay text and unused
 * channel fields stay null.
 */
package com.dormeria.yantik.data;

public class ThirdPayInfo {

	// wechat
	public String app_id;
	public String nonce_str;
	public String open_id;
	public String partner_id;
	public String prepay_id;
	public String timestamp;
	public String merchant_id;
	public String pay_sign;
	public String token;
	public String package_value;

	// ali
	public String ali_prepay_info;

	// google
	public String order_id;
	public String product_id;
	public String google_prod_id;
	public String callback_url;

	//stripe_alipay
	public String check_page_url;    //跳转支付宝的确认扫码url

	public String biz_type;
	public String country_code;
	public String language;
	public String total_amount;
	public String currency;

}
