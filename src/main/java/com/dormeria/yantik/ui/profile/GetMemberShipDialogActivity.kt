/*
 * Shows a centered membership panel that lists VIP plans and starts a payment for the plan the
 * user picks. start opens the activity for a result with code 100, and onCreate inflates both
 * bindings, reads fromType and shows the panel. The panel content builds a horizontal logo strip
 * and asks fetchVipOptions for plans, which come from the stored payOptions or from the server.
 * bindVipList then fills the plan list. Dismissing the panel in any way finishes the activity,
 * which slides out toward the bottom.
 */
package com.dormeria.yantik.ui.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiCallback
import app.binding.GetMembershipActivityBinding
import app.binding.MembershipDialogBinding
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.BasePanel
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.AllPayOptions
import com.dormeria.yantik.data.CoinChargeData
import com.dormeria.yantik.ui.pay.YantikPayHandlerActivity
import com.dormeria.yantik.ui.profile.adapter.CoinChargeAdapter
import com.dormeria.yantik.ui.profile.adapter.VipLogoAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GetMemberShipDialogActivity : YantikActivity() {

    private var fromType = 0
    private lateinit var showPanel: BasePanel
    private lateinit var binding: GetMembershipActivityBinding
    private lateinit var dialogViewBinding: MembershipDialogBinding

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = GetMembershipActivityBinding.inflate(layoutInflater)
        dialogViewBinding = MembershipDialogBinding.inflate(layoutInflater)
        // fromType is kept so it can be passed to YantikPayHandlerActivity when a plan is picked.
        fromType = intent.getIntExtra("fromType", 0)
        val selectHeadIndex = intent.getIntExtra("selectHeadIndex", 0)
        setContentView(binding.root)
        showMembershipPanel()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.yantik_anim_slide_out_bottom)
    }

    private fun showMembershipPanel() {
        showPanel = BasePanel(this, R.layout . yantik_layout_panel_common_center)
        // Closing the panel also closes this activity, so both the cancel button and picking a
        // plan end here.
        showPanel.onDismiss = {
            finish()
        }
        showPanel.setCustomView(dialogViewBinding.root) {
            _,
            panel ->

            //上面横向的logo列表
            val vipLogoAdapter = VipLogoAdapter(this, 200)
            dialogViewBinding.topRecyclerView.apply {
                layoutManager = LinearLayoutManager(
                    this@GetMemberShipDialogActivity,
                    LinearLayoutManager.HORIZONTAL, false)
                adapter = vipLogoAdapter
                addItemDecoration(ItemSpacingDecoration(this@GetMemberShipDialogActivity))
            }

            // The callback may run at once from cached options, or later on the main thread after
            // the request. Without a vip list nothing is bound.
            fetchVipOptions { allPayOptions: AllPayOptions ->
                allPayOptions.vip?.let {
                    bindVipList(it, panel)
                }
            }
            dialogViewBinding.cancel.setOnClickListener(View.OnClickListener {
                panel.dismiss()
            })
        }
        showPanel.show()
    }

    private fun bindVipList(list: List<CoinChargeData>, panel: BasePanel) {
        val mAdapter = CoinChargeAdapter(this, 200)
        dialogViewBinding.vipLayout.apply {
            layoutManager = LinearLayoutManager(this@GetMemberShipDialogActivity)
            adapter = mAdapter
        }
        // A click on a plan item dismisses the panel, which finishes this activity. The adapter's
        // selectedCoinCharge, if any, is then handed to the payment screen together with fromType.
        mAdapter.onBind = { _, clickedItem ->
            if (clickedItem is CoinChargeData) {
                panel.dismiss()
                mAdapter.selectedCoinCharge?.also {
                    YantikPayHandlerActivity.start(this@GetMemberShipDialogActivity, it, fromType)
                }
            }
        }
        mAdapter.updateCoinCharges(list)
    }

    private fun fetchVipOptions(callback: (AllPayOptions) -> Unit) {
        // Cached options are reused only when they hold a vip list. Otherwise a request is made,
        // and its disposable is tracked through addDisposable.
        if (payOptions?.vip != null ){
            callback.invoke(payOptions!!)
            return
        }
        addDisposable(YantikApplication.instance.userApi.getAllPayOptions()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiCallback<CommonRsp<AllPayOptions?>>() {
                override fun onSuccess(commonRsp: CommonRsp<AllPayOptions?>) {
                    // Only a response with code 0 and non-null data is stored and passed to the
                    // callback. Any other response leaves the plan list empty.
                    if (commonRsp.code == 0) {
                        commonRsp.data?.also {
                            payOptions = it
                            callback(it)
                        }
                    }
                }
            }))
    }


    private class ItemSpacingDecoration(private val activity: GetMemberShipDialogActivity) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.right = 0
            // A negative left offset pulls each logo 16dp over the previous one, so the logos
            // overlap. The first item gets no offset, so the strip starts flush.
            outRect.left = -activity.dpToPx(16f)
            if ((view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition == 0) {
                outRect.left = 0
            }
        }
    }


    companion object {
        fun start(activity: Activity, fromType: Int = 0 , seletedHeadIndex :Int= 0) {
            val starter = Intent(activity, GetMemberShipDialogActivity::class.java).apply {
                putExtra("fromType", fromType)
                putExtra("selectHeadIndex",seletedHeadIndex)
            }
            // The activity opens without animation, and its result comes back under request code
            // 100.
            activity.startActivityForResult(starter, 100)
            activity.overridePendingTransition(0, 0)
        }
    }
}
