package com.dormeria.yantik.data.event

import com.dormeria.yantik.data.Gift

//发送礼物
class YantikEventSendGift(var gift: Gift)
