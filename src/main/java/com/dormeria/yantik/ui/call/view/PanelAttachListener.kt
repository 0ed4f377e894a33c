/*
 * A panel callback that ignores the panel it receives, refreshes the coin panel's balance and
 * stores the result in phoneCallView.userAccount.
 */
package com.dormeria.yantik.ui.call.view

import com.dormeria.yantik.base.BasePanel
import com.dormeria.yantik.ui.promotion.CoinRechargePanel

internal class PanelAttachListener(
        private val coinPanel: CoinRechargePanel,
        private val phoneCallView: PhoneCallView
) : Function1<BasePanel, Unit> {

    override fun invoke(t: BasePanel) {
        coinPanel.refreshBalance { phoneCallView.userAccount = it }
    }
}
