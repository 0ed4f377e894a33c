/*
 * Represents one rating tag, an id and its text, mapped from the protobuf tag or carried through a
 * Parcel as a long followed by a string. fromProtoList converts a proto list element by element in
 * order. ChatCallRating writes and reads its tags inline through this class's writeToParcel and
 * CREATOR.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.auvchat.proto.club9.Club9Object

@SuppressLint("ParcelCreator")
data class ChatCallRatingTag(
    var id: Long = 0L,
    var tag: String = ""
) : Parcelable {
    companion object {
        fun fromProtoList(list: List<Club9Object.ChatCallRatingTag>): List<ChatCallRatingTag> {
            return list.map {
                ChatCallRatingTag(it)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ChatCallRatingTag> = object : Parcelable.Creator<ChatCallRatingTag> {
            override fun createFromParcel(parcel: Parcel): ChatCallRatingTag {
                return ChatCallRatingTag(
                    parcel.readLong(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ChatCallRatingTag?> {
                return arrayOfNulls(size)
            }
        }
    }
    constructor(protoObj: Club9Object.ChatCallRatingTag) : this(
        protoObj.id,
        protoObj.tag
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeString(this.tag)
    }
}
