/*
 * Carries an optional list of CoinChargeData through a Parcel by writing a presence flag, a count
 * and each option in order, and rebuilds the list the same way.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class ChargeOptionsResp(
        var options: List<CoinChargeData>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes just 0 and reads back as null, while an empty list writes 1 then 0
        // and reads back as an empty ArrayList.
        if (options == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1)
            dest.writeInt(options!!.size)
            options!!.forEach { data -> data.writeToParcel(dest, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<ChargeOptionsResp> {
        override fun createFromParcel(parcel: Parcel): ChargeOptionsResp {
            if (0 == parcel.readInt()) {
                return ChargeOptionsResp(null);
            } else {
                val cnt = parcel.readInt();
                val optionList = ArrayList<CoinChargeData>(cnt)
                // Each call to the CoinChargeData creator moves the parcel past one option, so cnt
                // calls read the whole list.
                for (i in 0 until cnt) {
                    optionList.add(CoinChargeData.CREATOR.createFromParcel(parcel))
                }
                return ChargeOptionsResp(optionList)
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<ChargeOptionsResp>(size);
    }
}
