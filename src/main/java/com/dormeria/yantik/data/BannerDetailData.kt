/*
 * Holds a banner's image URL, a type flag and a scheme URL, and writes them to a Parcel as a
 * string, an int, then a string.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class BannerDetailData(var image_url: String?, var type: Int = WEB_TYPE, var scheme_url: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(image_url)
        // type sits between the two strings, and createFromParcel reads in this exact order, so
        // changing the order on either side shifts every field.
        dest.writeInt(type)
        dest.writeString(scheme_url)
    }

    companion object CREATOR : Parcelable.Creator<BannerDetailData> {
        const val WEB_TYPE = 0
        const val NATIVE_TYPE = 1
        override fun createFromParcel(parcel: Parcel) =
                BannerDetailData(parcel.readString(), parcel.readInt(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<BannerDetailData>(size);
    }
}
