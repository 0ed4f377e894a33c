/*
 * Shows a reward summary with up to three user avatars, the coin balance before and after the
 * reward with an animated progress bar, and a list of coin top-up options. All of this starts
 * during construction. Pay options come from the static YantikActivity.payOptions when it holds a
 * popup list, and otherwise from the server, whose successful response fills that cache. Options
 * in the popup list, minus those whose group_id is "1", feed CoinChargeAdapter. The adapter's
 * onBind handler opens YantikPayHandlerActivity for an item.
 */
package com.dormeria.yantik.ui.home.view

import app.network.ApiCallback
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.GetAwardDetailDialogBinding
import image.ImageLoader
import com.dormeria.base.dlg.FcCommonDlg
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.util.AppUtils
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.AllPayOptions
import com.dormeria.yantik.data.CoinChargeData
import com.dormeria.yantik.data.GoldAwardData
import com.dormeria.yantik.ui.home.CoinChargeAdapter
import com.dormeria.yantik.ui.pay.YantikPayHandlerActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GoldAwardDialog(val activity: Context, private val data: GoldAwardData) : FcCommonDlg(activity) {

    private val binding = GetAwardDetailDialogBinding.inflate(LayoutInflater.from(activity))

    init {
        initViews()
    }

    private fun initViews() {
        setContentView(binding.root)

        showAwardUsers()
        showCoinsInfo()
        requestPayOptions()

        binding.cancelText.setOnClickListener { dismissOnClick(this, it) }
    }

    /**
     * All three avatar slots are hidden first, then each is shown only if that index exists. Two
     * users show slots 1 and 2 and leave slot 3 hidden, and more than three users still show only
     * three.
     */
    private fun showAwardUsers() {
        val users = data.users
        if (users.isEmpty()) {
            binding.usersGroup.visibility = View.GONE
        } else {
            binding.usersGroup.visibility = View.VISIBLE
            binding.userGroup1.visibility = View.GONE
            binding.userGroup2.visibility = View.GONE
            binding.userGroup3.visibility = View.GONE

            if (users.isNotEmpty()) {
                binding.userGroup1.visibility = View.VISIBLE
                ImageLoader.load(users[0].avatar_url, binding.callHead1, dpToPx(80f), dpToPx(80f))
            }

            if (users.size > 1) {
                binding.userGroup2.visibility = View.VISIBLE
                ImageLoader.load(users[1].avatar_url, binding.callHead2, dpToPx(80f), dpToPx(80f))
            }

            if (users.size > 2) {
                binding.userGroup3.visibility = View.VISIBLE
                ImageLoader.load(users[2].avatar_url, binding.callHead3, dpToPx(80f), dpToPx(80f))
            }
        }
    }

    private fun showCoinsInfo() {
        binding.balanceCount.text = context.getString(R.string.yantik_string_coins_count, data.balance_before)
        binding.awardProgressCount.text = context.getString(R.string.yantik_string_coins_count, data.balance_before + data.reward_coins)

        // Example: a balance_before of 20 and reward_coins of 10 give 60 - 20 - 10 = 30 in the
        // description. A total above 60 gives a negative number, which is formatted as it is.
        val awardCoins = 60 - data.balance_before - data.reward_coins
        binding.awardDesc.text = context.getString(R.string.yantik_string_get_award_desc, awardCoins)

        // The bar runs to ten times the new balance, so 30 coins animate it to 300. ProgressBar
        // clamps any value above its max.
        val target = (data.balance_before + data.reward_coins) * 10
        animateProgress(binding.awardProgress, target.toFloat())
    }

    private fun requestPayOptions() {
        // An empty popup list returns early and a null one skips the block, so in both cases the
        // recycler keeps its layout state.
        loadPayOptions { options ->
            options.popup?.let { it ->
                if (it.isEmpty()) {
                    return@loadPayOptions
                }

                val datas = ArrayList<CoinChargeData>()
                for (t in it) {
                    if (!TextUtils.equals(t.group_id, "1")) {
                        datas.add(t)
                    }
                }
                applyPayOptions(this@GoldAwardDialog, datas)
            }
        }
    }

    private fun loadPayOptions(callback: (AllPayOptions) -> Unit) {
        // A cache counts only when its popup list is non-null; otherwise the options are fetched
        // again even though a cache object exists.
        if (YantikActivity.payOptions?.popup != null) {
            callback(YantikActivity.payOptions!!)
        } else {
            // The subscription is handed to AppUtils.bindDisposable with the dialog's context, and
            // results arrive on the main thread.
            AppUtils.bindDisposable(context,
                YantikApplication.instance.userApi.getAllPayOptions()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(PayOptionsCallback(callback))
            )
        }
    }

    private fun showPayOptions(list: List<CoinChargeData>) {
        if (list.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            val adapter = CoinChargeAdapter(activity, list)
            // The handler reacts only to CoinChargeData items: it tracks a click event and starts
            // YantikPayHandlerActivity with the item and 20.
            adapter.onBind = { _, item ->
                if (item is CoinChargeData) {
                    YantikApplication.instance.trackEvent("click_on_award_recharge_item", 1)
                    YantikPayHandlerActivity.start(activity, item, 20)
                }
            }
            binding.recyclerView.adapter = adapter
        }
    }

    /**
     * Animates from 0 to target over 1000 ms after a 200 ms delay. updateProgress truncates each
     * frame, so 149.7 becomes 149.
     */
    private fun animateProgress(bar: ProgressBar, target: Float) {
        val progressValue = ValueAnimator.ofFloat(0f, target)
        progressValue.duration = 1000

        progressValue.addUpdateListener { valueAnimator -> updateProgress(bar, valueAnimator) }
        progressValue.startDelay = 200
        progressValue.start()
    }

    class PayOptionsCallback(private val callback: (AllPayOptions) -> Unit) : ApiCallback<CommonRsp<AllPayOptions>>() {

        /**
         * The cache update and the callback happen only for code 0 with non-null data. Any other
         * response leaves the options section untouched, and the next dialog fetches again.
         */
        override fun onSuccess(rsp: CommonRsp<AllPayOptions>?) {
            if (rsp?.code == 0) {
                rsp.data?.let { options ->
                    YantikActivity.payOptions = options
                    callback.invoke(options)
                }
            }
        }

        override fun onEnd() {
            super.onEnd()
        }
    }

    companion object {
        private fun applyPayOptions(dialog: GoldAwardDialog, data: List<CoinChargeData>) {
            dialog.showPayOptions(data)
        }

        private fun dismissOnClick(dialog: GoldAwardDialog, ignore: View) {
            dialog.dismiss()
        }

        private fun updateProgress(progress: ProgressBar, animator: ValueAnimator) {
            val step = animator.animatedValue as Float
            progress.progress = step.toInt()
        }
    }
}
