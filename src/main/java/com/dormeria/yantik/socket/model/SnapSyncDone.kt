package com.dormeria.yantik.socket.model

import com.dormeria.yantik.data.Snap

/**
 * Posted after a snap sync is written: the snaps added, updated and deleted, across all chat
 * boxes; the getters pick those of one chat box.
 */
class SnapSyncDone(val allAddList: List<Snap>?,
                   val allUpdateList: List<Snap>?,
                   val allDeleteList: List<Snap>?) {

    fun getAddList(chatboxId: Long): List<Snap> = ofChatbox(allAddList, chatboxId)

    fun getUpdateList(chatboxId: Long): List<Snap> = ofChatbox(allUpdateList, chatboxId)

    fun getDeleteList(chatboxId: Long): List<Snap> = ofChatbox(allDeleteList, chatboxId)

    /**
     * A null list gives an empty one, and each call filters anew. With adds in chat boxes 5, 5 and
     * 9, getAddList(5) returns two snaps.
     */
    private fun ofChatbox(list: List<Snap>?, chatboxId: Long): List<Snap> =
        list?.filter { it.chatbox_id == chatboxId } ?: emptyList()
}
