/*
 * Parcels three nullable lists of CoinChargeData named popup, common and vip. Each list is encoded
 * as a presence flag, then a count, then each element written by its own writeToParcel.
 * createFromParcel reads the same three blocks in the same order and rebuilds each element through
 * CoinChargeData.CREATOR, so the write and read sequences must mirror each other exactly.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class AllPayOptions(
    var popup: List<CoinChargeData>?,
    var common: List<CoinChargeData>?,
    var vip: List<CoinChargeData>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only 0, while a present list writes 1 and its size even when it is
        // empty. For popup with two items, common null and vip empty, the stream is 1, 2, both
        // items, 0, 1, 0.
        popup?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        common?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        vip?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<AllPayOptions> {
        override fun createFromParcel(parcel: Parcel): AllPayOptions {
            return AllPayOptions(
                // popup项目
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The count sizes the ArrayList up front and sets how many elements are pulled
                    // from the parcel, so a wrong count would misalign every later read.
                    val size = parcel.readInt()
                    val that = ArrayList<CoinChargeData>(size)
                    repeat(size) {
                        that.add(CoinChargeData.CREATOR.createFromParcel(parcel))
                    }
                    that
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val that = ArrayList<CoinChargeData>(size)
                    repeat(size) {
                        that.add(CoinChargeData.CREATOR.createFromParcel(parcel))
                    }
                    that
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val that = ArrayList<CoinChargeData>(size)
                    repeat(size) {
                        that.add(CoinChargeData.CREATOR.createFromParcel(parcel))
                    }
                    that
                }
            )
        }

        override fun newArray(size: Int): Array<AllPayOptions?> {
            return arrayOfNulls(size)
        }
    }
}
