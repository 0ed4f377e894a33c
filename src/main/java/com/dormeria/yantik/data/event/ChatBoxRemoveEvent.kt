/*
 * Holds a single reassignable ChatBox reference, set at construction.
 */
package com.dormeria.yantik.data.event

import com.dormeria.yantik.data.ChatBox

class ChatBoxRemoveEvent(var chatBox: ChatBox)
