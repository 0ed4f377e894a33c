/*
 * Shows a VIP purchase confirmation whose text depends on whether the current user is already VIP.
 * Members see a continue label and a description in which the number from AsyncUtils.getGapDays
 * for the expiry time is enlarged and tinted. Other users see fixed buy-now text. Callers supply
 * both button handlers, and neither button dismisses the dialog by itself.
 */
package com.dormeria.yantik.ui.home.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import app.binding.VipConfirmViewBinding
import com.dormeria.base.dlg.FcCommonDlg
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.AsyncUtils
import app.time.DensityUtils

class VipBuyConfirmDialog(activity: Context) : FcCommonDlg(activity) {

    private val binding = VipConfirmViewBinding.inflate(LayoutInflater.from(activity))

    init {
        setupContent()
    }

    private fun setupContent() {
        setContentView(binding.root)

        if (YantikApplication.instance.user.isVip) {
            binding.toBuy.text = context.getString(R.string.yantik_string_buy_continue)

            // The number is turned into a string once, so the same text is both put into the
            // description and searched for there.
            val endTime = AsyncUtils.getGapDays(
                YantikApplication.instance.user.vipExpireTime.toLong()
            ).toString()

            val description = context.getString(R.string.yantik_string_vip_confirm_desc2, endTime)
            val spannableString = SpannableStringBuilder(description)
            // The span covers the first occurrence of that number in the formatted description, at
            // 24 dp with the fixed color. If the format text holds the same digits earlier, that
            // earlier spot is the one enlarged.
            val startIndex = description.indexOf(endTime)
            val endIndex = startIndex + endTime.length
            val textAppearanceSpan = TextAppearanceSpan(
                null,
                Typeface.NORMAL,
                DensityUtils.dp2px(context, 24f),
                ColorStateList.valueOf(-0xb28e),
                null
            )
            spannableString.setSpan(
                textAppearanceSpan,
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            binding.desc.text = spannableString
        } else {
            binding.toBuy.text = context.getString(R.string.yantik_string_buy_now)
            binding.desc.text = context.getString(R.string.yantik_string_vip_confirm_desc)
        }
    }

    fun setConfirmClickListener(listener: View.OnClickListener) {
        binding.toBuy.setOnClickListener(listener)
    }

    /**
     * Like the confirm button, this button has no default action, and the listener alone decides
     * what happens.
     */
    fun setCancelClickListener(listener: View.OnClickListener) {
        binding.later.setOnClickListener(listener)
    }
}
