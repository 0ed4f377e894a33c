/*
 * Stand-in for Play Billing's com.android.billingclient.api.PurchasesResponseListener (the Play Store billing service
 * cannot run here). 
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
