/*
 * Carries a nullable gift_icon string and an Int duration across Android Parcels. writeToParcel
 * writes the two values in declaration order, and CREATOR reads them back in that same order, so
 * both sides must change together.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class UserAccountTransExtend(
    var gift_icon: String?,
    var duration: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(gift_icon)
            writeInt(duration)
        }
    }

    companion object CREATOR : Parcelable.Creator<UserAccountTransExtend> {
        override fun createFromParcel(parcel: Parcel): UserAccountTransExtend {
            // The string is read before the int; a null gift_icon written by writeString reads
            // back as null.
            return UserAccountTransExtend(
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UserAccountTransExtend?> {
            return arrayOfNulls(size)
        }
    }
}
