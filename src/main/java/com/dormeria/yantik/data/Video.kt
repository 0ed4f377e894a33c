/*
 * Holds a video's id, duration, URLs and dimensions, parceled field by field in a fixed order that
 * createFromParcel reads back by position.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Video(var id: Long = 0, var duration: Int = 0, var video_url: String? = null, var cover_url: String? = null,val width: Int = 0, val height: Int = 0) :
    Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // push each of the fields out to the Parcel...
        out.writeLong(id)
        out.writeInt(duration)
        // writeString accepts null and readString returns it, so the nullable URLs survive the
        // round trip.
        out.writeString(video_url)
        out.writeString(cover_url)
        out.writeInt(width)
        out.writeInt(height)
    }


    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Video> {
            // Reads must follow writeToParcel exactly: long, int, two strings, two ints;
            // reordering them would shift every later value.
            override fun createFromParcel(parcel: Parcel) = Video(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt())
            override fun newArray(size: Int): Array<Video?> =
                arrayOfNulls(size)
        }
    }
}
