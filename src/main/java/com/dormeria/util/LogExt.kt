package com.dormeria.util

import android.util.Log
import app.time.LogConfig

/**
 * Writes this text to the debug log under the app's log tag; nothing is written when logging is
 * off.
 */
fun String.log() {
    // Checked first, so a disabled log skips the Log call.
    if (LogConfig.debug) {
        Log.d(LogConfig.tag, this)
    }
}
