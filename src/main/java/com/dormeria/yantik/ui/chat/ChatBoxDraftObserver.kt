/*
 * Restores a saved draft into a chat fragment: each emitted snap's text fills the input with the
 * cursor at its end, the cached draft is cleared and the keyboard shown. On completion it stores
 * the create_time of the chat box's last snap as the read time.
 */
package com.dormeria.yantik.ui.chat

import com.dormeria.yantik.data.ChatBox
import com.dormeria.yantik.data.Snap
import cache.ChatBoxCache
import io.reactivex.observers.DisposableObserver

internal class ChatBoxDraftObserver(
    private val chatBox: ChatBox,
    private val fragment: BaseChatFragment
) : DisposableObserver<Snap>() {

    override fun onNext(snap: Snap) {
        fragment.getBinding().editInput.setText(snap.text_content)
        fragment.getBinding().editInput.setSelection(snap.text_content.length)
        val snapCache = ChatBoxCache.getInstance()
        snapCache.clearDraft(chatBox.id)

        fragment.apply {
            showKeyboard(getBinding().editInput)
        }
    }

    override fun onError(error: Throwable) {
    }

    override fun onComplete() {
        var lastSnapData = chatBox.loadLastSnapData()
        // A missing last snap gives 0, and nothing is saved.
        val readTime = lastSnapData?.create_time ?: 0L
        if (readTime > 0) {
            ChatBoxCache.getInstance().saveReadTime(chatBox.id, readTime)
        }
    }

}
