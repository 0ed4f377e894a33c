/*
 * Carries one read-only ChatCall reference fixed at construction.
 */
package com.dormeria.yantik.data.event

import com.dormeria.yantik.data.ChatCall

class YantikEventChatCall(val chatCall: ChatCall)
