/*
 * Models a gift being sent, with its quantity and timestamps, and derives display strings from
 * them. Subclasses supply the sender, the receiver and the same-sender checks.
 */
package com.dormeria.yantik.data

import app.time.CommonUtils

abstract class SendingGift(
    open var quantity: Int,
    open var gift: Gift,
    open var displayTime: Long = 0,
    open var create_time: Long = 0
) {

    val createTimeStr: String
        get() {
            return CommonUtils.formatTime(create_time)
        }

    val nameAndQuantity: String
        get() = "${gift.name} x${quantity}"

    /**
     * Quantity times gift.price as text. For example, a quantity of 3 and an integer price of 10
     * give "30".
     */
    val value: String get() = "${quantity.times(gift.price)}"

    val isBigGift: Boolean get() = gift.isBigGift()

    val isInDisplayEffectTime: Boolean
        get() {
            // True only within 30,000 ms after displayTime. A displayTime of 0 or less gives
            // false.
            return displayTime > 0L && System.currentTimeMillis() - displayTime < 1000 * 30
        }

    abstract fun fromAvatarUrl(): String

    abstract fun fromNickName(): String

    abstract fun isFromSamePersonAndSameGift(another: SendingGift?): Boolean

    abstract fun toNickName(): String

    abstract fun isSendByMe(): Boolean

}
