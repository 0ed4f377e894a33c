package com.dormeria.yantik.ui.pay

import android.util.Log
import app.time.LogConfig

/**
 * Debug log of the pay flow: the string goes to logcat under the app's log tag while logging is on.
 */
fun String.log() {
    // The check happens here, so the receiver string is built even while logging is off.
    if (LogConfig.debug) Log.d(LogConfig.tag, this)
}
