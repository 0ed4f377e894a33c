/*
 * Carries a coin reward together with the balance before it and a list of users, so all of it can
 * pass through a Parcel. Users are written as a count followed by each User through
 * writeParcelable, and CREATOR reads them back with readParcelable in the same order.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class GoldAwardData(
    var balance_before: Int = 0,
    var reward_coins: Int,
    var users: List<User> = listOf()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(balance_before)
        out.writeInt(reward_coins)
        out.writeInt(users.size)
        users.forEach {
            // writeParcelable also stores each user's class name, so readParcelable can find its
            // creator through the class loader it is given.
            out.writeParcelable(it, flags)
        }
    }

    companion object {

        @JvmField
        final val CREATOR = object : Parcelable.Creator<GoldAwardData> {
            override fun createFromParcel(parcel: Parcel): GoldAwardData {
                return GoldAwardData(
                    balance_before = parcel.readInt(),
                    reward_coins = parcel.readInt(),
                    users = parcel.readInt().let {
                        ArrayList<User>(it).also { userList ->
                            for (i in 0 until it) {
                                // The !! throws if a user entry reads back as null.
                                userList.add(parcel.readParcelable<User>(GoldAwardData::class.java.classLoader)!!)
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<GoldAwardData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
