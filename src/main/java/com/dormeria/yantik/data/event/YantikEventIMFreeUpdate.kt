package com.dormeria.yantik.data.event

/**
 * Posted when the free chat message quota changed.
 */
class YantikEventIMFreeUpdate
