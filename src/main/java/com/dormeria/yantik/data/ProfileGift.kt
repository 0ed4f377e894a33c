/*
 * Describes a profile gift by id, name, icon and total count, and passes it between components as
 * a Parcelable. writeToParcel writes Long, String, String, Int, and CREATOR reads them in that
 * order. The !! on each readString holds because both strings are non-null when written.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class ProfileGift(
    var gift_id: Long = 0,
    var name: String = "",
    var icon: String = "",
    var total_count: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileGift> {
            override fun createFromParcel(parcel: Parcel): ProfileGift {
                return ProfileGift(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ProfileGift?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(gift_id)
        out.writeString(name)
        out.writeString(icon)
        out.writeInt(total_count)
    }


}
