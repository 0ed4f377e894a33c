/*
 * Shows the wallet balance screen: the balance passed in the intent is shown first, then replaced
 * from the wallet API on every resume. Recharge packages from the pay options fill a list, and the
 * first popup option in group "1" becomes a first-recharge banner. Pay options are cached in the
 * shared YantikActivity.payOptions field. Each loader reuses that cache when the list it needs is
 * present, and otherwise fetches the options, stores them and then calls back. setupViews must run
 * before loadCommonOptions, because a cache hit calls back at once and uses mAdapter.
 */
package com.dormeria.yantik.ui.profile

import app.network.ApiCallback
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.BalanceActivityBinding
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.util.UiUtils
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.AllPayOptions
import com.dormeria.yantik.data.CoinChargeData
import com.dormeria.yantik.data.UserAccount
import com.dormeria.yantik.data.UserAccountResp
import com.dormeria.yantik.ui.pay.GooglePayHelper
import com.dormeria.yantik.ui.pay.YantikPayHandlerActivity
import com.dormeria.yantik.ui.profile.adapter.BalanceAdapter
import navbar.NavBarHelper
import statusbar.StatusBarHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class YantikBalanceActivity : YantikActivity() {
    companion object {
        /**
         * The extra key must match the one read in setupViews, or the screen starts at 0.
         */
        fun start(context: Context, balance: Float) {
            val intent = Intent(context, YantikBalanceActivity::class.java)
            intent.putExtra("balance_user_account", balance)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: BalanceActivityBinding
    /**
     * Holds the latest account returned by the wallet API; it stays null until a successful load.
     */
    private var userAccount: UserAccount? = null
    private lateinit var mAdapter: BalanceAdapter

    private fun setBalanceAmount(balance: Float) {
        binding.account.text = UiUtils.formatTwoDecimals(balance)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BalanceActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()

        // On a cache hit this runs synchronously, so it depends on setupViews having already
        // created mAdapter.
        loadCommonOptions { options ->
            options.common?.let {
                mAdapter.setItems(it)
            }
        }
    }

    private fun openRecharge(data: Any?) {
        // Clicked items of any type other than CoinChargeData are ignored.
        if (data == null || data !is CoinChargeData) return
        YantikPayHandlerActivity.start(this, data, 10)
    }

    private fun setupViews() {
        // Falls back to 0f when started without the extra; loadUserAccount later overwrites it.
        setBalanceAmount(intent.getFloatExtra("balance_user_account", 0f))

        StatusBarHelper.fitStatusBar(this, binding.toolbar)
        applyStatusBarStyle()

        // Raises moneyLayout by the navigation bar height so the bar does not cover it; the margin
        // is added to, so this relies on setupViews running once per onCreate.
        if (NavBarHelper.hasNavigationBar(this)) {
            val statusHeight = NavBarHelper.getNavigationBarHeight(this)
            val layoutParams = binding.moneyLayout.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin += statusHeight
        }

        mAdapter = BalanceAdapter(this)
        binding.chargeRecyclerview.layoutManager = LinearLayoutManager(this)
        binding.chargeRecyclerview.adapter = mAdapter
        binding.chargeRecyclerview.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Gives every item, including the last, a 12dp gap below it.
                outRect.bottom = this@YantikBalanceActivity.dpToPx(12f)
            }
        })

        mAdapter.onBind = { _, clickedItem ->
            openRecharge(clickedItem)
        }

        binding.back.setOnClickListener {
            this.finish()
        }

        binding.moreTrans.setOnClickListener {
            TransactionsActivity.start(this)
        }

        setupFirstRecharge()
    }

    private fun setupFirstRecharge() {
        // The banner starts hidden, and every early return below leaves it hidden.
        binding.rechargeLay.visibility = View.GONE
        loadPopupOptions { options ->
            val items = options.popup ?: return@loadPopupOptions
            if (items.isEmpty()) return@loadPopupOptions
            // Only the first option with group_id "1" is used; any later matches are ignored.
            val firstItem = items.firstOrNull { TextUtils.equals(it.group_id, "1") }
            firstItem ?: return@loadPopupOptions

            // 首充奖励特殊处理。所以没有的时候直接隐藏
            binding.rechargeLay.visibility = View.VISIBLE

            if (!TextUtils.isEmpty(firstItem.google_prod_id)) {
                // The store price is shown when SKU details come back; a null result falls back to
                // getConvertPrice. The price may be set after the name, because the query answers
                // through a callback.
                GooglePayHelper.querySkuDetails(firstItem.google_prod_id) { details ->
                    if (details == null) {
                        binding.firstPrice.text = firstItem.getConvertPrice()
                    } else {
                        binding.firstPrice.text = details.price
                    }
                }
            } else {
                binding.firstPrice.text = firstItem.getConvertPrice()
            }
            binding.firstName.text = firstItem.name

            binding.rechargeLay.setOnClickListener {
                YantikApplication.instance.trackEvent("click_on_first_recharge_item", 1)
                YantikPayHandlerActivity.start(this, firstItem)
            }
        }
    }

    private fun loadUserAccount() {
        // The request runs on the io scheduler and results are delivered on the main thread, so
        // the balance text can be updated directly.
        addDisposable(YantikApplication.instance
            .userApi.getWalletAccount(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : ApiCallback<CommonRsp<UserAccountResp>>() {
                override fun onSuccess(commonRsp: CommonRsp<UserAccountResp>) {
                    // A non-zero code or a missing account leaves the shown balance unchanged.
                    if (commonRsp.code == 0) {
                        val data: UserAccountResp? = commonRsp.data
                        val account: UserAccount? = data?.account
                        if (account != null) {
                            userAccount = account
                            setBalanceAmount(account.amount)
                        }
                    }
                }
            }))
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume, so the balance is refreshed after returning from a payment or
        // the transactions screen.
        loadUserAccount()
    }

    /**
     * The response type is nullable; a null response or a non-zero code skips the callback without
     * any signal.
     */
    private class PopupOptionsCallback(private val callback: (AllPayOptions) -> Unit)
        : ApiCallback<CommonRsp<AllPayOptions>?>() {

        override fun onSuccess(commonRsp: CommonRsp<AllPayOptions>?) {
            if (commonRsp != null && commonRsp.code == 0) {
                commonRsp.data?.let { options ->
                    YantikActivity.payOptions = options
                    callback(options)
                }
            }
        }

        override fun onEnd() {
            super.onEnd()
        }

    }

    /**
     * Works like PopupOptionsCallback but takes a non-null response.
     */
    private class CommonOptionsCallback(private val callback: (AllPayOptions) -> Unit) : ApiCallback<CommonRsp<AllPayOptions>>() {
        override fun onSuccess(commonRsp: CommonRsp<AllPayOptions>) {
            if (commonRsp.code != 0) return
            commonRsp.data?.let { options ->
                YantikActivity.payOptions = options
                callback(options)
            }
        }

    }

    private fun loadPopupOptions(callback: (AllPayOptions) -> Unit) {
        // A cache hit needs the popup list itself; for example, cached options with common set but
        // popup null still trigger a fetch.
        if (payOptions == null || payOptions?.popup == null) {
            addDisposable(YantikApplication.instance
                .userApi.getAllPayOptions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(PopupOptionsCallback(callback)))
        } else {
            // The callback runs synchronously here, before this method returns.
            callback(payOptions!!)
        }
    }

    private fun loadCommonOptions(callback: (AllPayOptions) -> Unit) {
        // Both loaders call the same endpoint; with an empty cache, the two loads in onCreate each
        // send a request, because neither has stored a result yet.
        if (payOptions == null || payOptions?.common == null) {
            addDisposable(YantikApplication.instance
                .userApi.getAllPayOptions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(CommonOptionsCallback(callback)))
        } else {
            callback(payOptions!!)
        }
    }
}
