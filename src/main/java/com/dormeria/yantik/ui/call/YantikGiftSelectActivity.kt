/*
 * Lets the user pick a gift and returns it to the calling screen as an activity result. On
 * creation it opens a GiftPanel, and closing that panel finishes the activity. Each time the panel
 * shows, the wallet account is fetched and stored in `account`, which the balance check reads.
 * Gift picks arrive as EventBus events and are checked against the stored balance. If the balance
 * is too low, a dialog leads to the recharge panel, whose refreshes also update `account`.
 */
package com.dormeria.yantik.ui.call

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.network.ApiCallback
import app.binding.GiftSelectActivityBinding
import com.dormeria.base.dlg.FcCommonDlg
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.Gift
import com.dormeria.yantik.data.UserAccount
import com.dormeria.yantik.data.UserAccountResp
import com.dormeria.yantik.data.event.YantikEventH5Close
import com.dormeria.yantik.data.event.YantikEventSendGift
import com.dormeria.yantik.ui.promotion.CoinRechargePanel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class YantikGiftSelectActivity : YantikActivity() {

    private lateinit var binding: GiftSelectActivityBinding

    private var chatBoxId: Long? = null
    private var promotionPanel: CoinRechargePanel? = null
    private lateinit var giftPanel: GiftPanel
    private var account: UserAccount? = null

    companion object {
        /**
         * Both branches use request code 100, so a caller reading `onActivityResult` should match
         * that code.
         */
        fun start(activity: Activity, chatBoxId: Long, callback: YantikActivity.ActivityResultCallback?) {
            val intent = Intent(activity, YantikGiftSelectActivity::class.java)
            intent.putExtra("chatBoxId", chatBoxId)
            // The callback route is used only when the caller is a YantikActivity and a callback
            // was given; otherwise the plain result API is used and the callback is dropped.
            if (activity is YantikActivity && callback != null) {
                activity.startActivityWithCallback(intent, 100, callback)
            } else {
                activity.startActivityForResult(intent, 100)
            }
            // Passing 0 for both animations turns off the open transition.
            activity.overridePendingTransition(0, 0)
        }
    }

    private fun setUpGiftPanel() {
        val panel = GiftPanel(this)
        // The recharge panel is opened as soon as the gift panel is created.
        panel.onPanelCreated = { _ ->
            showPromotionPanel()
        }
        panel.onShow = { panel1 ->
            addDisposable(
                YantikApplication.instance.userApi.getWalletAccount(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(object : ApiCallback<CommonRsp<UserAccountResp>>() {
                        override fun onSuccess(rsp: CommonRsp<UserAccountResp>?) {
                            // The response can arrive after the panel has closed; in that case it
                            // is ignored and `account` is left as it was.
                            if (panel1.isShowing()) {
                                if (null != rsp && rsp.code == 0 && rsp.data != null) {
                                    val account1 = rsp.data!!.account
                                    account = account1
                                    giftPanel.showBalance(account1.formatAmount)
                                }
                            }
                        }
                    })
            )
        }
        // Closing the panel, whether by picking a gift or cancelling, ends the activity.
        panel.onDismiss = {
            finish()
        }
        giftPanel = panel.show()
    }

    // Shows the insufficient-balance dialog when the account can't cover the gift, otherwise runs the action.
    private fun requireBalanceThen(gift: Gift, action: () -> Unit) {
        // A null account counts as a balance of 0. Example: amount 3.5 and price 5 opens the
        // dialog; amount 5 runs the action.
        if ((account?.amount ?: 0f) < gift.price) {
            val dlg = FcCommonDlg(this)
            dlg.setContentLayoutWithListener(R.layout.yantik_layout_dialog_yu_e_bu_zu,
                object : FcCommonDlg.DlgListener {
                    override fun onCreated(dialog: Dialog) {
                        dialog.findViewById<TextView>(R.id.yu_e_remind_desc)?.apply {
                            // The message is filled only once an account is loaded; otherwise the
                            // layout's own text stays.
                            account?.let { text = getString(R.string.yantik_string_can_not_afford_the_gift, it.formatAmount) }
                        }
                        dialog.findViewById<TextView>(R.id.cancel)?.apply {
                            text = getString(R.string.yantik_string_cancel)
                        }
                        dialog.findViewById<View>(R.id.cancel)?.apply {
                            setOnClickListener {
                                dialog.dismiss()
                            }
                        }
                        dialog.findViewById<View>(R.id.ok)?.apply {
                            setOnClickListener {
                                dialog.dismiss()
                                // Confirming the dialog sends the user to recharge instead of
                                // sending the gift.
                                showPromotionPanel()
                            }
                        }
                    }

                    override fun onShow(dialog: Dialog) {

                    }
                }).show()
        } else {
            action()
        }
    }

    private fun showPromotionPanel() {
        val panel = CoinRechargePanel(this, 5)
        panel.onShow = { _ ->
            panel.refreshBalance {
                // Storing the refreshed account means later balance checks use the new amount.
                account = it
            }
        }
        // The panel is kept so that an H5 close event can refresh its balance later.
        promotionPanel = panel.show() as CoinRechargePanel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GiftSelectActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // `getLongExtra` returns 0 when the extra is missing, so after this line `chatBoxId` is
        // non-null.
        chatBoxId = intent.getLongExtra("chatBoxId", 0)
        setUpGiftPanel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventSendGift) {
        if (chatBoxId != null) {
            requireBalanceThen(event.gift) {
                val intent = Intent()
                intent.putExtra("gift", event.gift)
                intent.putExtra("yantik", "YantikGiftSelectActivity")
                // The caller reads the gift from the "gift" extra of this result.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(close: YantikEventH5Close?) {
        if (close == null) {
            return
        }
        // Only code 1 triggers a balance refresh; every other code is ignored.
        when (close.code) {
            1 -> {
                // The refresh runs only while the recharge panel is visible; otherwise `account`
                // is updated the next time a panel shows.
                if (promotionPanel != null && promotionPanel!!.isShowing()) {
                    promotionPanel?.refreshBalance {
                        account = it
                    }
                }
            }
            else -> {
            }
        }
    }
}
