package com.dormeria.yantik.data.event

/**
 * Posted when a scheme link asks the open web page to close.
 */
class YantikEventWebClosed
