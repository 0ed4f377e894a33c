/*
 * Holds a raw config string and, on demand, parses it with Gson as a JSON array of banner entries.
 * Only the raw string goes into the Parcel, and each call parses it again instead of storing the
 * list.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@SuppressLint("ParcelCreator")
data class ConfigsBannerResp(
    var value: String? = null
): Parcelable {
    fun getBannerList(): List<BannerDetailData>? {
        if (null == value) return null
        // The anonymous TypeToken subclass keeps the List<BannerDetailData> element type, which a
        // plain class literal would lose to erasure.
        val type = object: TypeToken<List<BannerDetailData>>() {}.type
        return Gson().fromJson<List<BannerDetailData>>(value, type)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so a missing value stays null after
        // the round trip.
        out.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigsBannerResp> =
            object : Parcelable.Creator<ConfigsBannerResp> {
                override fun createFromParcel(parcel: Parcel): ConfigsBannerResp {
                    return ConfigsBannerResp(
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<ConfigsBannerResp?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
