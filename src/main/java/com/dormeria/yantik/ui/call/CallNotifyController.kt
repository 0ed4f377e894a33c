package com.dormeria.yantik.ui.call

import android.media.MediaPlayer
import com.dormeria.base.BaseApplication
import com.dormeria.yantik.R
import com.dormeria.yantik.base.CallNotificationManager

/**
 * The ring of a call: the looping tone an incoming call rings with while its screen shows, and
 * the same tone the caller hears while the other phone rings. One tone plays at a time.
 */
class CallNotifyController private constructor() {

    private var player: MediaPlayer? = null

    /** Starts the looping tone, unless it is already playing. */
    fun present() {
        // A second present while the tone plays does nothing. A single dismiss then ends it,
        // whoever started it.
        if (player != null) {
            return
        }
        // create returns null when the tone cannot be played, such as when there is no audio device.
        player = MediaPlayer.create(BaseApplication.getInstance(), R.raw.yantik_notification)?.apply {
            isLooping = true
            start()
        }
    }

    fun dismiss() {
        player?.let {
            it.stop()
            it.release()
        }
        // Cleared even when create gave no player, so the next present tries again.
        player = null
    }

    companion object {
        /**
         * One shared instance, so every entry point below drives the same player.
         */
        val instance = CallNotifyController()

        /** The caller's side: the callee's phone has started ringing. */
        fun startRinging() = instance.present()

        fun stopRinging() = instance.dismiss()

        fun onCallEnded() = instance.dismiss()

        /** The incoming call screen came to the front. */
        fun acquire() = instance.present()

        /** The incoming call screen left the front. */
        fun release() = instance.dismiss()

        /** Stops the ring and takes away the incoming-call notification (id 10001). */
        fun dismissNotification() {
            instance.dismiss()
            CallNotificationManager.cancelNotification(BaseApplication.getInstance(), 10001)
        }
    }
}
