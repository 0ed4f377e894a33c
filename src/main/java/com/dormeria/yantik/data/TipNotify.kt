/*
 * Carries a tip's icon URL and message text, built from the protobuf TipNotify and passed through
 * Android Parcels. CREATOR reads the two strings back in the order writeToParcel writes them.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.auvchat.proto.club9.Club9Common

@SuppressLint("ParcelCreator")
data class TipNotify(
    var icon_url: String,
    var msg: String
) : Parcelable {

    constructor(protoObj: Club9Common.TipNotify) : this(protoObj.iconUrl, protoObj.msg)


    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(icon_url)
        out.writeString(msg)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TipNotify> =
            object : Parcelable.Creator<TipNotify> {
                override fun createFromParcel(parcel: Parcel): TipNotify {
                    // Reads icon_url first and then msg, matching the write order. The !! expects
                    // both strings to have been written non-null.
                    return TipNotify(parcel.readString()!!, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<TipNotify?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Returns null for a null message, so callers can pass an absent protobuf field directly.
         */
        fun fromProtoObj(notify: Club9Common.TipNotify?): TipNotify? {
            return notify?.let {
                TipNotify(notify)
            }
        }
    }
}
