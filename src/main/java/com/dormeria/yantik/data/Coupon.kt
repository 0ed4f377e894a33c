/*
 * Holds one coupon record of seven numeric fields and copies them into and out of a Parcel in a
 * fixed order.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Coupon(
    var id: Long,
    var uid: Long,
    var coupon_id: Long,
    var chat_duration: Int,
    var diamond_amount: Int,
    var vip_duration: Long,
    var status: Int
): Parcelable {
    /**
     * Each write must have the same width as its read, with writeInt for Int fields and writeLong
     * for Long fields. Changing a property between Int and Long means changing both sides, or
     * every later field reads misaligned bytes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(uid)
        out.writeLong(coupon_id)
        out.writeInt(chat_duration)
        out.writeInt(diamond_amount)
        out.writeLong(vip_duration)
        out.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Coupon> =
            object : Parcelable.Creator<Coupon> {
                override fun createFromParcel(parcel: Parcel): Coupon {
                    // Arguments are evaluated in order, so the reads follow the same sequence as
                    // the writes in writeToParcel.
                    return Coupon(
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readLong(),
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<Coupon?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
