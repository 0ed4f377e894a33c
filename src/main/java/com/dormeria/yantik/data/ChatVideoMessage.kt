/*
 * Holds a video path plus the chatbox, or the space and channel, it is sent to; unset ids stay
 * zero.
 */
package com.dormeria.yantik.data

class ChatVideoMessage {

    var videoPath = ""

    var spaceId: Long = 0
    var channelId: Long = 0
    var chatboxId: Long = 0

    constructor(chatboxId: Long, videoPath: String) {
        this.chatboxId = chatboxId
        this.videoPath = videoPath
    }

    constructor(spaceId: Long, channelId: Long, videoPath: String) {
        this.spaceId = spaceId
        this.channelId = channelId
        this.videoPath = videoPath
    }

    /**
     * Path only; all three ids remain zero.
     */
    constructor(videoPath: String) {
        this.videoPath = videoPath
    }


}
