package com.dormeria.yantik.data.event

//同步拉黑列表
class YantikEventBlockSync
