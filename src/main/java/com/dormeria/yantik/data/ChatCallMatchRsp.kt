/*
 * Wraps the server's reply to a call match request in a parcelable value. fromProtoObj turns a
 * null proto into null; otherwise it calls the secondary constructor, which passes the proto's
 * avatar list as randomAvatars. The Parcel order is code, msg, waitCount, randomAvatars. The list
 * is written with writeStringList and rebuilt by createStringArrayList, so it comes back null if
 * null was written.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.auvchat.proto.club9.Club9Call

@SuppressLint("ParcelCreator")
data class ChatCallMatchRsp(
    var code: Int,
    var msg: String? = null,
    var waitCount: Int,
    var randomAvatars: MutableList<String>? = null
) : Parcelable {
    companion object {
        fun fromProtoObj(rsp: Club9Call.ChatCallMatchRsp?): ChatCallMatchRsp? {
            return rsp?.let {
                ChatCallMatchRsp(it)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ChatCallMatchRsp> = object : Parcelable.Creator<ChatCallMatchRsp> {
            override fun createFromParcel(parcel: Parcel): ChatCallMatchRsp {
                return ChatCallMatchRsp(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<ChatCallMatchRsp?> {
                return arrayOfNulls(size)
            }
        }
    }
    constructor(protoObj: Club9Call.ChatCallMatchRsp) : this(
        protoObj.code,
        protoObj.msg,
        protoObj.waitCount,
        protoObj.randomAvatarsList
    )


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        dest.writeString(msg)
        dest.writeInt(waitCount)
        dest.writeStringList(randomAvatars)
    }
}
