package com.dormeria.yantik.data.event

/**
 * Posted after the user's profile changed, so the pages showing it rebind.
 */
class YantikEventProfileUserInfoChanged
