package com.dormeria.yantik.data.event

/**
 * Posted after a follow or unfollow, so the pages showing follow state reload.
 */
class YantikEventProfileFollowedChanged
