/*
 * Describes one gift being sent to a user so it can travel between Android components as a Parcel;
 * writeToParcel and CREATOR must agree on field order and type, field by field.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class ChatGiftSnap(
    var category: Int,
    var id: Long,
    var to_uid: Long,
    var quantity: Int,
    var min_duration: Int = 500,
    var max_duration: Int = 2000,
        // 礼物的名称
    var name: String?,
        // 礼物的图标
    var icon: String?,
        // 礼物的动画类型
    var animation_type: Int,
        // 礼物的动画链接
    var animation_url: String?,
    var price: Int,
    var value: Int,

        // GIFT_TYPE_FEED GIFT_TYPE_PROFILE
    var gift_type: Int = 0,
    var feed_id: Long = 0L
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order here is the wire format: fourteen values (ints, longs and nullable strings), which
     * createFromParcel reads back in the same sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(category)
        out.writeLong(id)
        out.writeLong(to_uid)
        out.writeInt(quantity)
        out.writeInt(min_duration)
        out.writeInt(max_duration)
        out.writeString(name)
        out.writeString(icon)
        out.writeInt(animation_type)
        out.writeString(animation_url)
        out.writeInt(price)
        out.writeInt(value)
        out.writeInt(gift_type)
        out.writeLong(feed_id)
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, where Android looks it up when unparcelling.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatGiftSnap> {
            override fun createFromParcel(parcel: Parcel): ChatGiftSnap {
                // Arguments are positional, so the read order must also match the constructor's
                // parameter order; min_duration and max_duration come from the parcel, not from
                // their 500 and 2000 defaults.
                return ChatGiftSnap(
                    parcel.readInt(), parcel.readLong(), parcel.readLong(), parcel.readInt(),
                    parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt(),
                    parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<ChatGiftSnap?> {
                return arrayOfNulls(size)
            }
        }

        // 个人页面礼物
        var GIFT_TYPE_PROFILE = 2
        // feed礼物
        var GIFT_TYPE_FEED = 1

    }
}
