/*
 * Carries an id, name, cover URL and a list of banner entries through a Parcel. writeToParcel
 * writes the scalar fields first, then a count, then each banner, which BannerDetailData writes
 * itself. The CREATOR reads them back in exactly that order, so adding or reordering a field means
 * changing both sides together.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class CollectAnchorData(
    var id: Long = 0,
    var name: String = "",
    var cover_url: String = "",
    var bannerList: List<BannerDetailData> = emptyList()
): Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(cover_url)
        // The count tells the reader how many nested banner records follow, because they sit
        // inline with no separator.
        out.writeInt(bannerList.size)
        bannerList.forEach {
            it.writeToParcel(out, flags)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectAnchorData> =
            object : Parcelable.Creator<CollectAnchorData> {
                override fun createFromParcel(parcel: Parcel): CollectAnchorData {
                    val id = parcel.readLong()
                    val name = parcel.readString()!!
                    val coverUrl = parcel.readString()!!
                    val listSize = parcel.readInt()
                    // Presizing to listSize avoids regrowth, and an empty list is written as size
                    // 0 and comes back empty.
                    val listData = ArrayList<BannerDetailData>(listSize)
                    (0 until listSize).forEach {
                        listData.add(BannerDetailData.CREATOR.createFromParcel(parcel))
                    }
                    return CollectAnchorData(
                        id,
                        name,
                        coverUrl,
                        listData
                    )
                }

                override fun newArray(size: Int): Array<CollectAnchorData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
