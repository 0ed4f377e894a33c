/*
 * Toggles a PhoneCallView's video state from a boolean: true starts the buffering timer, false
 * disposes the timer and clears the field.
 */
package com.dormeria.yantik.ui.call.view

import android.view.View
import com.dormeria.util.AppUtils

internal class AivCallToggleAction(private val phoneCallView: PhoneCallView)
    : Function1<Boolean, Unit> {

    override fun invoke(aiVideoChatOn: Boolean) {
        with(phoneCallView) {
            if (aiVideoChatOn) {
                startVideoBufferingTimer()
                // Timer handling runs first, so it happens even when aivCall() is false, and only
                // the videoViewCard change is skipped.
                if (!chatCall.aivCall()) return

                binding.videoViewCard.visibility = View.VISIBLE
            } else {
                AppUtils.disposeQuietly(videoBufferingTimer)
                videoBufferingTimer = null

                if (!chatCall.aivCall()) return
                binding.videoViewCard.visibility = View.GONE
            }
        }
    }
}
