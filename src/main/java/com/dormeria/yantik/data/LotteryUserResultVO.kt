/*
 * Records one prize won by a lottery participant.
 */
package com.dormeria.yantik.data

class LotteryUserResultVO {
    var id: Long = 0
    var lottery_user_id: Long = 0

    /**
     * 对应LotteryPrizeItem的id
     */
    var won_lottery_item_id: Long = 0
}
