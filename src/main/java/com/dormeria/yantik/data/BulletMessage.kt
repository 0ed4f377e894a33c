/*
 * Represents a room message with its sender and a type code, gives checks for types 1 and 2, and
 * parcels all seven fields in constructor order.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class BulletMessage(var room_id: Long, var msg_id: Long, var text_content: String?, var local_id: Long,
                         var member: RoomMember, var create_time: Long, var type: Int = 0) : Parcelable { //0:普通消息、1:公告、2:提示

    fun isGongGao(): Boolean = type == 1

    fun isWarning(): Boolean = type == 2

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(room_id)
        dest.writeLong(msg_id)
        dest.writeString(text_content)
        dest.writeLong(local_id)
        // The member's fields sit inline between local_id and create_time, so RoomMember's creator
        // has to read back exactly what its writeToParcel wrote.
        member.writeToParcel(dest, flags)
        dest.writeLong(create_time)
        dest.writeInt(type)
    }
    companion object CREATOR : Parcelable.Creator<BulletMessage> {
        /**
         * Kotlin evaluates arguments from left to right, so these reads happen in the same order
         * as the writes in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): BulletMessage =
                BulletMessage(parcel.readLong(), parcel.readLong(), parcel.readString(), parcel.readLong(),
                        RoomMember.CREATOR.createFromParcel(parcel), parcel.readLong(), parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<BulletMessage>(size);
    }}
