/*
 * Holds an account's id, type and amount. writeToParcel writes them as a long, an int and a float,
 * and the companion CREATOR reads them back in that order.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.dormeria.util.UiUtils

@SuppressLint("ParcelCreator")
data class UserAccount(
    var id: Long,
    var type: Int,
    var amount: Float = 0f,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeInt(type)
        out.writeFloat(amount)
    }

    override fun describeContents(): Int = 0

    /**
     * Recomputed from the current amount on each access.
     */
    val formatAmount: String get() {
        return UiUtils.formatPriceSmart(amount)
    }

    companion object CREATOR : Parcelable.Creator<UserAccount> {
        override fun createFromParcel(parcel: Parcel): UserAccount {
            // Arguments are evaluated left to right, so the reads follow the write order.
            return UserAccount(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<UserAccount?> {
            return arrayOfNulls(size)
        }
    }
}
