/*
 * Action that copies a view's text to the clipboard through the chat adapter, then shows a
 * confirmation toast.
 */
package com.dormeria.yantik.ui.chat.adapter

import android.view.View
import android.widget.TextView

import com.dormeria.yantik.R

import app.time.CommonUtils

internal class CopyContentAction(
    private val chatAdapter: ChatMessageAdapter,
    private val view: View
) : () -> Unit {
    override fun invoke() {
        // The view must be a TextView, or this cast throws.
        chatAdapter.copyToClipboard(
            chatAdapter.mContext,
            (view as TextView).text.toString()
        )
        CommonUtils.showToastRes(R.string.yantik_string_content_copied)
    }
}
