/*
 * Identifies a payment order to check, with its creation time and pay mode, and can travel in a
 * Parcel. Its identity rests only on order_id, which replaces the data-class equality.
 */
package com.dormeria.yantik.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

//订单
@SuppressLint("ParcelCreator")
data class PayCheckOrder(
    var order_id: Long = 0,//订单号 唯一表示
    var time: Long = 0,//创建时间
    var pay_mode: Int = 0//支付类型
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        return if (other != null && other is PayCheckOrder) {
            // Two orders with the same order_id are equal even if time or pay_mode differ, so sets
            // and map keys treat them as a single order.
            other === this || this.order_id == other.order_id
        } else {
            false
        }
    }

    /**
     * Hashes only order_id so that it stays consistent with equals.
     */
    override fun hashCode(): Int = order_id.hashCode()

    companion object CREATOR : Parcelable.Creator<PayCheckOrder> {
        override fun createFromParcel(parcel: Parcel): PayCheckOrder {
            return PayCheckOrder(parcel.readLong(), parcel.readLong(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<PayCheckOrder?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "PayCheckOrder(order_id=$order_id, time=$time, pay_mode=$pay_mode)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(order_id)
        out.writeLong(time)
        out.writeInt(pay_mode)
    }
}
