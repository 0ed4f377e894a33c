/*
 * Groups gifts under one category and splits them into pages of eight for display. The gift list
 * is parcelled behind a 1/0 presence marker and a count, then each gift goes through Gift's own
 * writeToParcel. CREATOR reads the same sequence back through Gift.CREATOR.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class GiftType(
    var id: String?,
    var name: String?,
    var gifts: List<Gift>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        // A null list writes only 0, while a present list, even an empty one, writes 1 and then
        // its size, so null and empty come back distinct.
        gifts?.also {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { gift ->
                gift.writeToParcel(out, flags)
            }
        } ?: out.writeInt(0)
    }

    val pageCount: Int
        get() {
            // Rounds up: 17 gifts give 2 + 1 = 3 pages, 16 give 2, and a null list gives 0.
            gifts?.also {
                val remainder = it.size % 8
                return it.size / 8 + if (remainder != 0) 1 else 0
            } ?: let {
                return 0
            }
        }
    val giftList: List<Gift>?
        get() {
            return gifts
        }

    fun getPageData(page: Int): List<Gift> {
        gifts?.also {
            // With 17 gifts, page 1 spans indices 8..15 and page 2 spans 16..16; the result is a
            // subList view of gifts.
            return if (it.size > 8 * (page + 1)) it.subList(8 * page, 8 * (page + 1))
            else it.subList(
                8 * page,
                it.size
            )
        } ?: let {
            return arrayListOf()
        }
    }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GiftType> {
            override fun createFromParcel(parcel: Parcel): GiftType {
                return GiftType(
                    id = parcel.readString(),
                    name = parcel.readString(),
                    gifts = if (parcel.readInt() == 0) null
                    else parcel.readInt().let { count ->
                        ArrayList<Gift>(count).also { giftList ->
                            for (i in 0 until count) {
                                giftList.add(Gift.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<GiftType?> {
                return arrayOfNulls(size)
            }

        }
    }
}
