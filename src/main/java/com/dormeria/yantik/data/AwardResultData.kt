/*
 * Carries one AwardResult through a Parcel by handing both writing and reading to AwardResult, and
 * adds no marker of its own.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class AwardResultData(var award_result: AwardResult) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No null marker is written, so award_result is always read back without a check.
        award_result.writeToParcel(dest, flags)
    }
    companion object CREATOR : Parcelable.Creator<AwardResultData> {
        override fun createFromParcel(parcel: Parcel) =
                AwardResultData(AwardResult.CREATOR.createFromParcel(parcel))
        override fun newArray(size: Int) = arrayOfNulls<AwardResultData>(size)
    }
}
