/*
 * Pairs an integer result with an optional PayOrderInfo and parcels both, using a leading int flag
 * to tell a missing order from a present one.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class BatchPayCheckInfo(var result: Int = 0, var order: PayOrderInfo? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(result)
        // A null order writes 0, and any other order writes 1 followed by the order's own fields;
        // the creator reads this flag before it decides whether to read an order.
        if (order == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            order!!.writeToParcel(dest, flags)
        }

    }

    companion object CREATOR : Parcelable.Creator<BatchPayCheckInfo> {
        override fun createFromParcel(parcel: Parcel) = BatchPayCheckInfo(parcel.readInt(),
                if(parcel.readInt() == 0) null else PayOrderInfo.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<BatchPayCheckInfo>(size);
    }}
