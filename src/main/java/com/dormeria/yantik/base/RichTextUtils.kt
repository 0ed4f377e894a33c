package com.dormeria.yantik.base

import android.text.Html
import android.text.Spanned

/**
 * Turns text with simple HTML marks (bold, color, line breaks) into styled text for a TextView.
 */
object RichTextUtils {

    /**
     * Null gives an empty Spanned, not an exception.
     */
    @JvmStatic
    fun parse(text: String?): Spanned = Html.fromHtml(text ?: "", Html.FROM_HTML_MODE_LEGACY)
}
