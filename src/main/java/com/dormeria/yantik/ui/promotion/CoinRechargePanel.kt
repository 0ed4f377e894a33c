/*
 * Shows a panel with a three-column grid of coin recharge options and a charge button that hands
 * the selected option to YantikPayHandlerActivity. The layout is inflated at construction, and the
 * setCustomView callback in init wires the grid, adapter and button, then calls loadCoinOptions to
 * fill the adapter from getPayOptions(1L, 0). refreshBalance is a separate public entry point that
 * fetches the wallet account, passes it to the caller's callback and writes the formatted amount
 * into the balance text. Both requests drop their results once the panel is no longer showing.
 */
package com.dormeria.yantik.ui.promotion

import app.network.ApiCallback
import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.util.AppUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.BasePanel
import com.dormeria.yantik.data.CoinChargeData
import com.dormeria.yantik.data.UserAccount
import com.dormeria.yantik.data.UserAccountResp
import com.dormeria.yantik.ui.pay.YantikPayHandlerActivity
import com.dormeria.yantik.ui.promotion.adapter.CoinReChargeAdapter
import app.binding.ChargeCoinPanelBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.time.DensityUtils

/**
 * accountType defaults to 0 and goes unchanged to the pay screen; it is separate from the
 * account_type the adapter bind listener writes into each option.
 */
class CoinRechargePanel(val activity : Activity, val accountType : Int = 0) : BasePanel(activity) {

    /**
     * Inflated in the field initializer so binding.root already exists when init passes it to
     * setCustomView.
     */
    private val binding = ChargeCoinPanelBinding.inflate(activity.layoutInflater)

    override fun getSelf(): CoinRechargePanel {
        return super.getSelf() as CoinRechargePanel
    }

    private fun loadCoinOptions(panel: BasePanel, adapter: CoinReChargeAdapter) {
         val api = YantikApplication.instance.userApi
         val disposable =  api.getPayOptions(1L, 0)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : ApiCallback<CommonRsp<Map<String, List<CoinChargeData>>>>(){
                override fun onSuccess(data: CommonRsp<Map<String, List<CoinChargeData>>>) {
                    if (!panel.isShowing()){
                        return
                    }
                    if (data.code == 0){
                        // Only the "options" entry of the map is used; if that key is missing the
                        // adapter keeps its current data.
                        val list = data.data["options"]
                        list?.apply { adapter.replaceData(this) }
                    }
                }
            })
        BasePanel.addDisposable(activity, disposable)
    }


    private fun showBalance(money: String) {
        binding.balanceText.text = activity.getString(R.string.yantik_string_yu_e_x, money)
    }

    /**
     * The callback runs before the balance text is updated, and neither happens unless the panel
     * is showing and the response is non-null with code 0 and non-null data.
     */
    fun refreshBalance(onResp: (UserAccount) -> Unit) {
        val api = YantikApplication.instance.userApi
        val dis = api.getWalletAccount(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : ApiCallback<CommonRsp<UserAccountResp>?>() {
                override fun onSuccess(newData: CommonRsp<UserAccountResp>?) {
                    if (isShowing() && newData != null && newData.code == 0 && newData.data != null) {
                        val account = newData.data.account
                        onResp.invoke(account)
                        showBalance(account.formatAmount)
                    }
                }
            })
        BasePanel.addDisposable(activity, dis)
    }

    init {
        setCustomView(binding.root) { _, panel ->
            AppUtils.setRoundedCorners(binding.chargeButton, DensityUtils.dpToPx(activity, 24f))
            binding.chargeList.layoutManager = GridLayoutManager(activity, 3)
            val adapter = CoinReChargeAdapter(activity)
            binding.chargeList.adapter = adapter
            binding.chargeList.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView, state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Adds 14dp below every grid cell so the rows are spaced apart.
                    outRect.bottom = DensityUtils.dpToPx(activity, 14f)
                }
            })
            // Every option the adapter binds gets account_type set to 2, so the item later sent to
            // the pay screen carries that value.
            adapter.setOnBindListener { _, data ->
                (data as CoinChargeData).account_type = 2
            }
            binding.chargeButton.setOnClickListener {
                // With no selected item the click does nothing.
                val item = adapter.getSelectedItem()
                item?.apply {
                    YantikPayHandlerActivity.start(activity, item, accountType)
                }
            }

            // Runs after the adapter is attached to chargeList, so the success callback fills the
            // adapter the list is already using.
            loadCoinOptions(panel, adapter)
        }
    }

}
