/*
 * Moves a comment record of two strings, two longs and a nullable string list through a Parcel.
 * CREATOR rebuilds it by reading in exactly the order writeToParcel wrote, which UserCommentsResp
 * depends on when it writes comments inline.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class UserComment(
    var avatar_url: String = "",
    var nick_name: String = "",
    var from_uid: Long = 0,
    var create_time: Long = 0,
    var tags: List<String>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(avatar_url)
            writeString(nick_name)
            writeLong(from_uid)
            writeLong(create_time)
            // When tags is null, writeStringList records that, and createStringArrayList reads it
            // back as null.
            writeStringList(tags)
        }
    }

    companion object CREATOR : Parcelable.Creator<UserComment> {
        override fun createFromParcel(parcel: Parcel): UserComment {
            // The !! calls throw if a null string sits where avatar_url or nick_name is expected,
            // so a parcel written by other code must follow this layout.
            return UserComment(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<UserComment?> {
            return arrayOfNulls(size)
        }
    }
}
