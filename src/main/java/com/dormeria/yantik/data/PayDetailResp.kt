/*
 * Wraps an optional PayMode for Parcel transfer. A leading 0/1 int marks whether option is
 * present.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class PayDetailResp(var option: PayMode?) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PayDetailResp> {
        override fun createFromParcel(parcel: Parcel): PayDetailResp {
            // A 0 flag gives a null option and reads nothing more. Any other value lets PayMode
            // read the bytes that follow.
            return PayDetailResp(if (parcel.readInt() == 0) null else PayMode.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PayDetailResp?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // also returns option unchanged, so only the writes inside its block have any effect.
        option.also {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
    }
}
