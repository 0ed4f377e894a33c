package com.dormeria.yantik.socket.model

/**
 * Posted after an activity notify (3/2028) has updated the stored unread count and latest info.
 */
class ActivityNotifyEvent
