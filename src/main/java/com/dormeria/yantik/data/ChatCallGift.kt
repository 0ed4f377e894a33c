/*
 * Represents a gift sent during a chat call: a SendingGift that also carries the chat id and the
 * sender and receiver User objects. The overrides answer display questions from the from and to
 * users. isSendByMe checks the sender uid against the application's current user. writeToParcel
 * and CREATOR.createFromParcel must keep the same order: quantity, chat id, the two users, the
 * gift, then the two timestamps.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.dormeria.yantik.YantikApplication

/**
 * The underscore-named parameters are passed to SendingGift and also kept as this class's own
 * properties, and those properties are what gets written to the parcel.
 */
@SuppressLint("ParcelCreator")
class ChatCallGift(var quantity_: Int,
                   var chat_id: Long,

                   var from: User,
                   var to: User,
                   var gift_: Gift,
                   var displayTime_: Long = 0,    //message.display_time  设为消息的时间戳
                   var create_time_: Long = 0L)
    : SendingGift(quantity_, gift_, displayTime_, create_time_), Parcelable{

    /**
     * A null avatar URL or nickname is returned as an empty string, so callers always get a
     * non-null value.
     */
    override fun fromAvatarUrl(): String {
        return from.avatar_url ?: ""
    }

    override fun fromNickName(): String {
        return from.nick_name ?: ""
    }

    /**
     * True only when the other gift is also a ChatCallGift with an equal sender, receiver and
     * gift, each compared with ==. Quantity and the timestamps are ignored.
     */
    override fun isFromSamePersonAndSameGift(gift: SendingGift?): Boolean {
        return gift != null
                && gift is ChatCallGift
                && from == gift.from && this.gift == gift.gift && to == gift.to
    }

    override fun isSendByMe(): Boolean {
        return YantikApplication.instance.isCurrentUser(from.uid)
    }

    override fun toNickName(): String {
        return to?.nick_name ?: ""
    }

    override fun describeContents(): Int { return 0 }

    /**
     * Users go through writeParcelable, which also records the class, while the gift is written
     * inline by its own writeToParcel. The reader must therefore call Gift.CREATOR directly at
     * that same spot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(quantity_)
        dest.writeLong(chat_id)
        dest.writeParcelable(from, flags)
        dest.writeParcelable(to, flags)
        gift_.writeToParcel(dest, flags)
        dest.writeLong(displayTime_)
        dest.writeLong(create_time_)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatCallGift> {
            // ChatCallGift's class loader is used to resolve User, and both users are forced
            // non-null, so a parcel that holds a null user throws here.
            override fun createFromParcel(source: Parcel): ChatCallGift {
                return  ChatCallGift(
                        source.readInt(),
                        source.readLong(),
                        source.readParcelable<User>(ChatCallGift::class.java.classLoader)!!,
                        source.readParcelable<User>(ChatCallGift::class.java.classLoader)!!,
                        Gift.CREATOR.createFromParcel(source),
                        source.readLong(),
                        source.readLong())
            }
            override fun newArray(size: Int): Array<ChatCallGift?> { return arrayOfNulls(size) }
        }
    }


}
