/*
 * Holds one payment option's name, two mode codes, price, currency and icon, and passes it between
 * Android components as a Parcelable. writeToParcel writes the six fields in declaration order and
 * CREATOR reads them back in that same order, so the two must change together.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.dormeria.util.UiUtils

@SuppressLint("ParcelCreator")
data class PayModePrice (
    var name: String = "",
    var pay_mode: Int = 0,
    var source_mode: Int = 0,
    var price: Float = 0f,
    var currency: String = "",
    var icon: String = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PayModePrice> {
            override fun createFromParcel(parcel: Parcel): PayModePrice {
                // The !! on each readString holds because writeToParcel only ever writes the
                // non-null String fields.
                return PayModePrice(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readFloat(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PayModePrice?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns "" when the currency is empty or the price is exactly 0f. Otherwise, currency "USD"
     * with price 4.99f gives "USD ", followed by whatever formatPriceSmart makes of 4.99f.
     */
    fun getConvertPrice(): String {
        return if (currency.isEmpty() || price == 0f){
            ""
        }else{
            "${currency} ${UiUtils.formatPriceSmart(price)}"
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(pay_mode)
        out.writeInt(source_mode)
        out.writeFloat(price)
        out.writeString(currency)
        out.writeString(icon)
    }
}
