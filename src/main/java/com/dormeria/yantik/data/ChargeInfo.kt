/*
 * Parcels a single best_discount flag as an int.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class ChargeInfo(var best_discount: Boolean = false) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // true is written as 1 and false as 0; reading treats any nonzero int as true, so a stored
        // 2 also comes back true.
        dest.writeInt(if (best_discount) 1 else 0)
    }
    companion object CREATOR : Parcelable.Creator<ChargeInfo> {
        override fun createFromParcel(parcel: Parcel): ChargeInfo =
                ChargeInfo(parcel.readInt() != 0)

        override fun newArray(size: Int) = arrayOfNulls<ChargeInfo>(size);
    }
}
