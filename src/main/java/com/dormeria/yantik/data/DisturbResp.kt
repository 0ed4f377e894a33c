/*
 * Carries a single integer disturb setting across a Parcel as one int.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DisturbResp(
    var disturb: Int
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(disturb)
    }

    /**
     * The companion object is the creator itself. Its name, CREATOR, is the static field that
     * Android's Parcel lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<DisturbResp> {
        override fun createFromParcel(parcel: Parcel): DisturbResp {
            return DisturbResp(
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DisturbResp?> {
            return arrayOfNulls(size)
        }
    }
}
