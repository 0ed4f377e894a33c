/*
 * Wraps the result of a call check from the Club9Call protobuf response so it can be passed
 * between Android components as a Parcelable. The secondary constructor copies each proto field
 * and maps noDisturb into disturb, while writeToParcel and CREATOR must agree on field order and
 * types.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.auvchat.proto.club9.Club9Call

@SuppressLint("ParcelCreator")
data class CheckCallRsp(
    var code: Int,
    var msg: String,
    var balance: Long,
    var hasExpCard: Int,
    var chatPrice: Long,
    var firstPay: Int,
    var disturb: Int
) :
    Parcelable {

    /**
     * Passes the proto fields by position, so their order must match the primary constructor's
     * property list.
     */
    constructor(protoObj: Club9Call.CheckCallRsp) : this(
        protoObj.code,
        protoObj.msg,
        protoObj.balance,
        protoObj.hasExpCard,
        protoObj.chatPrice,
        protoObj.firstPay,
        protoObj.noDisturb
    )

    /**
     * True only when the value is exactly 1, so 0, 2 or any other value gives false.
     */
    fun hasChatCallExperienceCard(): Boolean {
        return hasExpCard == 1
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes seven values in declaration order, and createFromParcel reads them back in that same
     * order, so a new field must be added at the same position in both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(code)
        out.writeString(msg)
        out.writeLong(balance)
        out.writeInt(hasExpCard)
        out.writeLong(chatPrice)
        out.writeInt(firstPay)
        out.writeInt(disturb)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckCallRsp> =
            object : Parcelable.Creator<CheckCallRsp> {

                override fun createFromParcel(parcel: Parcel): CheckCallRsp {
                    // The non-null assertion on readString throws if the parcel holds a null
                    // string there.
                    return CheckCallRsp(
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readInt(),
                        parcel.readLong(),
                        parcel.readInt(),
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<CheckCallRsp?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * A null proto gives null instead of an object.
         */
        fun fromProtoObj(rsp: Club9Call.CheckCallRsp?): CheckCallRsp? {
            return if (rsp == null) null else CheckCallRsp(rsp)
        }
    }

}
