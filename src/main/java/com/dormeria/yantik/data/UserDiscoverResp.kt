/*
 * Wraps an optional UserDiscover for Parcel transport. It writes a 0 or 1 presence flag and, when
 * the flag is 1, the nested object's fields directly after it.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class UserDiscoverResp(
    var discover_detail: UserDiscover?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            if (discover_detail == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The nested object is written inline rather than with writeParcelable, so no
                // class name precedes it. For that reason the reader calls UserDiscover.CREATOR
                // directly.
                discover_detail!!.writeToParcel(out, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<UserDiscoverResp> {
        override fun createFromParcel(parcel: Parcel): UserDiscoverResp {
            return UserDiscoverResp(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    UserDiscover.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<UserDiscoverResp?> {
            return arrayOfNulls(size)
        }
    }
}
