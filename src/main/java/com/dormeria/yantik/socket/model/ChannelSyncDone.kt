/*
 * Carries one channel's sync result within a space: added and updated snaps, plus ids of deleted
 * ones.
 */
package com.dormeria.yantik.socket.model

import com.dormeria.yantik.data.Snap

class ChannelSyncDone(val spaceId: Long, val channelId: Long,
                      val addList: List<Snap>,
                      val updateList: List<Snap>,
                      val deleteList: List<Long>)
