/*
 * Keeps payment orders keyed by a long. It writes the map to a Parcel as a count followed by
 * key/order pairs, and CREATOR reads them back in the same layout.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class PayCheckOrders(
    var orders: HashMap<Long, PayCheckOrder> = hashMapOf()
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PayCheckOrders> {
        override fun createFromParcel(parcel: Parcel): PayCheckOrders {
            val size = parcel.readInt()
            // Sized up front to the written count. A count of zero gives an empty map.
            val payCheckOrders: HashMap<Long, PayCheckOrder> = HashMap(size)
            // Each key is read before its order's fields, matching the pair order in
            // writeToParcel.
            repeat(size) { _ ->
                payCheckOrders[parcel.readLong()] = PayCheckOrder.createFromParcel(parcel)
            }
            return PayCheckOrders(payCheckOrders)
        }

        override fun newArray(size: Int): Array<PayCheckOrders?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        val size = orders.size
        out.writeInt(size)
        for ((k, v) in orders) {
            out.writeLong(k)
            v.writeToParcel(out, flags)
        }
    }
}
