/*
 * Wraps a nullable coupon list and answers two questions about its status codes. It writes the
 * list to a Parcel behind a presence flag, so a null list and an empty list stay distinct.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class CouponResp(
    var coupons: ArrayList<Coupon>?
): Parcelable {

    fun availableExperienceCard(): Coupon? {
        return try {
            // first throws NoSuchElementException when no coupon has status -1, and the catch
            // turns that into null. A null list also gives null through the safe call.
            coupons?.first { it.status == -1 }
        } catch (e: Exception) {
            null
        }
    }

    fun hasChatCallExperienceCard(): Boolean {
        // Comparing with true turns the null result for a missing list into false.
        return coupons?.any { it.status == 0 } == true
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (null == coupons) {
            out.writeInt(0)
            return
        }
        // Parcel layout is 0 alone for null, otherwise 1, the size and then each coupon; for
        // example, two coupons give 1, 2, coupon, coupon.
        out.writeInt(1)
        out.writeInt(coupons!!.size)
        for (coupon in coupons!!) {
            coupon.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CouponResp> =
            object : Parcelable.Creator<CouponResp> {
                override fun createFromParcel(parcel: Parcel): CouponResp {
                    // A 0 flag means nothing more was written for this object, so no size is read.
                    if (parcel.readInt() == 0) return CouponResp(null)
                    val size: Int = parcel.readInt()
                    val list = ArrayList<Coupon>(size)
                    for (i in 0 until size) {
                        list.add(Coupon.CREATOR.createFromParcel(parcel))
                    }
                    return CouponResp(
                        list
                    )
                }

                override fun newArray(size: Int): Array<CouponResp?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
