package com.dormeria.yantik.data.event

/**
 * Posted when what a user is shown as in chats changes: changeType 0 is a new display name (in
 * newDisplayName); a follow change passes the new follow state as the type.
 */
class YantikEventChatDisplayNameChanged(var changeType: Int, var uid: Long) {
    /**
     * Meaningful only when changeType is 0. It is set after construction.
     */
    var newDisplayName: String? = null
}
