package com.dormeria.yantik.socket.model

import com.dormeria.yantik.data.ChatBox

/**
 * Posted after a chat box sync is written: the chat boxes added, updated and deleted; a list
 * may be null.
 */
class ChatBoxSyncDone(val addList: List<ChatBox>?,
                      val updateList: List<ChatBox>?,
                      val deleteList: List<ChatBox>?)
