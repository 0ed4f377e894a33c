/*
 * Packs eleven string properties into an Android Parcel and rebuilds them from one. writeToParcel
 * and CREATOR.createFromParcel both go through the fields in declaration order, so reordering,
 * adding or removing a property means changing both methods in step.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class AdjustUploadData (
    var tt: String = "",
    var tn: String = "",
    var net: String = "",
    var cam: String = "",
    var adg: String = "",
    var cre: String = "",
    var cl: String = "",
    var adid: String = "",
    var ct: String = "",
    var ca: String = "",
    var cc: String = ""
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tt)
        parcel.writeString(tn)
        parcel.writeString(net)
        parcel.writeString(cam)
        parcel.writeString(adg)
        parcel.writeString(cre)
        parcel.writeString(cl)
        parcel.writeString(adid)
        parcel.writeString(ct)
        parcel.writeString(ca)
        parcel.writeString(cc)
    }

    companion object CREATOR : Parcelable.Creator<AdjustUploadData> {
        override fun createFromParcel(parcel: Parcel): AdjustUploadData {
            // Arguments are evaluated left to right, so the reads fill tt through cc in the order
            // they were written. The !! holds because writeToParcel only writes non-null strings,
            // but a null string from any other writer would throw here.
            return AdjustUploadData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AdjustUploadData?> {
            return arrayOfNulls(size)
        }
    }
}
