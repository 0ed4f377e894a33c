/*
 * Wraps an optional list of accounts for Parcel transport. It writes a presence flag, then a
 * count, then each account's own parcel form, and createFromParcel reads back the same sequence.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class UserAccountList(
    var accounts: List<UserAccount>?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A flag of 0 marks a null list. An empty list writes 1 and then a count of 0, so null and
        // empty stay distinct after decoding.
        if (accounts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(accounts!!.size)
            accounts!!.forEach {
                it.writeToParcel(out, flags)
            }
        }

    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserAccountList> {
        override fun createFromParcel(parcel: Parcel): UserAccountList {

            return UserAccountList(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    mutableListOf<UserAccount>().apply {
                        repeat(parcel.readInt()) {
                            // Each element is decoded by UserAccount's CREATOR, which reads
                            // exactly the long, int and float it wrote.
                            add(UserAccount.CREATOR.createFromParcel(parcel))
                        }
                    }
                }

            )
        }

        override fun newArray(size: Int): Array<UserAccountList?> {
            return arrayOfNulls(size)
        }
    }
}
