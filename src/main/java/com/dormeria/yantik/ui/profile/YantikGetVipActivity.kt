/*
 * Shows the VIP purchase screen: a vertical list of VIP charge options, a horizontal strip of
 * logos, a coloured agreement line and a confirm button. onCreate inflates the binding and calls
 * initViews, which wires every view and starts loadPayOptions; that method reuses the pay options
 * cached in YantikActivity.payOptions or fetches and caches them. The confirm button sends VIP
 * users through a type-2 confirm dialog before payment, while others go straight to
 * YantikPayHandlerActivity. Back presses by non-VIP users open a type-1 dialog instead, and only
 * its cancel button closes the screen. confirmDialog holds at most one dialog, which is cancelled
 * when replaced and in onDestroy.
 */
package com.dormeria.yantik.ui.profile

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.network.ApiCallback

import app.binding.GetVipActivityBinding

import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.YantikPageRouter
import com.dormeria.yantik.base.AppConfig
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.AllPayOptions
import com.dormeria.yantik.data.CoinChargeData
import com.dormeria.yantik.ui.home.view.VipBuyConfirmDialog
import com.dormeria.yantik.ui.pay.YantikPayHandlerActivity
import com.dormeria.yantik.ui.profile.adapter.CoinChargeAdapter
import com.dormeria.yantik.ui.profile.adapter.VipLogoAdapter

import navbar.NavBarHelper

import statusbar.StatusBarHelper

import java.util.Locale
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class YantikGetVipActivity : YantikActivity() {
    companion object {
        /**
         * A null context is allowed: no intent is built and nothing is started.
         */
        fun start(context: Context?) {
            val intent = Intent(context ?: return, YantikGetVipActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: GetVipActivityBinding
    /**
     * The only dialog this screen currently shows; showBuyConfirmDialog replaces it and onDestroy
     * releases it.
     */
    private var confirmDialog: VipBuyConfirmDialog? = null

    private lateinit var mAdapter: CoinChargeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GetVipActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here keeps a showing dialog from outliving the destroyed activity's window.
        confirmDialog?.cancel()
        confirmDialog = null
    }

    private fun initViews() {
        StatusBarHelper.fitStatusBar(this, binding.toolbar)
        applyStatusBarStyle()

        //有导航栏时,调整底部margin
        val bottom = NavBarHelper.hasNavigationBar(this)
        if (bottom) {
            val height = NavBarHelper.getNavigationBarHeight(this)
            val params = binding.rootView.layoutParams as ViewGroup.MarginLayoutParams
            // Adds the bar height to whatever margin the layout already declares; this runs once,
            // from onCreate, so the height is added only once.
            params.bottomMargin += height
        }

        // The toolbar back button goes through onBackPressed, so the non-VIP leave prompt applies
        // to it as well.
        binding.back.setOnClickListener { onBackPressed() }

        mAdapter = CoinChargeAdapter(this, 100)
        binding.vipRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.vipRecyclerView.adapter = mAdapter
        // Only bound items that are CoinChargeData reach onCoinChargeSelected; any other item type
        // is ignored.
        mAdapter.onBind = { _, t ->
            if (t is CoinChargeData) {
                onCoinChargeSelected(t)
            }
        }

        // The callback may run at once from the cache or later on the main thread; only the vip
        // list is used, and nothing is updated when it is null.
        loadPayOptions {
            it.vip?.let {
                mAdapter.updateCoinCharges(it)
            }
        }

        initCoinList()

        val agreementText = getString(R.string.yantik_string_vip_agerment) // 获取字符串资源

        // 创建SpannableStringBuilder
        val spannableStringBuilder = SpannableStringBuilder(agreementText)

        // 设置默认文本大小
        val defaultSizeSpan = AbsoluteSizeSpan(36) // 36px

        // 设置他默认文本颜色
        val otherDefaultColorSpan = ForegroundColorSpan(Color.parseColor("#999999"))
        // 设置默认文本颜色
        val defaultColorSpan = ForegroundColorSpan(Color.parseColor("#FF4D80"))

        val language = Locale.getDefault().language

        // The size span covers the whole string, while the two colour spans below cover only the
        // computed ranges.
        spannableStringBuilder.setSpan(defaultSizeSpan, 0, agreementText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 各语言下灰色部分的结束位置与高亮部分的起止位置
        var firstEndIndex = 26
        var secondStartIndex = 27
        var secondEndIndex = agreementText.length
        // Matches ISO language codes from the default Locale; Java reports Indonesian as "in". The
        // "th" branch and the else branch both keep the defaults.
        when (language) {
            "ar" -> {
                // 阿拉伯语的特殊逻辑
                firstEndIndex = 33
                secondStartIndex = 34
            }
            "hi" -> {
                // 印地语的特殊逻辑
                firstEndIndex = 8
                secondStartIndex = 9
                secondEndIndex = 24
            }
            "in" -> {
                // 印尼语的特殊逻辑
                firstEndIndex = 34
                secondStartIndex = 35
            }
            "es" -> {
                // 西班牙语的特殊逻辑
                firstEndIndex = 22
                secondStartIndex = 23
            }
            "pt" -> {
                // 葡萄牙语的特殊逻辑
                firstEndIndex = 31
                secondStartIndex = 32
            }
            "ru" -> {
                // 俄语的特殊逻辑
                firstEndIndex = 25
                secondStartIndex = 26
            }
            "vi" -> {
                // 越南语的特殊逻辑
                firstEndIndex = 28
                secondStartIndex = 29
            }
            "tr" -> {
                // 土耳其语的特殊逻辑
                firstEndIndex = 11
                secondStartIndex = 12
                secondEndIndex = 39
            }
            "th" -> {
                // 泰语使用默认位置
            }
            else -> {
                // 默认位置
            }
        }

        spannableStringBuilder.setSpan(otherDefaultColorSpan, 0, firstEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(defaultColorSpan, secondStartIndex, secondEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 设置agr的文本
        binding.agreement.movementMethod = LinkMovementMethod.getInstance()

        binding.agreement.text = spannableStringBuilder
        // A transparent highlight hides the pressed-state colour when the text is tapped.
        binding.agreement.highlightColor = Color.TRANSPARENT


        // The listener covers the whole text view, so a tap on any part of it, grey or pink, opens
        // the privacy page.
        binding.agreement.setOnClickListener {
            YantikPageRouter.openH5Page(this, AppConfig.getInstance().buildURLs.privacyURL)
        }

        binding.confirmBtn.setOnClickListener {
            // With no option selected the tap does nothing.
            val data = mAdapter.selectedCoinCharge
            data?.let {
                if (YantikApplication.instance.user.isVip()) {
                    showBuyConfirmDialog(2, it)
                } else {
                    startPayment(it)
                }
            }
        }
    }

    private fun startPayment(it: CoinChargeData) {
        YantikPayHandlerActivity.start(this, it, 8)
    }

    private fun initCoinList() {
        val logoAdapter = VipLogoAdapter(this, 100)
        binding.topRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.topRecyclerView.adapter = logoAdapter
        // The existing overlap is made with a negative left offset; right is forced to 0 so only
        // that left pull spaces the items.
        binding.topRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // 各项向左重叠8dp，第一项不偏移
                outRect.right = 0
                outRect.left = -dpToPx(8f)

                val lp = view.layoutParams as RecyclerView.LayoutParams
                val index = lp.viewAdapterPosition
                if (index == 0) {
                    outRect.left = 0
                }
            }
        })
    }

    private fun onCoinChargeSelected(data: CoinChargeData) {

    }

    // 加载支付选项，如果已经加载过，则直接使用已加载的数据
    private fun loadPayOptions(onLoaded: (AllPayOptions) -> Unit) {
        // 如果已经加载过支付选项，则直接使用
        if (null != payOptions && payOptions?.vip != null) {
            onLoaded(payOptions!!)
        } else {
            // 否则，从接口加载支付选项，成功后缓存并继续执行onLoaded
            addDisposable(
                YantikApplication.instance.userApi
                    .getAllPayOptions()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(object : ApiCallback<CommonRsp<AllPayOptions>>() {
                        override fun onSuccess(resp: CommonRsp<AllPayOptions>) {
                            if (resp.code == 0) {
                                resp.data?.let {
                                    YantikActivity.payOptions = it
                                    onLoaded(it)
                                }
                            }
                        }
                    })
            )
        }
    }

    /**
     * Type 1 is the leave prompt from onBackPressed: confirm only dismisses it, cancel dismisses
     * it and finishes the screen. Type 2 is the purchase confirmation: confirm starts payment with
     * data, if it is not null, and then dismisses, while cancel only dismisses. Any other type
     * leaves both buttons doing nothing.
     */
    private fun showBuyConfirmDialog(type: Int, data: CoinChargeData?) {
        // The previous dialog is cancelled before a new one is made, so two never stack.
        if (null != confirmDialog) {
            confirmDialog?.cancel()
            confirmDialog = null
        }
        val dialog = VipBuyConfirmDialog(this)
        confirmDialog = dialog
        dialog.setConfirmClickListener {
            when (type) {
                1 -> {
                    dialog.dismiss()
                }

                2 -> {
                    data?.let {
                        startPayment(it)
                    }
                    dialog.dismiss()
                }
            }
        }
        dialog.setCancelClickListener {
            when (type) {
                1 -> {
                    dialog.dismiss()
                    this.finish()
                }

                2 -> {
                    dialog.dismiss()
                }
            }
        }
        dialog.show()
    }

    override fun onBackPressed() {
        val user = YantikApplication.instance.user
        // Non-VIP users cannot leave by back alone; the type-1 dialog appears and only its cancel
        // button finishes the screen. VIP users get the default behaviour.
        if (!user.isVip()) {
            showBuyConfirmDialog(1, null)
            return
        }
        super.onBackPressed()
    }

}
