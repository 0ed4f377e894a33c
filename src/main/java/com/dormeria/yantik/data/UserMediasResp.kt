/*
 * Wraps a nullable list of UserMedia entries for passing through a Parcel. The list is written as
 * a presence flag, then a count, then each entry's fields, and createFromParcel reads the same
 * sequence back into an ArrayList.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class UserMediasResp(var pic_video_list: List<UserMedia>?):
    Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null list writes only 0; an empty list writes 1 then size 0, so it reads back as an
        // empty list rather than null.
        if (pic_video_list == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(pic_video_list!!.size)
            for (item in pic_video_list!!) {
                // Items are written without a class name, so they must be read with
                // UserMedia.CREATOR as below.
                item.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserMediasResp> {
            override fun createFromParcel(parcel: Parcel): UserMediasResp {
                val voiceTags: List<UserMedia>?
                if (parcel.readInt() == 0) {
                    voiceTags = null
                } else {
                    val size = parcel.readInt()
                    voiceTags = ArrayList(size)
                    for (i in 0 until size) {
                        voiceTags.add(
                            UserMedia.CREATOR.createFromParcel(
                                parcel)
                        )
                    }
                }
                return UserMediasResp(
                    voiceTags)
            }

            override fun newArray(size: Int): Array<UserMediasResp?> =
                arrayOfNulls(size)
        }
    }
}
