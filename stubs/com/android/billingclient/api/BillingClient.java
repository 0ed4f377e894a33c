/*
 * Stand-in for Play Billing's com.android.billingclient.api.BillingClient (the Play Store billing
 * service cannot run here). It answers unpaid: startConnection connects OK, but no SKU is found and
 * no purchase completes unless a test's own call to registerTestSku says so. Nothing in the app
 * calls registerTestSku. Purchases that completed stay owned (for every client, like a Play
 * account) until they are consumed.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BillingClient {

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    /** The SKUs a test registered, by product id. */
    private static final Map<String, SkuDetails> testSkus = new LinkedHashMap<>();
    /** The product ids whose billing flow a test lets complete as paid. */
    private static final Set<String> testPaidSkus = new HashSet<>();
    /** Completed purchases not consumed yet. */
    private static final List<Purchase> ownedPurchases = new ArrayList<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private int connectionState = ConnectionState.DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    /**
     * Test hook, for tests only: makes the SKU findable, and when purchaseCompletes is true its
     * billing flow ends in a paid purchase; when false the flow ends as cancelled by the user.
     * The SKU's JSON carries productId, type ("inapp"), price and price_amount_micros.
     */
    public static void registerTestSku(SkuDetails skuDetails, boolean purchaseCompletes) {
        synchronized (testSkus) {
            testSkus.put(skuDetails.getSku(), skuDetails);
            if (purchaseCompletes) {
                testPaidSkus.add(skuDetails.getSku());
            } else {
                testPaidSkus.remove(skuDetails.getSku());
            }
        }
    }

    /**
     * The context is not used here, while the real builder needs it to bind to the Play Store
     * billing service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Here the setup is reported as OK at once, on the caller's thread, and
     * onBillingServiceDisconnected is never called; the real client connects asynchronously and
     * can answer with an error code.
     */
    public void startConnection(BillingClientStateListener listener) {
        connectionState = ConnectionState.CONNECTED;
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (connectionState != ConnectionState.CONNECTED) {
            listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null);
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        synchronized (testSkus) {
            for (String sku : params.getSkusList()) {
                SkuDetails details = testSkus.get(sku);
                if (details != null && details.getType().equals(params.getSkuType())) {
                    found.add(details);
                }
            }
        }
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    /**
     * The SKU type is ignored here, so every owned purchase comes back; the real client returns
     * only purchases of the given type.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        if (connectionState != ConnectionState.CONNECTED) {
            listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), Collections.emptyList());
            return;
        }
        List<Purchase> purchases;
        synchronized (testSkus) {
            purchases = new ArrayList<>(ownedPurchases);
        }
        listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases);
    }

    /**
     * The flow's outcome reaches the PurchasesUpdatedListener afterwards on the main thread, as the
     * Play purchase screen's answer would.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No screen is shown and the activity is not used here, whereas the real client opens the
        // Play purchase screen over that activity.
        if (connectionState != ConnectionState.CONNECTED) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        String sku = params.getSkuDetails().getSku();
        final int code;
        final List<Purchase> purchases;
        synchronized (testSkus) {
            if (!testSkus.containsKey(sku)) {
                return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE);
            }
            if (ownedSku(sku)) {
                code = BillingResponseCode.ITEM_ALREADY_OWNED;
                purchases = null;
            } else if (testPaidSkus.contains(sku)) {
                Purchase purchase = newPurchase(sku, params);
                if (purchase == null) {
                    return new BillingResult(BillingResponseCode.ERROR);
                }
                ownedPurchases.add(purchase);
                code = BillingResponseCode.OK;
                purchases = Collections.singletonList(purchase);
            } else {
                code = BillingResponseCode.USER_CANCELED;
                purchases = null;
            }
        }
        new Handler(Looper.getMainLooper()).post(() ->
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(code), purchases));
        return new BillingResult(BillingResponseCode.OK);
    }

    /**
     * Unlike the real client, this does not check the connection state, and it answers on the
     * caller's thread right away.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean consumed = false;
        synchronized (testSkus) {
            Iterator<Purchase> it = ownedPurchases.iterator();
            while (it.hasNext()) {
                if (it.next().getPurchaseToken().equals(params.getPurchaseToken())) {
                    it.remove();
                    consumed = true;
                }
            }
        }
        int code = consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        listener.onConsumeResponse(new BillingResult(code), params.getPurchaseToken());
    }

    private static boolean ownedSku(String sku) {
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getSkus().contains(sku)) {
                return true;
            }
        }
        return false;
    }

    private static Purchase newPurchase(String sku, BillingFlowParams params) {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA." + UUID.randomUUID());
            json.put("productId", sku);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", Purchase.PurchaseState.PURCHASED);
            json.put("purchaseToken", UUID.randomUUID().toString());
            json.put("obfuscatedAccountId", params.getObfuscatedAccountId());
            json.put("obfuscatedProfileId", params.getObfuscatedProfileId());
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            return null;
        }
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Neither a missing listener nor a skipped enablePendingPurchases call is rejected here;
         * the real build throws for either.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
