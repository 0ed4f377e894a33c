/*
 * Carries one GIF chat message: space, channel and chatbox ids, the GIF id and URL, and its width
 * and height.
 */
package com.dormeria.yantik.data

class ChatGifMessage(spaceId: Long, channelId: Long, chatboxId: Long, gifId: Long, gifUrl:String, width: Int, height: Int) {

    var spaceId: Long = 0
    var channelId: Long = 0
    var chatboxId: Long = 0
    var gifId: Long = 0
    var gifUrl = ""
    var width: Int = 0
    var height: Int = 0

    /**
     * Every constructor argument overwrites its default here.
     */
    init {
        this.spaceId = spaceId
        this.channelId = channelId
        this.chatboxId = chatboxId
        this.gifId = gifId
        this.gifUrl = gifUrl
        this.width = width
        this.height = height
    }
}
