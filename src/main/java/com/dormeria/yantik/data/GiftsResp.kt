/*
 * Bundles the gift categories with a flat gift list so both can pass through a Parcel. Each list
 * is written as its size followed by its elements through their own writeToParcel. CREATOR reads
 * the counts and elements back in the same order, so the two halves must stay in this sequence.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class GiftsResp(
    var types: List<GiftType>,
    var gifts: List<Gift>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // These lists are non-null, so only a count precedes the items, with no presence marker as
        // in GiftType.
        out.writeInt(types.size)
        types.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(gifts.size)
        gifts.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object {

        @JvmField
        final val CREATOR = object: Parcelable.Creator<GiftsResp> {
            override fun createFromParcel(parcel: Parcel): GiftsResp {
                return GiftsResp(
                    types = parcel.readInt().let { count ->
                        ArrayList<GiftType>(count).also {
                            // Each GiftType read consumes its own nested gifts before the next
                            // type begins.
                            for (i in 0 until count) {
                                it.add(GiftType.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    gifts = parcel.readInt().let { count ->
                        ArrayList<Gift>(count).also {
                            for (i in 0 until count) {
                                it.add(Gift.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<GiftsResp?> {
                return arrayOfNulls(size)
            }

        }
    }
}
