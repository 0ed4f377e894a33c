/*
 * Stand-in for Play Billing's com.android.billingclient.api.BillingClientStateListener (the Play Store billing service
 * cannot run here). 
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
