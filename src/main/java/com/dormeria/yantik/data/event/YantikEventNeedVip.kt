package com.dormeria.yantik.data.event

/**
 * Posted when a message was refused because the free quota is used up and VIP is needed.
 */
class YantikEventNeedVip
