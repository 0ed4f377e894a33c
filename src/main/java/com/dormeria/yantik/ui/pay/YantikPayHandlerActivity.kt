/*
 * Shows a bottom-sliding payment sheet for one charge item, loads that item's pay options from the
 * server and creates an order when the user taps pay. start packs the CoinChargeData and fromType
 * into the intent. initView reads them, fills the header and calls loadPayDetail, whose response
 * reaches applyPayMode; that method fills the adapter, sometimes only after GooglePayHelper
 * returns product details. A pay tap takes the adapter's selected price into requestPay, which
 * creates the order and hands it to handlePayInfo for a Google purchase or a check page.
 * selectedMode must be set by applyPayMode before requestPay does anything, and paying blocks a
 * second order until the first request ends.
 */
package com.dormeria.yantik.ui.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PayHandlerViewBinding
import app.network.ApiCallback
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.util.UiUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.base.YantikPreferences
import com.dormeria.yantik.data.CoinChargeData
import com.dormeria.yantik.data.PayDetailResp
import com.dormeria.yantik.data.PayMode
import com.dormeria.yantik.data.PayModePrice
import com.dormeria.yantik.data.ThirdPayInfo
import com.dormeria.yantik.data.event.YantikEventH5Close
import com.dormeria.yantik.data.event.YantikEventRestartAc
import com.dormeria.yantik.ui.pay.adapter.PayOptionsAdapter
import app.time.CommonUtils
import app.time.JsonUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.dormeria.yantik.YantikPageRouter

class YantikPayHandlerActivity : YantikActivity() {
    companion object {
        /**
         * The extra keys here must match the ones initView reads. overridePendingTransition exists
         * only on Activity, so the slide-in animation is skipped for other contexts.
         */
        fun start(context: Context, coinChargeData: CoinChargeData, fromType: Int = 0) {
            val intent = Intent(context, YantikPayHandlerActivity::class.java)
            intent.putExtra("coinChargeData", coinChargeData)
            intent.putExtra("fromType", fromType)
            context.startActivity(intent)
            if (context is Activity) context.overridePendingTransition(
                R.anim.yantik_anim_slide_in_bottom,
                R.anim.yantik_anim_slide_out_bottom
            )
        }
    }

    /**
     * Sent to the server as source_type when an order is created; it stays 0 when the caller
     * passes nothing.
     */
    private var fromType: Int = 0
    private lateinit var binding: PayHandlerViewBinding
    /**
     * Set only by applyPayMode. While it is null, requestPay returns early, so taps before the pay
     * details arrive do nothing.
     */
    private var selectedMode: PayMode? = null
    /**
     * Set on each pay tap and later read by the handlePayInfo guard and by jumpToCheckPage for
     * source_mode.
     */
    private var selectedPrice: PayModePrice? = null
    private lateinit var mAdapter: PayOptionsAdapter
    /**
     * True from the start of an order request until its onEnd, so repeated taps create only one
     * order.
     */
    private var paying = false
    private var orderId: String? = null

    init {
        ThirdPayInfo()
    }

    /**
     * Every exit, including the error paths that call finish, slides the sheet out downward.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.yantik_anim_slide_out_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=PayHandlerViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initEmpty()
        // initView has already started the async detail request, and applyPayMode may call
        // querySkuDetails once the response arrives.
        if (!GooglePayHelper.isReady()) {
            GooglePayHelper.init(this)
        }
    }

    private fun initEmpty() {

    }

    private fun initView() {
        // Without the parcel extra the method returns here, so no details are requested and the
        // sheet stays empty.
        val coinChargeData = intent.getParcelableExtra<CoinChargeData>("coinChargeData") ?: return
        fromType=intent.getIntExtra("fromType",0)
        mAdapter = PayOptionsAdapter(this)
        binding.rechargeRecyclerview.layoutManager = LinearLayoutManager(this)
        binding.rechargeRecyclerview.adapter = mAdapter
        binding.payLay.setOnClickListener { onPayClick(it) }
        binding.payBack.setOnClickListener { onCloseClick(it) }
        if (coinChargeData.isVip()) {
            binding.itemIcon.setImageResource(R.drawable.yantik_drawable_pay_vip_icon)
            binding.topLay.setBackgroundResource(R.drawable.yantik_drawable_pay_top_vip_bg)
        }
        binding.itemName.setText(coinChargeData.getPayName())
        // A value of 0 or less hides the bonus row. A value of 50 shows the row with the formatted
        // 50 in the plus-count string.
        if (coinChargeData.extra_value <= 0) {
            binding.extraLay.visibility = View.GONE
        } else {
            binding.extraLay.visibility = View.VISIBLE
            binding.extraText.setText(
                YantikApplication.instance.getString(
                    R.string.yantik_string_plus_count2, UiUtils.formatPriceSmart(coinChargeData.extra_value)
                )
            )
        }
        loadPayDetail(coinChargeData.id)
    }

    private fun loadPayDetail(rechargeId: Int) {
        addDisposable(YantikApplication.instance.userApi
            .getPayOptionDetail(rechargeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiCallback<CommonRsp<PayDetailResp>?>() {
               override fun onSuccess(commonRsp: CommonRsp<PayDetailResp>?) {
                    dismissLoading()
                    // A null response and a nonzero code both count as failure. The toast uses the
                    // server message if there is one, or else the generic failure text, and the
                    // sheet then closes.
                    if (commonRsp == null || commonRsp.code != 0) {
                        CommonUtils.showToast(
                            if (commonRsp != null) commonRsp.msg else getString(
                                R.string.yantik_string_recharge_fail
                            )
                        )
                        finish()
                        return
                    }
                    // A success without an option leaves the list empty and selectedMode null, so
                    // paying stays disabled.
                    val option = commonRsp.data?.option
                    if (option != null) {
                        applyPayMode(option)
                    }
                }

                // Network or parsing failures also show the message and close the sheet.
                override fun onFailure(message: String?) {
                    super.onFailure(message)
                    CommonUtils.showToast(message)
                    finish()
                }
            }))
    }

    private fun applyPayMode(payMode: PayMode) {
        if (payMode.isVip()) {
            binding.itemIcon.setImageResource(R.drawable.yantik_drawable_pay_vip_icon)
        }
        binding.itemName.setText(payMode.getPayName())
        val list: List<PayModePrice>?
        if (TextUtils.isEmpty(payMode.google_prod_id)) {
            selectedMode = payMode
            list = payMode.pay_mode_prices
            if (list != null && !list.isEmpty()) {
                mAdapter.updatePrices(list, payMode.google_prod_id)
            }
        } else {
            // Here selectedMode is set only inside the callback, so paying stays blocked until the
            // product query answers.
            GooglePayHelper.querySkuDetails(payMode.google_prod_id) { skuDetails ->
                this.selectedMode = payMode
                val modePrices = payMode.pay_mode_prices
                // With no prices, selectedMode is still set but the adapter is not updated.
                if (modePrices == null || modePrices.isEmpty()) {
                return@querySkuDetails
                }
                val prices: MutableList<PayModePrice> = ArrayList<PayModePrice>(modePrices)
                val prodId = skuDetails?.sku ?: ""
                // This is treated as false when the config or its extensions are null.
                val hasNgc =  YantikApplication.instance.config?.extensions?.hasNgc(prodId) ?: false
                // The full list is kept only when product details came back and hasNgc is false.
                // Otherwise pay_mode 4 entries, which handlePayInfo sends to Google purchase, are
                // removed from the copy. For example, modes [4, 7] with null details become [7].
                if (skuDetails != null && !hasNgc) {
                    mAdapter.updatePrices(modePrices, payMode.google_prod_id)
                } else {
                    val it: MutableIterator<PayModePrice> = prices.iterator()
                    while (it.hasNext()) {
                        if (it.next().pay_mode == 4) {
                            it.remove()
                        }
                    }
                    mAdapter.updatePrices(prices, payMode.google_prod_id)
                }
            }
        }
    }

    private fun onCloseClick(view: View?) {
        finish()
    }

    private fun onPayClick(view: View?) {
        // This is the price the user picked in the adapter. With no selection the tap is ignored.
        val adapterPosition = mAdapter.selectedPrice
        if (adapterPosition != null) {
            selectPrice(adapterPosition)
        }
    }

    private fun selectPrice(priceData: PayModePrice) {
        this.selectedPrice = priceData
        if (priceData.pay_mode == 4) {
            requestPay(priceData)
        } else {
            requestPay(priceData)
        }
    }

    private fun requestPay(item: PayModePrice) {
        // A tap during a running request is dropped.
        if (paying) return
        if (selectedMode == null) return
        paying = true
        // Carries fromType as a string, so a fromType of 2 becomes the entry source_type = "2",
        // and this map is serialized into the order request.
        val sourceType = HashMap<String,String>()
        sourceType["source_type"]=fromType.toString()
        showDefaultLoading()
        addDisposable(
            YantikApplication.instance.userApi.createPayOrder(
                item.pay_mode, selectedMode!!.id, JsonUtils.toJson2(sourceType)
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : ApiCallback<CommonRsp<Map<String?, ThirdPayInfo?>?>?>() {
                    override fun onSuccess(responseData: CommonRsp<Map<String?, ThirdPayInfo?>?>?) {
                        // On failure only the message is shown. onEnd still clears paying, so the
                        // user can try again.
                        if (responseData == null || responseData.code != 0) {
                            CommonUtils.showToast(responseData?.msg.toString())
                            dismissLoading()
                            return
                        }
                        // The order details are read under the "order" key. If that entry is
                        // missing, nothing further happens.
                        val item1: ThirdPayInfo? = responseData.data!!.get("order")
                        if (item1 != null) {
                            if (!TextUtils.isEmpty(item1.order_id)) {
                                // The same order id is stored in three places: the
                                // application-wide field, the selected mode and this activity.
                                YantikApplication.lastAttributionJson=item1.order_id
                                this@YantikPayHandlerActivity.selectedMode?.orderId=item1.order_id
                                this@YantikPayHandlerActivity.orderId = item1.order_id
                                this@YantikPayHandlerActivity.handlePayInfo(item1, item.pay_mode)
                            } else {
                                CommonUtils.showToast(
                                    this@YantikPayHandlerActivity.getString(
                                        R.string.yantik_string_recharge_fail
                                    )
                                )
                            }
                        }
                    }

                    // Dismissing the loading and clearing paying here applies after both the
                    // success and the error path.
                    override fun onEnd() {
                        super.onEnd()
                        dismissLoading()
                        paying = false
                    }
                }))
    }

    private fun handlePayInfo(
        thirdPayInfo: ThirdPayInfo, payMode: Int
    ) {
        // All three values must be present. Otherwise the order is silently not continued.
        if (TextUtils.isEmpty(thirdPayInfo.order_id) || this.selectedMode == null || this.selectedPrice == null) return
        // Mode 4 starts Google Play billing with the order info. Every other mode opens a check
        // page.
        if (payMode == 4) {
            GooglePayHelper.startGooglePurchase(thirdPayInfo,this)
        } else {
            this.jumpToCheckPage(thirdPayInfo, payMode)
        }
    }


    private fun jumpToCheckPage(
        thirdPayInfo: ThirdPayInfo,
        payMode: Int
    ) {
        if (!TextUtils.isEmpty(thirdPayInfo.order_id)) {
            // The order id is parsed as a Long and stored with its mode as a pending check before
            // any page opens. If check_page_url is empty, the order is recorded but nothing opens.
            YantikPreferences.addPayCheckOrder(thirdPayInfo.order_id.toLong(), payMode)
            if (thirdPayInfo.check_page_url.isNotEmpty()) {
                // Prices with source_mode 19 open the URL externally, and all others use the
                // in-app H5 page.
                if (selectedPrice?.source_mode==19){
                    YantikPageRouter.openExternalUrl(this, thirdPayInfo.check_page_url)
                }else{
                    YantikPageRouter.openH5Page(this, thirdPayInfo.check_page_url)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the return from the H5 page, the browser or Google
        // billing, so pending orders get checked then.
        checkPendingPayOrdersOnUi()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEventMainThread(event: YantikEventH5Close?) {
    }

    override fun onEventMainThread(ac: YantikEventRestartAc) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the loading that requestPay showed, in case a request was still running when
        // the activity closed.
        dismissLoading()
    }

}
