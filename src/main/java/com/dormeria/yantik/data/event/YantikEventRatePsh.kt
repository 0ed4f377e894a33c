package com.dormeria.yantik.data.event

//显示好评弹窗
class YantikEventRatePsh
