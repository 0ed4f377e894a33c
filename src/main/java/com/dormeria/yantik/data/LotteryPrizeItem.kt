/*
 * Describes one prize slot of a lottery and writes it to a Parcel field by field. CREATOR must
 * read the longs, ints, strings and type in exactly the order writeToParcel writes them, or every
 * later field shifts. The companion also holds integer type codes, two of them negative.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class LotteryPrizeItem(
    var id: Long = 0,
    var lottery_id: Long = 0,
    var rank: Int = 0,
    var quantity: Int = 0,//奖品数量
    var title: String = "",//标题
    var desc: String = "",//描述
    var img_url: String = "",//图片链接
    var type: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LotteryPrizeItem> = object : Parcelable.Creator<LotteryPrizeItem> {
            override fun createFromParcel(parcel: Parcel): LotteryPrizeItem {
                // Each readString is asserted non-null with !!, so a parcel that holds a null
                // string throws here. writeToParcel only writes the non-null String fields, so a
                // round trip holds.
                return LotteryPrizeItem(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<LotteryPrizeItem?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The negative codes here stay apart from the positive prize codes 1 through 3 declared
         * below.
         */
        var TYPE_LOCAL_START = -1
        var TYPE_LOCAL_EMPTY = -2//用于标识空类型
        var TYPE_PRIZE_VIP = 1
        var TYPE_PRIZE_FREE_CALL = 2
        var TYPE_PRIZE_COINS = 3
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(lottery_id)
        out.writeInt(rank)
        out.writeInt(quantity)
        out.writeString(title)
        out.writeString(desc)
        out.writeString(img_url)
        out.writeInt(type)
    }
}
