/*
 * Pairs a user name with an avatar string and writes both to a Parcel in that order, and the
 * parcel constructor reads them back in the same order.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class RandomUser(var name: String, var avatar: String):
    Parcelable {

    /**
     * Both strings are read with !!, so a null written for either one throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name )
        parcel.writeString(avatar)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RandomUser> {
        override fun createFromParcel(parcel: Parcel): RandomUser {
            return RandomUser(parcel)
        }

        override fun newArray(size: Int): Array<RandomUser?> {
            return arrayOfNulls(size)
        }
    }
}
