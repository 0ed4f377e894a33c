/*
 * An empty marker class whose type is its whole content.
 */
package com.dormeria.yantik.data.event

class YantikEventFinishCall(//退出语音通话页面
)
