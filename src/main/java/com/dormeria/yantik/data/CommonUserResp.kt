/*
 * Wraps an optional User so it can pass through a Parcel, writing it with writeParcelable and
 * reading it back with readParcelable, so a null user comes back as null.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class CommonUserResp(
    var user: User?
): Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(user, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommonUserResp> =
            object : Parcelable.Creator<CommonUserResp> {
                override fun createFromParcel(parcel: Parcel): CommonUserResp {
                    return CommonUserResp(
                        parcel.readParcelable<User>(CommonUserResp::class.java.classLoader)
                    )
                }

                override fun newArray(size: Int): Array<CommonUserResp?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
