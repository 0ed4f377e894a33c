/*
 * Converts a gift push received during a call from its protobuf message into a parcelable value,
 * and carries it through a Parcel. The proto constructor copies each field and wraps the nested
 * gift in Gift. writeToParcel and CREATOR.createFromParcel must use the same field order: call_id,
 * gift, quantity, from_uid, to_uid, create_time. A Parcel stores no field names.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.auvchat.proto.club9.Club9Call

@SuppressLint("ParcelCreator")
data class ChatCallGiftPSH(
    val call_id: Long,
    var gift: Gift,
    var quantity: Int,
    var from_uid: Long,
    var to_uid: Long,
    var create_time: Long
) : Parcelable {

    constructor(protoObj: Club9Call.ChatCallGiftPSH) : this (
        protoObj.callId,
        Gift(protoObj.gift),
        protoObj.quantity,
        protoObj.fromUid,
        protoObj.toUid,
        protoObj.createTime
    )


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dist: Parcel, flags: Int) {
        dist.let {
            it.writeLong(this.call_id)
            // written inline, read back with Gift.CREATOR
            this.gift.writeToParcel(it, flags)
            it.writeInt(this.quantity)
            it.writeLong(this.from_uid)
            it.writeLong(this.to_uid)
            it.writeLong(this.create_time)
        }
    }

    companion object CREATOR : Parcelable.Creator<ChatCallGiftPSH> {
        override fun createFromParcel(parcel: Parcel): ChatCallGiftPSH {
            // Values are read by position, so a field added to writeToParcel needs a read at the
            // same spot here, or every later read is shifted.
            return ChatCallGiftPSH(
                parcel.readLong(),
                Gift.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ChatCallGiftPSH?> {
            return arrayOfNulls(size)
        }
    }
}
