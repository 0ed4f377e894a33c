package com.dormeria.yantik.data.event

//主动退出语音页面
class YantikEventHangupCall
