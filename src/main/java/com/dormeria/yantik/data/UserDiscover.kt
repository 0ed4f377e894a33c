/*
 * Bundles a User with a nullable list of UserMedia for Parcel transport. The user goes through
 * writeParcelable, which stores its class name. The media list uses the same flag, count and
 * inline elements layout as UserCommentsResp, and each element is rebuilt through
 * UserMedia.CREATOR.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class UserDiscover(
    var user : User,
    var pic_video_list: List<UserMedia>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // The user is written first, so createFromParcel must read it before the list flag.
            writeParcelable(user, flags)
            if (pic_video_list == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(pic_video_list!!.size)
                pic_video_list!!.forEach {
                    it.writeToParcel(out, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<UserDiscover> {
        override fun createFromParcel(parcel: Parcel): UserDiscover {
            return UserDiscover(
                parcel.readParcelable(UserDiscover::class.java.classLoader)!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val list = ArrayList<UserMedia>()
                    for (i in 0 until parcel.readInt()) {
                        list.add(UserMedia.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<UserDiscover?> {
            return arrayOfNulls(size)
        }
    }
}
