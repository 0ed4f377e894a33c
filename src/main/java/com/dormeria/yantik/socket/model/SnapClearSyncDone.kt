package com.dormeria.yantik.socket.model

/**
 * Posted when the snaps of the chat boxes were cleared, so the lists reload.
 */
class SnapClearSyncDone
