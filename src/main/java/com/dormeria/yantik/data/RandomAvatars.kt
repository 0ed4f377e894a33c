/*
 * Carries a list of avatar strings and a list of RandomUser objects across a Parcel, and either
 * list may be null. writeToParcel and the parcel constructor share one layout: first the string
 * list, then a presence flag, a count and each user's fields written inline.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class RandomAvatars(var avatars: MutableList<String>?, var users: MutableList<RandomUser>?):
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            mutableListOf<RandomUser>().apply {
                repeat(size) {
                    add(RandomUser.CREATOR.createFromParcel(parcel))
                }
            }
        } else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(avatars)
        if (users != null) {
            parcel.writeInt(1)
            parcel.writeInt(users?.size ?: 0)
            users?.forEach { it.writeToParcel(parcel, flags) }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RandomAvatars> {
        override fun createFromParcel(parcel: Parcel): RandomAvatars {
            return RandomAvatars(parcel)
        }

        override fun newArray(size: Int): Array<RandomAvatars?> {
            return arrayOfNulls(size)
        }
    }
}
