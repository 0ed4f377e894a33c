/*
 * Stand-in for Play Billing's com.android.billingclient.api.ConsumeParams (the Play Store billing service
 * cannot run here). 
 */
package com.android.billingclient.api;

public class ConsumeParams {
    private String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * A missing purchase token is not rejected here, unlike the real build, which throws.
         */
        public ConsumeParams build() {
            ConsumeParams params = new ConsumeParams();
            params.purchaseToken = purchaseToken;
            return params;
        }
    }
}
