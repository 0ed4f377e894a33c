/*
 * A panel callback that refreshes the gift panel's balance into phoneCallView.userAccount. It then
 * sets giftLay's bottom margin to 140dp, converted to pixels for the view's context.
 */
package com.dormeria.yantik.ui.call.view

import com.dormeria.util.AppUtils
import com.dormeria.yantik.base.BasePanel
import com.dormeria.yantik.ui.call.GiftPanel
import app.time.DensityUtils

internal class PanelLayoutListener(
        private val giftPanel: GiftPanel,
        private val phoneCallView: PhoneCallView
) : Function1<BasePanel, Unit> {

    override fun invoke(t: BasePanel) {
        giftPanel.refreshBalance { phoneCallView.userAccount = it }
        AppUtils.setBottomMargin(phoneCallView.binding.giftLay,
                DensityUtils.dpToPx(phoneCallView.context, 140f))
    }
}
