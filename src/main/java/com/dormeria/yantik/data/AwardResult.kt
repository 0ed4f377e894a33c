/*
 * Parcels two ints, diamond then vip, and rebuilds them in the same order.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class AwardResult(
    var diamond: Int = 0,
    var vip: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(diamond)
        parcel.writeInt(vip)
    }

    companion object CREATOR : Parcelable.Creator<AwardResult> {
        override fun createFromParcel(parcel: Parcel): AwardResult {
            // Kotlin evaluates arguments left to right, so the first readInt fills diamond and the
            // second fills vip, matching writeToParcel.
            return AwardResult(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<AwardResult?> {
            return arrayOfNulls(size)
        }
    }
}
