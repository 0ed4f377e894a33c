/*
 * Handles the other side hanging up: it shows the centre hang-up view, shows a toast, then calls
 * hangUp on the PhoneCallView.
 */
package com.dormeria.yantik.ui.call.view

import android.view.View
import com.dormeria.util.UiUtils
import com.dormeria.yantik.R

internal class PeerHangUpAction(private val phoneCallView: PhoneCallView) : () -> Unit {
    override fun invoke() {
        with(phoneCallView) {
            binding.hangUpCenter.visibility = View.VISIBLE
            UiUtils.showToastRes(R.string.yantik_string_the_other_hang_up)
            hangUp()
        }
    }
}
