package com.dormeria.yantik.data.event

// 提示充值的时候, 充值页面关闭时通知父页面
class YantikEventPromptRecharge(val fromType: Int)
