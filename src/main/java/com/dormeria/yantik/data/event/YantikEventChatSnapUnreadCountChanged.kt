package com.dormeria.yantik.data.event

/**
 * Posted when the unread count of a chat box changed, so the conversation list reloads.
 */
class YantikEventChatSnapUnreadCountChanged
