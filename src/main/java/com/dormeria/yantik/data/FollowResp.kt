/*
 * Parcelable wrapper around a single follow value; writeToParcel writes it as one int and CREATOR
 * reads that int back.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class FollowResp(var follow : Int): Parcelable{
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel,flags: Int){
        out.writeInt(follow)
    }

    companion object {
        @JvmField final val CREATOR = object:Parcelable.Creator<FollowResp>{
            override fun createFromParcel(parcel: Parcel): FollowResp {
                return FollowResp(
                        follow = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<FollowResp?> {
                return arrayOfNulls(size)
            }

        }
    }
}
