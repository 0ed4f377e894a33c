/*
 * Describes one bullet entry: an id, the sending and receiving users, and an optional gift. Both
 * users go through writeParcelable, while the gift is written inline behind a 0/1 flag. The reader
 * must take the fields in that same order.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class FeedBulletItem(
    var id: Long = 0,
    var from: User,
    var to: User,
    var gift: Gift?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeParcelable(from, flags)
        out.writeParcelable(to, flags)
        // The flag is needed because the gift's fields are written directly, with no null marker
        // of their own.
        if (gift == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            gift!!.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<FeedBulletItem> {
        override fun createFromParcel(parcel: Parcel): FeedBulletItem {
            // The !! calls mean a parcel with a null sender or receiver throws when read, since
            // both fields are non-null.
            return FeedBulletItem(
                parcel.readLong(),
                parcel.readParcelable(FeedBulletItem::class.java.classLoader)!!,
                parcel.readParcelable(FeedBulletItem::class.java.classLoader)!!,
                if (parcel.readInt() == 0) null else Gift.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<FeedBulletItem?> {
            return arrayOfNulls(size)
        }
    }
}
