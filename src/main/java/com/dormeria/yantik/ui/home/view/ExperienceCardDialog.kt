/*
 * Presents a coupon as a card with its diamond amount enlarged, plays a delayed stamp animation,
 * and claims the coupon on the server once the dialog is shown. Showing sets a companion flag
 * shared by all instances and calls requestCoupon. Dismissal by the OK button or any other way
 * clears that flag and posts YantikEventExperienceCard on the app event bus. The response body is
 * ignored. When the request ends, the callback asks HomeHeadsFragment to refetch coupons.
 */
package com.dormeria.yantik.ui.home.view

import app.network.ApiCallback
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import app.binding.FreeVideoCardDialogBinding
import com.dormeria.base.dlg.FcCommonDlg
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.Coupon
import com.dormeria.yantik.data.CouponResp
import com.dormeria.yantik.data.event.YantikEventExperienceCard
import com.dormeria.yantik.ui.home.fragment.HomeHeadsFragment
import app.time.DensityUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExperienceCardDialog(private val activity: YantikActivity, private val coupon: Coupon) : FcCommonDlg(activity) {

    private val binding = FreeVideoCardDialogBinding.inflate(LayoutInflater.from(activity))

    init {
        initViews()
    }

    private fun initViews() {
        setContentView(binding.root)
        makeNonCancelable()

        binding.okButton.setOnClickListener { dismissOnClick(this, it) }
        binding.titleText.paint.isFakeBoldText = true

        // Fixed color for the enlarged amount; VipBuyConfirmDialog uses the same value.
        val accentColor = ColorStateList.valueOf(-0xb28e)
        val description = context.getString(R.string.yantik_string_experience_desc, coupon.diamond_amount)
        val spannableString = SpannableStringBuilder(description)

        val scoreText = context.getString(R.string.yantik_string_number_format, coupon.diamond_amount)
        // The span needs the formatted amount to appear word for word inside the description. It
        // starts at the first match, so an earlier run of the same digits in the text would be
        // enlarged instead.
        val startIndex = description.indexOf(scoreText)
        val endIndex = startIndex + scoreText.length
        val textAppearanceSpan = TextAppearanceSpan(null, Typeface.NORMAL, DensityUtils.dp2px(context, 24f), accentColor, null)
        spannableString.setSpan(textAppearanceSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.descText.text = spannableString

        setOnDismissListener { onDismissed(it) }
        setOnShowListener { onShown(this, it) }

        // The stamp starts invisible at twice its size, so the animateIn call 500 ms later can
        // fade it in and shrink it to normal size over 300 ms.
        binding.experienceCardStamp.alpha = 0.0f
        binding.experienceCardStamp.scaleX = 2.0f
        binding.experienceCardStamp.scaleY = 2.0f

        binding.experienceCardStamp.postDelayed(Runnable {
            animateIn(this@ExperienceCardDialog)
        }, 500)
    }

    @SuppressLint("CheckResult")
    private fun requestCoupon() {
        // The request runs on the io scheduler and the callback runs on the main thread.
        YantikApplication.instance.userApi.receiveCoupon(coupon.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeWith(CouponRequestCallback())
    }

    class CouponRequestCallback : ApiCallback<CommonRsp<CouponResp>>() {

        override fun onSuccess(rsp: CommonRsp<CouponResp>?) {
        }

        /**
         * onSuccess does nothing, so this coupon refresh is the only follow-up. The refresh is
         * passed a callback that discards its Boolean result.
         */
        override fun onEnd() {
            HomeHeadsFragment.fetchCouponAndNotify(IgnoreBooleanAction)
            super.onEnd()
        }

        object IgnoreBooleanAction : (Boolean?) -> Unit {
            override fun invoke(ignore: Boolean?) {}
        }
    }

    companion object {
        /**
         * This flag is shared across every instance. It is true from a dialog's show until its
         * dismiss and is read through isShown.
         */
        private var shown = false

        fun isShown() = shown

        private fun onDismissed(di: DialogInterface) {
            shown = false
            YantikApplication.eventBus.post(YantikEventExperienceCard())
        }

        private fun dismissOnClick(dialog: ExperienceCardDialog, ignore: View) {
            dialog.dismiss()
        }

        private fun onShown(dialog: ExperienceCardDialog, ignore: DialogInterface) {
            shown = true
            dialog.requestCoupon()
        }

        private fun animateIn(dialog: ExperienceCardDialog) {
            dialog.binding.experienceCardStamp.animate()
                .alpha(1.0f)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(300)
                .start()
        }
    }
}
