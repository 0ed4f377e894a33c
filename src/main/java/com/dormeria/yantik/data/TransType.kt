/*
 * Pairs a numeric id with its description text and makes the pair Parcelable. The companion object
 * itself serves as CREATOR.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class TransType(
    var id: Long,
    var type_desc: String
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(type_desc)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TransType> {
        override fun createFromParcel(parcel: Parcel): TransType {
            // Reads the long before the string, mirroring writeToParcel. Reordering either side
            // breaks decoding.
            return TransType(parcel.readLong(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TransType?> {
            return arrayOfNulls(size)
        }
    }
}
