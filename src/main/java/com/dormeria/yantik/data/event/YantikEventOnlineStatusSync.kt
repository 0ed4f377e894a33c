/*
 * Posted on the event bus by OnlinePollManager after online statuses are applied, with no payload.
 */
package com.dormeria.yantik.data.event

class YantikEventOnlineStatusSync
