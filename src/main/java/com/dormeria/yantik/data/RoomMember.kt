/*
 * Models one member of a room, with mic, camera and chat states, contribution counters and an
 * optional nested User, and moves it through a Parcel. Identity rests on ucode alone: equals and
 * hashCode ignore every other field. Two instances with the same ucode but different status or mic
 * values therefore count as equal in sets and maps. The parcel constructor reads twenty values by
 * position, in exactly the order writeToParcel writes them.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class RoomMember( var uid: Long =0L, var room_id:Long =0,var ucode:String="",var nick_name:String?="",var avatar_url:String?="",var level_num:Int=0,
                       var status:Int=0,var chat_status:Int=0,var mic_status:Int=1,var contribution:Long=0,var cam_status:Int=0,var join_time:Long=0,
                       var user: User?=null, var chat_contribution:Long=0,val  block_term:Int=0
                        , var chat_duration:Long=0, var level_cate:Int=0, var role_id:Int=0, var mic_no:Int=-1
                       ,var mic_baned: Int = 0
):
    Parcelable{
    /**
     * Only another RoomMember can match, and the comparison uses ucode alone, so a member fetched
     * again with a changed status still equals the old entry. hashCode below must stay on ucode
     * alone to keep that contract.
     */
    override fun equals(other: Any?): Boolean {
        return if(other != null&&other is RoomMember){
            if (other === this) {
            true
        }else{
                ucode==other.ucode
            }

        }else {
            false
        }
    }
    override fun hashCode(): Int {
        var result = ucode.hashCode()
        return result
    }

    /**
     * The reads are positional, so adding, removing or reordering a field needs the same change in
     * writeToParcel, or every later value shifts. ucode uses !! and throws if a null was written.
     * The nested User is read with this class's loader.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readParcelable(RoomMember::class.java.classLoader),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        parcel.writeLong(room_id)
        parcel.writeString(ucode)
        parcel.writeString(nick_name)
        parcel.writeString(avatar_url)
        parcel.writeInt(level_num)
        parcel.writeInt(status)
        parcel.writeInt(chat_status)
        parcel.writeInt(mic_status)
        parcel.writeLong(contribution)
        parcel.writeInt(cam_status)
        parcel.writeLong(join_time)
        // The nested User may be null; writeParcelable records that case, so readParcelable in the
        // constructor returns null for it.
        parcel.writeParcelable(user,flags)
        parcel.writeLong(chat_contribution)
        parcel.writeInt((block_term))
        parcel.writeLong(chat_duration)
        parcel.writeInt(level_cate)
        parcel.writeInt(role_id)
        parcel.writeInt(mic_no)
        parcel.writeInt(mic_baned)
    }

    companion object CREATOR : Parcelable.Creator<RoomMember> {
        override fun createFromParcel(parcel: Parcel): RoomMember {
            return RoomMember(parcel)
        }

        override fun newArray(size: Int): Array<RoomMember?> {
            return arrayOfNulls(size)
        }
    }

}
