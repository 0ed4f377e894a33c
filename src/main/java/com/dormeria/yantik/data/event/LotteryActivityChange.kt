/*
 * Holds no fields, so its type alone carries its meaning.
 */
package com.dormeria.yantik.data.event

class LotteryActivityChange//抽奖活动时间更新
