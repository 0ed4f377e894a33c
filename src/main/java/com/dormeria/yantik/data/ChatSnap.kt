/*
 * Parcelable summary of a chat message's state: type, status, category, count, user id and the
 * self value.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class ChatSnap(
    var type: Int,
    // 消息所处的状态
    var status: Int,
    var category: Int = 6,
    var count: Int,
    var user_id: Long,
    var self: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes six values in declaration order; createFromParcel reads them back positionally, so
     * reordering either side or the constructor shifts every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeInt(status)
        out.writeInt(category)
        out.writeInt(count)
        out.writeLong(user_id)
        out.writeInt(self)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatSnap> {
            override fun createFromParcel(parcel: Parcel): ChatSnap {
                return ChatSnap(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readLong(), parcel.readInt())
            }

            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<ChatSnap?> {
                return arrayOfNulls(size)
            }
        }
    }


}
