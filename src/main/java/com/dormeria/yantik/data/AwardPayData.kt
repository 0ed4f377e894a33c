/*
 * Wraps an optional AwardPay for parceling. It writes a 0 flag when the value is absent, or a 1
 * flag followed by AwardPay's own fields.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class AwardPayData(
    var award_info: AwardPay?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (award_info == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            award_info!!.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<AwardPayData> {
        override fun createFromParcel(parcel: Parcel): AwardPayData {
            return AwardPayData(
                if (parcel.readInt() == 0) null else AwardPay.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<AwardPayData?> {
            return arrayOfNulls(size)
        }
    }
}
