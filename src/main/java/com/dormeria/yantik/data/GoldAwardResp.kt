/*
 * Carries a coin reward count and an optional GoldAwardData through an Android Parcel.
 * writeToParcel writes the count, then a presence flag, then the nested data. CREATOR reads them
 * back in that same order.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class GoldAwardResp(var reward_coins: Int = 0, var reward: GoldAwardData?) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoldAwardResp> {
        override fun createFromParcel(parcel: Parcel): GoldAwardResp {
            // Reads reward_coins first, then a 0/1 flag. Only a nonzero flag lets GoldAwardData
            // read the bytes that follow.
            return GoldAwardResp(parcel.readInt(), if (parcel.readInt() == 0) null else GoldAwardData.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<GoldAwardResp?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(reward_coins)
        reward.also {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
    }
}
