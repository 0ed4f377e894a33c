/*
 * Wraps a single UserAccount as a response. Its parcel form is exactly the account's fields, with
 * nothing added before or after them.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class UserAccountResp(
    var account: UserAccount
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.let {
            account.writeToParcel(out, flags)
        }
    }


    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserAccountResp> {
        override fun createFromParcel(parcel: Parcel): UserAccountResp {
            // Because nothing else is written, decoding hands the parcel straight to UserAccount's
            // CREATOR.
            return UserAccountResp(UserAccount.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<UserAccountResp?> {
            return arrayOfNulls(size)
        }
    }
}
