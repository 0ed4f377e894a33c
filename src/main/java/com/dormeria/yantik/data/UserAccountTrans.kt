/*
 * Describes one account transaction: ids, type and status codes with their texts, amount, creation
 * time and a nested extension. writeToParcel writes the fields in constructor order and ends with
 * the extension's own data. createFromParcel reads them back in that same order.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.dormeria.util.UiUtils

@SuppressLint("ParcelCreator")
data class UserAccountTrans(
    var id: Long,
    var business_id: Long,
    var type: Int,
    var status: Int,
    var type_desc: String,
    var type_icon: String,
    var status_desc: String,
    var info: String,
    var amount: Float,
    var create_time: Long,
    var extend: UserAccountTransExtend
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(business_id)
        out.writeInt(type)
        out.writeInt(status)
        out.writeString(type_desc)
        out.writeString(type_icon)
        out.writeString(status_desc)
        out.writeString(info)
        out.writeFloat(amount)
        out.writeLong(create_time)
        // The extension is written last, so its CREATOR must run after every flat field has been
        // read.
        extend.writeToParcel(out, flags)
    }

    override fun describeContents(): Int = 0

    /**
     * Formatted from amount on each access.
     */
    val formatAmount: String get() {
        return UiUtils.formatPriceSmart(amount)
    }

    companion object CREATOR : Parcelable.Creator<UserAccountTrans> {
        override fun createFromParcel(parcel: Parcel): UserAccountTrans {
            return UserAccountTrans(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readLong(),
                UserAccountTransExtend.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UserAccountTrans?> {
            return arrayOfNulls(size)
        }
    }
}
