/*
 * Holds a wheel lottery's settings and the user's draw state, and works out the remaining display
 * time.
 */
package com.dormeria.yantik.data

/**
 * 大转盘活动
 */
class LotteryActivityVO {
    var id: Long = 0
    var name: String? = null
    var draw_number: Int = 0//抽奖次数
    var draw_number_remain: Int = 0//剩余抽奖次数
    var user_involved_time: Long = 0//用户参与时间，毫秒数
    /**
     * getRemainDisplayTime multiplies this by 1000. With 30 seconds and user_involved_time 10,000
     * ms ago, it leaves 20,000 ms, and the result turns negative once that time has passed.
     */
    var display_duration: Int = 0//展示时间,秒
    var payment_option_vo: CoinChargeData? = null//付款选项
    var participated: Boolean = false//true表示已经参与，false表示没有参与。
    var items: ArrayList<LotteryPrizeItem>? = null//奖品设置
    var won_items: ArrayList<LotteryUserResultVO>? = null//获取的奖品

    /**
     * 获取剩余显示时间，毫秒
     */
    fun getRemainDisplayTime(): Long =
        display_duration * 1000 - System.currentTimeMillis() + user_involved_time
}
