/*
 * Describes a payment order and makes it Parcelable: its ids, pay mode, a total in the paying
 * currency, a second total with its base currency, and an account type. The eight fields are
 * written in declaration order and read back in the same order by CREATOR. Adding a field means
 * changing both sides, or every later read shifts.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class PayOrderInfo(
    var id: Long = 0,
    var uid: Long = 0,
    var pay_mode: Int = 0,
    var total_price: Float = 0f,
    var pay_currency: String = "",
    var base_total_price: Float = 0f,
    var base_currency: String = "",
    var account_type: Int = 0,
) : Parcelable {
    companion object {
        const val PAY_VIP_TYPE = 9

        @JvmField
        val CREATOR = object : Parcelable.Creator<PayOrderInfo> {
            override fun createFromParcel(parcel: Parcel): PayOrderInfo {
                // Reads follow writeToParcel exactly: two Longs and an Int, then a Float and
                // String for the pay total, a Float and String for the base total, and a final
                // Int.
                return PayOrderInfo(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readFloat(),
                    parcel.readString()!!,
                    parcel.readFloat(),
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<PayOrderInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(uid)
        out.writeInt(pay_mode)
        out.writeFloat(total_price)
        out.writeString(pay_currency)
        out.writeFloat(base_total_price)
        out.writeString(base_currency)
        out.writeInt(account_type)
    }


}
