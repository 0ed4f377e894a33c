/*
 * Holds a call rating with its tags, built from the protobuf rating or read from a Parcel.
 * fromProtoObj returns null for a null proto; otherwise the secondary constructor maps the tags
 * through ChatCallRatingTag.fromProtoList. In a Parcel the two ids come first, then the tag count,
 * then each tag written inline by its own writeToParcel.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.auvchat.proto.club9.Club9Object

@SuppressLint("ParcelCreator")
data class ChatCallRating(
    var call_id: Long = 0L,
    var snap_id: Long = 0L,
    var tags: List<ChatCallRatingTag> = ArrayList()
) : Parcelable {
    companion object {
        fun fromProtoObj(rating: Club9Object.ChatCallRating?): ChatCallRating? {
            return rating?.let {
                ChatCallRating(it)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ChatCallRating> = object : Parcelable.Creator<ChatCallRating> {
            override fun createFromParcel(parcel: Parcel): ChatCallRating {
                return ChatCallRating(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.run {
                        // The count written by writeToParcel sets how many tags are read back. A
                        // count of 0 skips the loop and gives an empty list; a count of 2 reads
                        // two id/tag pairs in order.
                        val itemCount = readInt()
                        val chatCallRatingTagsList = ArrayList<ChatCallRatingTag>(itemCount)
                        repeat(itemCount) {
                            chatCallRatingTagsList.add(ChatCallRatingTag.CREATOR.createFromParcel(parcel))
                        }
                        chatCallRatingTagsList
                    }
                )
            }

            override fun newArray(size: Int): Array<ChatCallRating?> {
                return arrayOfNulls(size)
            }
        }
    }
    constructor(protoObj: Club9Object.ChatCallRating) : this(
        protoObj.callId,
        protoObj.snapId,
        ChatCallRatingTag.fromProtoList(protoObj.tagsList)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.call_id)
        dest.writeLong(this.snap_id)
        dest.run {
            // The label is needed because inside run, this refers to the Parcel, not the rating.
            val chatCallRatingTagsList = this@ChatCallRating.tags
            writeInt(chatCallRatingTagsList.size)
            chatCallRatingTagsList.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }
}
