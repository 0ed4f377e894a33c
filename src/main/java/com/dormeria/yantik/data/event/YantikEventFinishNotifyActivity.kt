package com.dormeria.yantik.data.event

//退出通知详情页
class YantikEventFinishNotifyActivity
