/*
 * Parcels two counters and a list of ints in a fixed order, with the list prefixed by its length
 * so createFromParcel knows how many ints to read back.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class AwardPay(
    var lottery_count: Int = 0,
    var max_diamond: Int = 0,
    var vips: List<Int> = listOf()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(lottery_count)
        parcel.writeInt(max_diamond)
        // For lottery_count 5, max_diamond 100 and vips [3, 7], the stream is 5, 100, 2, 3, 7. An
        // empty list writes only the 0 length.
        parcel.writeInt(vips.size)
        vips.forEach {
            parcel.writeInt(it)
        }
    }

    companion object CREATOR : Parcelable.Creator<AwardPay> {
        override fun createFromParcel(parcel: Parcel): AwardPay {
            val lottery_count = parcel.readInt()
            val max_diamond = parcel.readInt()
            val vips_size = parcel.readInt()
            val vips = ArrayList<Int>(vips_size)
            repeat(vips_size) {
                vips.add(parcel.readInt())
            }
            return AwardPay(lottery_count, max_diamond, vips)
        }

        override fun newArray(size: Int): Array<AwardPay?> {
            return arrayOfNulls(size)
        }
    }
}
