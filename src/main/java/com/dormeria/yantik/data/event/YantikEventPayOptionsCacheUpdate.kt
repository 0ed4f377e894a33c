package com.dormeria.yantik.data.event

//VIP充值页面余额
class YantikEventPayOptionsCacheUpdate
