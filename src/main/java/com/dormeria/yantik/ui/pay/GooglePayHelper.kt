/*
 * Connects Google Play Billing to the app server for one-time in-app products. init must run
 * first: it builds the purchase listener and then the shared BillingClient, both held in lateinit
 * fields. startGooglePurchase looks up the product and opens the purchase flow, tagging it with
 * the user uid and the server order id. The result reaches the listener. There, and after each
 * connection or an already-owned error, the owned purchases have their receipts uploaded. Each
 * PURCHASED item is then checked by checkGooglePayStatus, which tracks revenue, consumes the
 * purchase, shows a toast and posts an event.
 */
package com.dormeria.yantik.ui.pay

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.network.ApiCallback
import app.time.CommonUtils
import app.time.JsonUtils
import app.time.NoOpSubscriber
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.util.AppUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.AsyncUtils
import com.dormeria.yantik.data.PayOrderInfo
import com.dormeria.yantik.data.ThirdPayInfo
import com.dormeria.yantik.data.event.YantikEventPaySuccess
import com.dormeria.yantik.data.event.YantikEventVIPSuccess
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Google Pay 支付 Helper
 */
class GooglePayHelper {

    companion object {

        /**
         * Shared by every method below and replaced on each initBillingClient call. Calling any
         * method before init throws UninitializedPropertyAccessException.
         */
        private lateinit var billingClient: BillingClient
        /**
         * Created only in init and read by initBillingClient, so initBillingClient must not be
         * called before init has run once.
         */
        private lateinit var purchasesUpdatedListener: PurchasesUpdatedListener

        @JvmStatic
        fun init(context: Context) {
            // The listener runs for every purchase update, whether from the purchase flow or from
            // the billing service.
            purchasesUpdatedListener =
                PurchasesUpdatedListener { billingResult, purchases ->
                    "PurchasesUpdatedListener purchases : $purchases  billingResult.responseCode:${billingResult.responseCode}".log()
                    // Receipts are uploaded before the response code is checked, so the server
                    // gets a record even for non-OK results; the upload returns early on a null or
                    // empty list.
                    uploadGoogleReceipts(context, purchases)
                    when (billingResult.responseCode) {
                        BillingClient.BillingResponseCode.OK -> {
                            if (!purchases.isNullOrEmpty()) {
                                for (purchase in purchases) {
                                    // Pending purchases are allowed by the client builder, but
                                    // they are not checked here; only PURCHASED items go to server
                                    // verification.
                                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                        checkGooglePayStatus(context, purchase)
                                    }
                                }
                            }
                        }
                        BillingClient.BillingResponseCode.USER_CANCELED -> {

                        }
                        BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {

                        }
                        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                            // An already-owned error means an earlier purchase is still
                            // unconsumed. Owned in-app purchases are queried again and sent
                            // through the same path, so the server can settle the purchase and it
                            // can be consumed.
                            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { billingResult, purchaseList -> processQueryPurchases(context, billingResult, purchaseList) }
                        }
                        else -> {
                            "PurchasesUpdatedListener purchases : ${billingResult.responseCode}".log()
                        }
                    }
                }


            initBillingClient(context)
        }

        fun initBillingClient(context: Context) {
            // A new client replaces any previous one; the listener field must already be set.
            billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build()
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    "startConnection : onBillingSetupFinished ${billingResult.responseCode}".log()
                    // Response code 0 is BillingResponseCode.OK. On a successful connection, owned
                    // purchases are queried so that purchases made while no listener was active
                    // are still verified.
                    if (billingResult.responseCode == 0) {
                        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP)
                        { billingResult, purchaseList -> processQueryPurchases(context, billingResult, purchaseList) }
                    }
                }

                override fun onBillingServiceDisconnected() {
                }
            })
        }

        /**
         * 跳转到Google支付页面
         */
        fun startGooglePurchase(payInfo: ThirdPayInfo, activity: Activity) {
            // A query for a single product, using the server's Google product id with surrounding
            // whitespace trimmed.
            val skuList = ArrayList<String>()
            skuList.add(payInfo.google_prod_id.trim())
            val params = SkuDetailsParams.newBuilder()
            params.setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP)
            "skuList $skuList".log()
            // Only the emptiness of the returned list is examined, not billingResult, so any
            // failure or unknown product shows the recharge-delay toast.
            billingClient.querySkuDetailsAsync(params.build()) { billingResult, skuDetailsList ->
                if (!skuDetailsList.isNullOrEmpty()) {
                    val skuDetails = skuDetailsList.first()
                    val orderId = payInfo.order_id
                    if (skuDetails != null) {
                        launchBillingFlow(activity, skuDetails, orderId)
                    } else {
                        CommonUtils.showToastRes(R.string.yantik_string_recharge_delay)
                    }
                } else {
                    CommonUtils.showToastRes(R.string.yantik_string_recharge_delay)
                }
            }

        }

        private fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails, orderId: String) {
            // The account id slot carries the user uid. The profile id slot carries the server
            // order id, which checkGooglePayStatus and uploadGoogleReceipts read back from
            // accountIdentifiers to link each receipt to its order.
            val obfuscatedAccountId =
                YantikApplication.instance.user.uid.toString()
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(obfuscatedAccountId)
                .setObfuscatedProfileId(orderId)
                .setSkuDetails(skuDetails)
                .build()

            val responseCode = billingClient.launchBillingFlow(activity, billingFlowParams).responseCode
            // A non-zero code means the purchase screen did not open. The outcome of a flow that
            // did open arrives later through the listener, not here.
            if (responseCode != 0) {
                CommonUtils.showToastRes(R.string.yantik_string_recharge_delay)
            }
            "purchase responseCode: $responseCode".log()
        }

        /**
         * Unlike startGooglePurchase, the id is not trimmed, and the callback is switched to the
         * UI thread; it receives null when nothing is found.
         */
        fun querySkuDetails(googleProId: String, getGoogleProduct: (SkuDetails?) -> Unit) {
            val skuList = ArrayList<String>()
            skuList.add(googleProId)
            val params = SkuDetailsParams.newBuilder()
            params.setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP)
            billingClient.querySkuDetailsAsync(params.build()) { billingResult, skuDetailsList ->
                AsyncUtils.runOnUiThread {
                    if (skuDetailsList.isNullOrEmpty()) {
                        getGoogleProduct(null)
                    } else {
                        getGoogleProduct(skuDetailsList.first())
                    }
                }
            }
        }

        /**
         * 检查当前是否可以进行google支付
         */
        fun isReady(): Boolean {
            // CONNECTING also counts as ready, so this returns true while the setup started in
            // initBillingClient is still pending.
            return billingClient.connectionState == BillingClient.ConnectionState.CONNECTED
                    || billingClient.connectionState == BillingClient.ConnectionState.CONNECTING
        }

        private fun acknowledgePurchase(purchase: Purchase) {
            // Consuming a purchase also acknowledges it and makes the one-time product purchasable
            // again.
            val params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClient.consumeAsync(params
            ) { billingResult, purchaseToken -> billingResult.responseCode }
        }

        private fun processQueryPurchases(
            context: Context,
            billingResult: BillingResult,
            purchasesList: List<Purchase>
        ) {
            "onQueryPurchases  BillingResult status :${billingResult.responseCode}".log()
            "onQueryPurchases PurchasesResult purchasesList: $purchasesList".log()
            // A non-OK result or an empty list does nothing: no upload and no verification.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchasesList.isNotEmpty()) {
                uploadGoogleReceipts(context, purchasesList)
                for (purchase in purchasesList) {
                    "onQueryPurchases  purchase status :${purchase.purchaseState} ".log()
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        checkGooglePayStatus(context, purchase)
                    }
                }
            }
        }

        private fun checkGooglePayStatus(context: Context, purchase: Purchase) {
            "checkGooglePayStatus purchase: ${purchase.skus}  ".log()
            // Without account identifiers there is no order id to send, so the purchase is neither
            // verified nor consumed.
            if (purchase.accountIdentifiers == null) {
                return
            }
            val googleAccountInfo = purchase.accountIdentifiers
            val order_id = googleAccountInfo?.obfuscatedProfileId
            val receiptInfo = purchase.originalJson
            "checkGooglePayStatus  receiptInfo: $receiptInfo".log()
            // The receipt JSON is base64url-encoded and the order id is parsed with parseLongSafe.
            // The request runs on the io scheduler and its result is handled on the main thread.
            val disposable = YantikApplication.instance.userApi.checkPay(
                4,
                AppUtils.parseLongSafe(order_id),
                AppUtils.base64UrlEncode(receiptInfo)
            ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(object :
                ApiCallback<CommonRsp<Map<String, String>>>() {
                override fun onSuccess(rsp: CommonRsp<Map<String, String>>?) {
                    // A null response or a non-zero code shows the server's message, or the
                    // generic failure string if that message is empty.
                    if (rsp == null || rsp.code != 0) {
                        val msg =
                            if (TextUtils.isEmpty(rsp?.msg)) context.getString(R.string.yantik_string_recharge_fail) else rsp?.msg
                        CommonUtils.showToast(msg)
                        return
                    }
                    // The server answers with a string map: "result" holds the verdict and "order"
                    // holds the order as JSON.
                    val result = rsp.data["result"]
                    val orderData = rsp.data["order"]
                    "Check purchase result: $result order:$orderData".log()
                    // Only a result of "1" leads to consumption. Any other answer leaves the
                    // purchase owned, so it returns at the next connection or the next
                    // already-owned error.
                    if ("1" == result) {
                        if (!TextUtils.isEmpty(orderData)) {
                            // Order tracking is skipped when the order JSON is empty or cannot be
                            // parsed, but the purchase is still consumed.
                            val order = JsonUtils.fromJsonString(orderData, PayOrderInfo::class.java)
                            order?.run { trackPaidOrder(this) }
                        }
                        // 确认购买
                        acknowledgePurchase(purchase)
                        CommonUtils.showToastRes(R.string.yantik_string_recharge_success)
                        YantikApplication.eventBus.post(YantikEventPaySuccess())
                    } else {
                        CommonUtils.showToastRes(R.string.yantik_string_recharge_fail)
                    }
                }

                // On a network failure, the purchase is not consumed and can be verified again
                // later.
                override fun onFailure(s: String?) {
                    CommonUtils.showToast(if (TextUtils.isEmpty(s)) context.getString(R.string.yantik_string_recharge_delay) else s)
                }
            })
            AppUtils.bindDisposable(context, disposable)
        }


        private fun uploadGoogleReceipts(context: Context, purchases: List<Purchase>?) {
            "uploadGoogleReceipt purchases Size: ${purchases?.size}".log()
            if (purchases == null || purchases.isEmpty()) return
            val observables = ArrayList<Observable<*>>()
            val httpApi = YantikApplication.instance.userApi
            for (purchase in purchases) {
                // Purchases without account identifiers are left out. A missing profile id is sent
                // as an empty string through parseLongSafe.
                if (purchase.accountIdentifiers != null) {
                    val order_id = purchase.accountIdentifiers?.obfuscatedProfileId ?: ""
                    val receiptInfo = purchase.originalJson
                    observables.add(
                        httpApi.updatePayReceipt(
                            4,
                            AppUtils.parseLongSafe(order_id),
                            AppUtils.base64UrlEncode(receiptInfo)
                        )
                    )
                }
            }

            if (!observables.isEmpty()) {
                // Merged uploads run together on io threads. NoOpSubscriber receives their
                // results, so this upload never changes the verification flow.
                val disposable = Observable.merge(observables)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribeWith(NoOpSubscriber())
                AppUtils.bindDisposable(context, disposable)
            }
        }

        private fun trackPaidOrder(order: PayOrderInfo) {
            // Orders whose account_type is 9 also post the VIP success event before the revenue
            // tracking.
            if (order.account_type == 9) {
                YantikApplication.eventBus.post(YantikEventVIPSuccess())
            }
            val adjustEvent = AdjustEvent("ADJUST_EVENT_TOKEN")
            // Revenue is taken from the order's base price and base currency. For example, a
            // base_total_price of 4.99 with currency "USD" records 4.99 USD.
            adjustEvent.setRevenue(order.base_total_price.toDouble(), order.base_currency)
            // The order id is attached only when it is positive, so an id of 0 sends the event
            // without one.
            if (order.id > 0) {
                adjustEvent.setOrderId(order.id.toString())
            }
            Adjust.trackEvent(adjustEvent)
        }
    }

}
