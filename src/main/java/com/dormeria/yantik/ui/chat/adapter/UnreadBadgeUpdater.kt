package com.dormeria.yantik.ui.chat.adapter

import com.dormeria.yantik.ui.chat.adapter.ChatMessageAdapter.VoiceViewHolder

/**
 * Shows the unread dot of a voice holder when its message is still unread.
 */
private class UnreadBadgeUpdater(private val holder: VoiceViewHolder) : () -> Unit {
    override fun invoke() {
        // Show the unread marker only for voice messages not yet listened to
        if (holder.snapModel.unread == 1) {
            // 0 is View.VISIBLE. The dot is never hidden here.
            holder.binding.chatVoiceTips.setVisibility(0)
        }
    }
}
