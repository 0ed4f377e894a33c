/*
 * Stand-in for Play Billing's com.android.billingclient.api.SkuDetails (the Play Store billing service
 * cannot run here). Made from the SKU's JSON, as Play hands it out.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String originalJson;
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.originalJson = jsonSkuDetails;
        this.json = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getType() {
        return json.optString("type");
    }

    public String getPrice() {
        return json.optString("price");
    }

    public long getPriceAmountMicros() {
        return json.optLong("price_amount_micros");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
