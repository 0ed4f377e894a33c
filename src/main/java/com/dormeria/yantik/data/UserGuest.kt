/*
 * Carries two Int counters, both defaulting to 0, through a Parcel. createFromParcel reads them
 * back in the order they were written: total first, then new.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class UserGuest(
    var user_guest_total: Int = 0,
    var user_guest_new: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // Both fields are Int, so swapping the write or read order here would silently
            // exchange their values rather than fail.
            writeInt(user_guest_total)
            writeInt(user_guest_new)
        }
    }

    companion object CREATOR : Parcelable.Creator<UserGuest> {
        override fun createFromParcel(parcel: Parcel): UserGuest {
            return UserGuest(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UserGuest?> {
            return arrayOfNulls(size)
        }
    }
}
