/*
 * Describes one image or video attached to a feed post, together with its price and whether the
 * current user has paid. The helpers derive the display URL and visibility from type, price and
 * me_paid. writeToParcel and CREATOR share a fixed nine-field order. The image goes through
 * writeParcelable, while the video is written inline behind a 0/1 flag.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class FeedMedia(
    var id: Long = 0,
    var uid: Long = 0,
    var feedx_id: Long = 0,
    var image: ImageInfo? = null,
    var video: Video? = null,
    var price: Float = 0f,
    var type: Int = 0,
    var me_paid: Int = 0,
    var file_paid_count: Long = 0
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Picks the video's cover when type is 2 and the image URL otherwise. If the chosen object is
     * null, the result is null even when the other one is set.
     */
    fun getDisplayImageUrl(): String? {
        return if (isVideo) video?.cover_url else image?.img_url
    }

    /**
     * Free items are always visible, and paid ones only when me_paid is 1. For example, a price of
     * 5.0 with me_paid 0 gives false.
     */
    val isVisible2Me: Boolean
        get() = price == 0f || me_paid == 1

    val isVideo: Boolean
        get() = type == 2

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(uid)
        out.writeLong(feedx_id)
        out.writeParcelable(image, flags)
        // Video is written field by field, so this flag tells the reader whether to call
        // Video.CREATOR.
        if (video == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            video!!.writeToParcel(out, flags)
        }
        out.writeFloat(price)
        out.writeInt(type)
        out.writeInt(me_paid)
        out.writeLong(file_paid_count)
    }

    companion object {
        var PAY_TYPE_FREE = 0
        var PAY_TYPE_TOLL = 1
        var TYPE_VIDEO = 1
        var TYPE_IMAGE = 0

        @JvmField
        val CREATOR: Parcelable.Creator<FeedMedia> = object : Parcelable.Creator<FeedMedia> {
            override fun createFromParcel(parcel: Parcel): FeedMedia {
                // The arguments are read in exactly the write order: three longs, the image, the
                // flagged video, the price, type, me_paid and file_paid_count.
                return FeedMedia(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readParcelable(FeedMedia::class.java.classLoader),
                    if (parcel.readInt() == 0) null else Video.CREATOR.createFromParcel(parcel),
                    parcel.readFloat(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<FeedMedia?> {
                return arrayOfNulls(size)
            }
        }
    }
}
