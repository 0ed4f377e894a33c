/*
 * Lists two packet kinds, NORMAL and LUCKY, with ordinals 0 and 1.
 */
package com.dormeria.yantik.data;

public enum PacketType {
	NORMAL,
	LUCKY
}
