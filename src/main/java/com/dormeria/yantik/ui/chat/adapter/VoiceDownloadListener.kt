/*
 * Download listener for one voice url. On each download event it finds the chat message whose
 * voice_url equals that url and asks the adapter to redraw that row. When the download ends, it
 * takes the url out of the adapter's downloadingVoiceUrls.
 */
package com.dormeria.yantik.ui.chat.adapter

import android.app.Activity
import android.text.TextUtils

import com.dormeria.yantik.data.Snap

import download.DownloadInfo
import download.DownloadListener

import java.io.File

class VoiceDownloadListener(
    private val chatAdapter: ChatMessageAdapter,
    private val url: String,
    file: File
) : DownloadListener() {
    override fun onEvent(event: DownloadInfo) {
        // No row is refreshed unless the context is an Activity that is not finishing.
        if (chatAdapter.mContext is Activity &&
            !(chatAdapter.mContext as Activity).isFinishing
        ) {
            // Find the position of the message whose voice file this is (-1 if absent)
            var i = 0
            val list = chatAdapter.getDataList()
            val it: Iterator<Snap> = list.iterator()
            while (true) {
                if (!it.hasNext()) {
                    i = -1
                    break
                }
                // TextUtils.equals compares the strings by content, so a null voice_url matches
                // only a null url.
                if (TextUtils.equals(it.next().voice_url, url)) {
                    break
                }
                i++
            }
            chatAdapter.notifyItemChanged(i)
        }
    }

    override fun onEnd() {
        super.onEnd()
        // Removes this download's in-progress entry once it has ended.
        chatAdapter.downloadingVoiceUrls.remove(url)
    }
}
