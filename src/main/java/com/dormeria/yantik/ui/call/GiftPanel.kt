/*
 * Shows a gift panel with a horizontally paged gift list, a balance label and a recharge icon.
 * Gift types are fetched over the network, grouped with their gifts and kept in a cache on the
 * companion, so it is shared by every panel and reused once filled. Network work runs on the io
 * scheduler, results arrive on the main thread, and each subscription is tied to the activity
 * through BasePanel.addDisposable. The page indicator follows the snapped page each time scrolling
 * stops.
 */
package com.dormeria.yantik.ui.call

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.network.ApiCallback
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.util.UiUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.BasePanel
import com.dormeria.yantik.data.Gift
import com.dormeria.yantik.data.GiftType
import com.dormeria.yantik.data.GiftsResp
import com.dormeria.yantik.data.UserAccount
import com.dormeria.yantik.data.UserAccountResp
import com.dormeria.yantik.ui.call.adapter.GiftAdapter
import app.binding.GiftPanelBinding
import app.time.DensityUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GiftPanel(val activity: Activity) : BasePanel(activity) {

    companion object GiftTypesLoader {
        val cachedGiftTypes = ArrayList<GiftType>()

        /**
         * Returns without calling onResult when the cache already has entries or no user is logged
         * in, so callers check the cache themselves first, as loadGiftTypes does.
         */
        fun fetchGiftTypes(activity: Activity, onResult: (Boolean) -> Unit) {
            // 已有缓存直接返回
            if (cachedGiftTypes.isNotEmpty()) return
            if (!YantikApplication.instance.isLoggedIn()) return

            // observeOn is listed before subscribeOn; subscribeOn still moves the request onto the
            // io scheduler, while callbacks are delivered on the main thread.
            val task = YantikApplication.instance.userApi.getLiveGifts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(GiftTypesCallback(onResult))
            // The request is bound to the activity through BasePanel.addDisposable.
            BasePanel.addDisposable(activity, task)
        }

        /**
         * Turns a response into the cache: each type gets the entries of rsp.data.gifts whose type
         * equals the type's id, in response order. Example: types a and b with gifts typed a, b, a
         * gives a two gifts and b one; a gift matching no id is left out.
         */
        private class GiftTypesCallback(private val onResult: (Boolean) -> Unit) : ApiCallback<CommonRsp<GiftsResp>>() {
            override fun onSuccess(rsp: CommonRsp<GiftsResp>?) {
                // A null response or any non-zero code reports false and leaves the previous cache
                // as it was.
                if (rsp != null && rsp.code == 0) {
                    val types = rsp.data.types
                    types.forEach { type ->
                        val list = ArrayList<Gift>()
                        val filteredGifts = ArrayList<Gift>()
                        rsp.data.gifts.forEach { gift ->
                            if (TextUtils.equals(gift.type, type.id)) {
                                filteredGifts.add(gift)
                            }
                        }
                        list.addAll(filteredGifts)
                        type.gifts = list
                    }
                    // The cache is replaced only after every type has its gift list, so a partly
                    // grouped list is never stored.
                    cachedGiftTypes.clear()
                    cachedGiftTypes.addAll(types)
                    onResult(true)
                } else {
                    onResult(false)
                }
            }

            /**
             * Failure runs only the base handling; onResult is not called, so the callback passed
             * by loadGiftTypes does not run.
             */
            override fun onFailure(errMsg: String?) {
                super.onFailure(errMsg)
            }
        }
    }

    /**
     * Inflated at construction so init, refreshBalance, showBalance and the nested listener and
     * adapter classes can reach the views.
     */
    val binding = GiftPanelBinding.inflate(activity.layoutInflater)

    /**
     * Invoked with the panel when the recharge icon is tapped; it does nothing until the owner
     * assigns it.
     */
    var onPanelCreated : (BasePanel) -> Unit = {}

    init {
        // Views are wired before loadGiftTypes fills the adapter, so the indicator first counts
        // whatever the new adapter holds and is recounted once types are set.
        setCustomView(binding.root) { bgView, panel ->
            val lm = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            binding.giftList.layoutManager = lm
            val giftAdapter = GiftAdapter(activity)
            val snapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(binding.giftList)
            binding.giftList.addOnScrollListener(ScrollSyncListener(snapHelper, lm, this@GiftPanel))
            binding.giftList.adapter = giftAdapter
            binding.pageIndicatorView.setCount(giftAdapter.itemCount)
            binding.pageIndicatorView.setSelected(0)
            binding.iconCharge.setOnClickListener {
                onPanelCreated(panel)
            }
            // Shows the stored user balance at once via formatPriceSmart; showBalance later
            // replaces it with the wallet's formatted amount inside a string resource.
            binding.iconRemain.text = UiUtils.formatPriceSmart(YantikApplication.instance.user.balance)
            loadGiftTypes(panel, giftAdapter)
        }
    }

    /**
     * Narrows the BasePanel returned by show so callers can chain GiftPanel members; the cast
     * relies on super.show returning this panel.
     */
    override fun show() : GiftPanel = super.show() as GiftPanel

    /**
     * Fetches the wallet account with argument 1. If the panel is no longer showing when the
     * response arrives, nothing happens; otherwise a successful response with data calls onResp
     * and then updates the label, and failures or non-zero codes leave the label unchanged.
     */
    fun refreshBalance(onResp : (UserAccount) -> Unit) {
        val task = YantikApplication.instance.userApi
            .getWalletAccount(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : ApiCallback<CommonRsp<UserAccountResp>>() {
                override fun onSuccess(rsp : CommonRsp<UserAccountResp>?) {
                    if (!isShowing()) {
                        return
                    }
                    if (rsp != null && rsp.code == 0) {
                        if (rsp.data != null) {
                            val account = rsp.data.account
                            onResp(account)
                            showBalance(account.formatAmount)
                        }
                    }
                }
            })
        BasePanel.addDisposable(activity, task)
    }

    fun showBalance(remain : String) {
        binding.iconRemain.text = activity.getString(R.string.yantik_string_x_shan_coin, remain)
    }

    /**
     * Updates the page indicator only when scrolling goes idle, selecting the adapter position of
     * the view the snap helper reports as snapped.
     */
    private class ScrollSyncListener(private val snapHelper : PagerSnapHelper, private val layoutManager : LinearLayoutManager, private val panel : GiftPanel) : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(rv : RecyclerView, newState : Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val snapView = snapHelper.findSnapView(layoutManager)
                if (snapView != null) {
                    val currentPage = layoutManager.getPosition(snapView)
                    panel.binding.pageIndicatorView.setSelection(currentPage)
                }
            }
        }
    }

    /**
     * Supplies one tab per gift type; tapping tab index smoothly scrolls the gift list to the
     * position adapter.getPageOffset returns for that index.
     */
    private class NavigatorAdapter(private val list : ArrayList<GiftType>, private val panel : GiftPanel, private val adapter : GiftAdapter) : net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {

        // number of tabs
        override fun getCount() : Int = list.size

        // underline indicator below the selected tab
        override fun getIndicator(context : Context) : net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            indicator.mode = 2
            // Line height and width are given in dp and converted to pixels for this activity's
            // density.
            val lineHeight = DensityUtils.dpToPx(panel.activity, 2.0f)
            indicator.lineHeight = lineHeight.toFloat()
            val lineWidth = DensityUtils.dpToPx(panel.activity, 30.0f)
            indicator.lineWidth = lineWidth.toFloat()
            indicator.setColors(UiUtils.getColor(R.color.white))
            return indicator
        }

        // title view of the tab at the given index
        override fun getTitleView(context : Context, index : Int) : net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView {
            val titleView = SimplePagerTitleView(context)
            titleView.text = list[index].name
            titleView.setNormalColor(UiUtils.getColor(R.color.white_60p))
            titleView.setSelectedColor(UiUtils.getColor(R.color.white))
            titleView.textSize = 16.0f
            titleView.setOnClickListener {
                panel.binding.giftList.smoothScrollToPosition(adapter.getPageOffset(index))
            }
            return titleView
        }
    }

    private fun setupNavigator(adapter : GiftAdapter, list : ArrayList<GiftType>) {
        val commonNavigator2 = CommonNavigator(activity)
        commonNavigator2.setScrollPivotX(0.25f)
        commonNavigator2.setAdjustMode(false)
        commonNavigator2.adapter = NavigatorAdapter(list, this@GiftPanel, adapter)
    }

    /**
     * Fills the adapter from the cache when it has entries, otherwise fetches first. The fetched
     * path stops on failure or when the panel has closed meanwhile, so a late response never
     * touches a dismissed panel. Both paths then reset the indicator to the adapter's new item
     * count and select page 0.
     */
    private fun loadGiftTypes(panel : BasePanel, adapter : GiftAdapter) {
        val list = cachedGiftTypes
        if (list.isEmpty()) {
            GiftTypesLoader.fetchGiftTypes(activity) { ok ->
                if (!ok || !panel.isShowing()) {
                    return@fetchGiftTypes
                }
                setupNavigator(adapter, GiftTypesLoader.cachedGiftTypes)
                adapter.setGiftTypes(GiftTypesLoader.cachedGiftTypes)
                binding.pageIndicatorView.setCount(adapter.itemCount)
                binding.pageIndicatorView.setSelected(0)
            }
        } else {
            setupNavigator(adapter, list)
            adapter.setGiftTypes(list)
            binding.pageIndicatorView.setCount(adapter.itemCount)
            binding.pageIndicatorView.setSelected(0)
        }
    }
}
