package com.dormeria.yantik.data.event

//充值成功
class YantikEventPaySuccess
