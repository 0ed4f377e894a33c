/*
 * Records one visitor entry with access_count, a User, a long update_time and an integer
 * visit_place, parceled in that field order.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class UserVisitor(var access_count: Int = 0, var user: User? = null, var update_time: Long = 0L, var visit_place: Int = 0):
    Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(access_count)
        // The User is written with its class name and read back through UserVisitor's class
        // loader; a null user round-trips as null.
        out.writeParcelable(user, flags)
        out.writeLong(update_time)
        out.writeInt(visit_place)
    }
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserVisitor> {
            override fun createFromParcel(parcel: Parcel)
                = UserVisitor(
                parcel.readInt(),
                parcel.readParcelable(UserVisitor::class.java.classLoader),
                parcel.readLong(),
                parcel.readInt(),
            )
            override fun newArray(size: Int): Array<UserVisitor?> =
                arrayOfNulls(size)
        }
    }
}
