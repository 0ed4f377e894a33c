/*
 * An empty marker class whose type is its whole content.
 */
package com.dormeria.yantik.data.event

class YantikEventVIPSuccess(//vip购买成功
)
