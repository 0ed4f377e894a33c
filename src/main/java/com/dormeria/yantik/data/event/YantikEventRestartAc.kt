package com.dormeria.yantik.data.event

// 重启页面
class YantikEventRestartAc(val className: Class<*>)
