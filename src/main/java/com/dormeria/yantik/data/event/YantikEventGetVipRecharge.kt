package com.dormeria.yantik.data.event

/**
 * Posted after a VIP recharge, so the profile pages reload the user.
 */
class YantikEventGetVipRecharge
