package com.dormeria.yantik.data.event

//个人资料页更新封面
class YantikEventUserPicsUpdate
