/*
 * Carries a media id and type as a Parcelable; writeToParcel and createFromParcel move the two
 * fields in the same order, long then int.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class UserMediaJsonType(var id: Long = 0L, var type: Int):
    Parcelable {
    /**
     * No-argument form, giving id 0 and type 0.
     */
    constructor() :
            this(0L, 0)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserMediaJsonType> {
            override fun createFromParcel(parcel: Parcel) = UserMediaJsonType(
                parcel.readLong(),
                parcel.readInt())
            override fun newArray(size: Int): Array<UserMediaJsonType?> =
                arrayOfNulls(size)
        }
    }
}
