/*
 * Parcels an optional list of BatchPayCheckInfo as a presence flag, then a count, then each
 * element in list order, and createFromParcel reads these back into an ArrayList.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class BatchPayOrders(var orders: List<BatchPayCheckInfo>?) : Parcelable {
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes only the flag 0, while an empty list writes 1 and a count of 0, so
        // each comes back as it went in.
        if (orders == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(orders!!.size)
            orders!!.map { it.writeToParcel(dest, flags) }
        }

    }
    companion object CREATOR : Parcelable.Creator<BatchPayOrders> {
        override fun createFromParcel(parcel: Parcel): BatchPayOrders {
            if (0 == parcel.readInt()) {
                return BatchPayOrders(null);
            } else {
                // cnt sets the list's capacity and runs the loop; for two orders the parcel holds
                // 1, then 2, then two BatchPayCheckInfo records.
                val cnt = parcel.readInt();
                val orders = ArrayList<BatchPayCheckInfo>(cnt)
                for (i in 0 until cnt) {
                    orders.add(BatchPayCheckInfo.CREATOR.createFromParcel(parcel))
                }
                return BatchPayOrders(orders)
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<BatchPayOrders>(size);
    }}
