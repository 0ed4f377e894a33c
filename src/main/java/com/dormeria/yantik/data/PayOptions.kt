/*
 * Wraps a nullable list of CoinChargeData so it can be passed as a Parcelable. The list is written
 * as a presence flag (0 for null, 1 otherwise), then a count, then each element through its own
 * writeToParcel. CREATOR reads that same layout back.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class PayOptions(
    var options:MutableList<CoinChargeData>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PayOptions> {
            override fun createFromParcel(parcel: Parcel): PayOptions {
                return PayOptions(
                    if (parcel.readInt() == 0) null else mutableListOf<CoinChargeData>().apply {
                        // Reads the count written after the flag. An empty list writes 0 here and
                        // comes back as an empty list, not null.
                        val len = parcel.readInt()
                        repeat(len){
                            add(CoinChargeData.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<PayOptions?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (options == null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            options?.run {
                out.writeInt(size)
                forEach {
                    // Elements are written inline, with no class name or per-item marker. Reading
                    // works only if CoinChargeData.CREATOR consumes exactly what this call wrote.
                    it.writeToParcel(out, flags)
                }
            }
        }
    }
}
