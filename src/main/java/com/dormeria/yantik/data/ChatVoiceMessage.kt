/*
 * Holds a voice clip path and where it is sent, by space and channel or by chatbox; constructors
 * set only these.
 */
package com.dormeria.yantik.data

class ChatVoiceMessage {

    var spaceId: Long = 0
    var channelId: Long = 0
    var chatboxId: Long = 0
    var voicePath: String? = null
    /**
     * duration, snap and voiceId stay 0 or null until assigned after construction.
     */
    var duration = 0
    var snap: Snap? = null
    var voiceId: Long = 0

    constructor(spaceId: Long, channelId: Long, voicePath: String) {
        this.spaceId = spaceId
        this.channelId = channelId
        this.voicePath = voicePath
    }

    constructor(chatboxId: Long, voicePath: String) {
        this.chatboxId = chatboxId
        this.voicePath = voicePath
    }

    constructor(voicePath: String) {
        this.voicePath = voicePath
    }

}
