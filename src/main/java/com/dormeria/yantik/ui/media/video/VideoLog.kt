package com.dormeria.yantik.ui.media.video

import android.util.Log
import app.time.LogConfig

/**
 * Debug log of the video screens: the message goes to logcat under the app's log tag while logging
 * is on.
 */
fun lo(msg: String) {
    // The check happens here, so the caller builds msg even while logging is off.
    if (LogConfig.debug) Log.d(LogConfig.tag, msg)
}
