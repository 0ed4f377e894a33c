package com.dormeria.yantik.data.event

/**
 * Posted when the socket auth answers that a newer app version must be installed.
 */
class YantikEventAppUpdate
