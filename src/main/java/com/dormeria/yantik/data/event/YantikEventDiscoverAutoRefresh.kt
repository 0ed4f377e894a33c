package com.dormeria.yantik.data.event

//自动刷新
class YantikEventDiscoverAutoRefresh
