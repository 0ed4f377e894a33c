package com.dormeria.yantik.socket

import android.util.Log
import app.time.LogConfig

/**
 * Writes this string to the debug log under the app's log tag; nothing is written while logging
 * is off.
 */
fun String.Log() {
    // The receiver string is built by the caller even when debug is off.
    if (LogConfig.debug) {
        Log.d(LogConfig.tag, this)
    }
}
