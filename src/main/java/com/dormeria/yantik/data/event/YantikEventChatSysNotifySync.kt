/*
 * An empty marker class whose type is its whole content.
 */
package com.dormeria.yantik.data.event

class YantikEventChatSysNotifySync(//系统通知回话更新
)
