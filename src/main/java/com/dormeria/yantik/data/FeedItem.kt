/*
 * Holds a feed post: an id, the author, an optional list of media, and text. It writes the list
 * itself as a presence flag, a count and then each FeedMedia inline. The reader rebuilds exactly
 * that many items in the same order.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class FeedItem(
    var id: Long = 0,
    var user: User,
    var files: List<FeedMedia>? = null,
    var text: String = ""
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeParcelable(user, flags)
        // A null list writes 0. An empty list writes 1 and then 0, so it reads back as an empty
        // list rather than null.
        if (files == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(files!!.size)
            files!!.forEach { i ->
                i.writeToParcel(out, flags)
            }
        }
        out.writeString(text)
    }

    companion object CREATOR : Parcelable.Creator<FeedItem> {
        override fun createFromParcel(parcel: Parcel): FeedItem {
            return FeedItem(
                parcel.readLong(),
                parcel.readParcelable(FeedItem::class.java.classLoader)!!,
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    // The sequence is lazy, so take(size) calls the creator exactly size times.
                    // For example, a count of 2 consumes two FeedMedia records and leaves the
                    // parcel positioned at the text.
                    generateSequence { FeedMedia.CREATOR.createFromParcel(parcel) }.take(size).toList()
                },
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FeedItem?> {
            return arrayOfNulls(size)
        }
    }
}
