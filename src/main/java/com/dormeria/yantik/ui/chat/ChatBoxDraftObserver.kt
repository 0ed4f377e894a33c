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
        fragment.binding.editInput.setText(snap.text_content)
        fragment.binding.editInput.setSelection(snap.text_content.length)
        val snapCache = ChatBoxCache.getInstance().snapCache()
        snapCache.draftStore().setLastSnapId(snap.id)

        fragment.apply {
            showKeyboard(binding.editInput)
        }
    }

    override fun onError(error: Throwable) {
    }

    override fun onComplete() {
        var lastSnapData = chatBox.loadLastSnapData()
        val readTime = lastSnapData?.create_time ?: 0L
        if (readTime > 0) {
            ChatBoxCache.getInstance().saveReadTime(chatBox.id, readTime)
        }
    }

}
