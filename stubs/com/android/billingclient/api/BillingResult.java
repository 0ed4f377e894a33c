/*
 * Stand-in for Play Billing's com.android.billingclient.api.BillingResult (the Play Store billing service
 * cannot run here). It carries a response code.
 */
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "BillingResult{responseCode=" + responseCode + "}";
    }
}
