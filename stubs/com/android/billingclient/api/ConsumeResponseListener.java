/*
 * Stand-in for Play Billing's com.android.billingclient.api.ConsumeResponseListener (the Play Store billing service
 * cannot run here). 
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
