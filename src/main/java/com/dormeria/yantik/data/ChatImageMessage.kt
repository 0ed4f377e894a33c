/*
 * Groups image paths with the ids they target; each constructor fills one addressing form and
 * leaves the other ids zero.
 */
package com.dormeria.yantik.data

class ChatImageMessage {

    var spaceId: Long = 0
    var channelId: Long = 0
    var chatboxId: Long = 0

    var imgPaths = arrayListOf<String>()

    /**
     * Keeps the caller's list, not a copy.
     */
    constructor(chatboxId: Long, imgPaths: ArrayList<String>) {
        this.chatboxId = chatboxId
        this.imgPaths = imgPaths
    }

    constructor(imgPaths: ArrayList<String>) {
        this.imgPaths = imgPaths
    }

    constructor(spaceId: Long, channelId: Long, imgPaths: ArrayList<String>) {
        this.spaceId = spaceId
        this.channelId = channelId
        this.imgPaths = imgPaths
    }
}
