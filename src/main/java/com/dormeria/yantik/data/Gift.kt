/*
 * Describes one gift, built either from a Club9Object.Gift proto or from a Parcel, and flattens it
 * to a Parcel field by field. A gift's identity is its id alone: equals and hashCode ignore every
 * other field, including selected, so sets and map lookups treat two copies with the same id as
 * one gift. fromProtoList turns a whole proto list into these objects through the proto
 * constructor.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.auvchat.proto.club9.Club9Object

@SuppressLint("ParcelCreator")
data class Gift(
    var id: Long,
    var min_duration: Int = 500,
    var max_duration: Int = 2000,
    var name: String?,
    var icon: String?,                  // 文件地址
    var type: String?,                     // 礼物分类id
    var animation_type: Int,            // > 0 即是大礼物，有礼物动画
    var animation_url: String?,         // 大礼物动画资源包url
    var price: Int,                     // 单价
    var value: Int,                      // 价值
    var selected: Boolean = false       // 是否被选中
) : Parcelable {

    /**
     * Every gift built from a proto gets type "1", and selected keeps its default of false.
     */
    constructor(protoObj: Club9Object.Gift) : this(
        protoObj.id,
        protoObj.minDuration,
        protoObj.maxDuration,
        protoObj.name,
        protoObj.icon,
        "1",
        protoObj.animationType,
        protoObj.animationUrl,
        protoObj.price,
        protoObj.value,
    )

    /**
     * Two gifts with id 7 are equal even if only one of them is selected, which keeps equals
     * consistent with hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is Gift && (other === this || this.id == other.id)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * 是否是大礼物
     * @return true：大礼物，false：普通礼物
     */
    fun isBigGift(): Boolean = animation_type > 0
    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel exactly, since a Parcel
     * carries no field names; selected is sent as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeInt(min_duration)
        out.writeInt(max_duration)
        out.writeString(name)
        out.writeString(icon)
        out.writeString(type)
        out.writeInt(animation_type)
        out.writeString(animation_url)
        out.writeInt(price)
        out.writeInt(value)
        out.writeInt(if (selected) 1 else 0)
    }

    companion object {
        @JvmField
    final val CREATOR = object: Parcelable.Creator<Gift> {
            override fun createFromParcel(parcel: Parcel): Gift {
                return Gift(
                    id = parcel.readLong(),
                    min_duration = parcel.readInt(),
                    max_duration = parcel.readInt(),
                    name = parcel.readString(),
                    icon = parcel.readString(),
                    type = parcel.readString(),
                    animation_type = parcel.readInt(),
                    animation_url = parcel.readString(),
                    price = parcel.readInt(),
                    value = parcel.readInt(),
                    selected = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Gift?> {
                return arrayOfNulls(size)
            }

        }

        /**
         * A null list yields null rather than an empty list.
         */
        fun fromProtoList(list: List<Club9Object.Gift>?): List<Gift>? {
            return list?.map { Gift(it) }
        }
    }
}
