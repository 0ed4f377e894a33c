/*
 * Holds one tag record and writes its six fields into a Parcel in declaration order, and
 * createFromParcel reads them back one by one.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class CommonUserTag(
 var id: Long,
 var name: String,
 var type: Int,
 var type_name: String,
 var tag: String,
 var count: Long
): Parcelable {
    /**
     * The type of each write must match the read in createFromParcel (Long, String, Int, String,
     * String, Long), because a Parcel carries no field names and one mismatch shifts every later
     * value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeInt(type)
        out.writeString(type_name)
        out.writeString(tag)
        out.writeLong(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommonUserTag> =
            object : Parcelable.Creator<CommonUserTag> {
                // Constructor arguments are evaluated left to right, so each read takes the next
                // value in write order.
                override fun createFromParcel(parcel: Parcel): CommonUserTag {
                    return CommonUserTag(
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readLong()
                    )
                }

                override fun newArray(size: Int): Array<CommonUserTag?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
