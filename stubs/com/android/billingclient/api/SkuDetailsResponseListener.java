/*
 * Stand-in for Play Billing's com.android.billingclient.api.SkuDetailsResponseListener (the Play Store billing service
 * cannot run here). 
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
