/*
 * Holds a match push for a call, built from the protobuf message, and carries it through a Parcel.
 * The call is written inline with no type header. match_user goes through writeParcelable, which
 * records its class. So the two are read back in different ways, in the same order they were
 * written.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.auvchat.proto.club9.Club9Call

@SuppressLint("ParcelCreator")
data class ChatCallMatchPSH(
    var call: ChatCall,
    var match_user: User,
    var match_id: Long
) : Parcelable {
    constructor(protoObj: Club9Call.ChatCallMatchPSH) : this (
        ChatCall(protoObj.call),
        UserUtil.fromProto(protoObj.matchUser),
        protoObj.matchId
    )


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dist: Parcel, flags: Int) {
        dist.let {
            // written inline, read back with ChatCall.CREATOR
            this.call.writeToParcel(it, flags)
            it.writeParcelable(this.match_user, flags)
            it.writeLong(this.match_id)
        }
    }

    companion object CREATOR : Parcelable.Creator<ChatCallMatchPSH> {
        override fun createFromParcel(parcel: Parcel): ChatCallMatchPSH {
            return ChatCallMatchPSH(
                ChatCall.CREATOR.createFromParcel(parcel),
                parcel.readParcelable<User>(ChatCallMatchPSH::class.java.classLoader)!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ChatCallMatchPSH?> {
            return arrayOfNulls(size)
        }
    }
}
