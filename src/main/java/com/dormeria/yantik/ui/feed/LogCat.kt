package com.dormeria.yantik.ui.feed

import android.util.Log

/**
 * Writes the string to logcat as a debug line, under the feed screens' tag.
 */
fun String.logCat() {
    // Every line goes under the tag "Feed", so filtering logcat by that tag shows them all.
    Log.d("Feed", this)
}
