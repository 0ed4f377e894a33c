/*
 * Wraps one operational activity. type decides whether lottery or first_charge applies, and
 * isLottery and isFirstCharge compare it with the two constants.
 */
package com.dormeria.yantik.data

/**
 * 运营活动对象模型
 */
class OperationalActivityVo {
    companion object {
        //抽奖
        const val TYPE_LOTTERY: Int = 1

        //首冲
        const val TYPE_FIRST_CHARGE: Int = 2
    }

    /**
     * 1，抽奖
     */
    var type = TYPE_LOTTERY

    /**
     * 大转盘活动
     */
    var lottery: LotteryActivityVO? = null

    /**
     * 首冲
     */
    var first_charge: FirstChargeActivityVO? = null

    /**
     * Returns true for a new object, because type starts as TYPE_LOTTERY.
     */
    fun isLottery(): Boolean = type == TYPE_LOTTERY
    fun isFirstCharge(): Boolean = type == TYPE_FIRST_CHARGE
}
