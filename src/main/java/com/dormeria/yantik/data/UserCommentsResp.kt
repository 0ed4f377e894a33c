/*
 * Wraps a nullable list of UserComment for Parcel transport. It writes a presence flag, then the
 * count, then each comment inline through UserComment.writeToParcel. createFromParcel reverses
 * this, calling UserComment.CREATOR once per element, so this layout stays tied to UserComment's
 * field order.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class UserCommentsResp(
    var latest_ratings: List<UserComment>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // A flag of 0 stands for a null list. A flag of 1 is followed by the size and then the
            // elements, so an empty list writes 1 and then 0 and reads back as an empty list
            // rather than null.
            if (latest_ratings == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(latest_ratings!!.size)
                latest_ratings!!.forEach {
                    it.writeToParcel(out, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<UserCommentsResp> {
        override fun createFromParcel(parcel: Parcel): UserCommentsResp {
            return UserCommentsResp(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val list = ArrayList<UserComment>()
                    // The count is read once, when the range is built, so a stored 3 leads to
                    // three UserComment reads.
                    for (i in 0 until parcel.readInt()) {
                        list.add(UserComment.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<UserCommentsResp?> {
            return arrayOfNulls(size)
        }
    }
}
