/*
 * Tracks one user's presence: online, on a call, on a live, room and online time. Equality and
 * hash code depend only on uid, so collections keep at most one status per user.
 */
package com.dormeria.yantik.data;

import com.auvchat.proto.club9.Club9Object;

public class OnlineStatus {
	private long uid;
	private boolean online;
	private boolean on_call;
	private boolean on_live;
	private long room_id;
	private long online_time;
	private int room_type;
	private boolean private_live;

	/**
	 * Ignores this and returns a new object built from the protobuf record. Only uid, online,
	 * on_call, on_live and online_time are copied; room_id, room_type and private_live stay 0 or
	 * false.
	 */
	public OnlineStatus convertStatus(Club9Object.UserOnlineTime userOnlineTime) {
		OnlineStatus onlineStatus = new OnlineStatus();
		onlineStatus.on_call = userOnlineTime.getIsOnCall();
		onlineStatus.on_live = userOnlineTime.getIsOnLive();
		onlineStatus.online = userOnlineTime.getIsOnline();
		onlineStatus.online_time = userOnlineTime.getOnlineTime();
		onlineStatus.uid = userOnlineTime.getUid();
		return onlineStatus;
	}

	@Override
	public boolean equals(Object obj) {
		// instanceof is false for null, so equals(null) returns false.
		if (!(obj instanceof OnlineStatus)) {
			return false;
		}

		if (obj == this) {
			return true;
		}
		// Two statuses for the same uid are equal even when their flags differ, so HashSet.add
		// keeps the older entry rather than replacing it.
		return uid == ((OnlineStatus) obj).uid;
	}

	public long getOnline_time() {
		return online_time;
	}

	public long getRoom_id() {
		return room_id;
	}

	public int getRoom_type() {
		return room_type;
	}

	public long getUid() {
		return uid;
	}

	@Override
	public int hashCode() {
		return Long.valueOf(uid).hashCode();
	}

	/**
	 * Busy means on a call; being live does not count.
	 */
	public boolean isBusy() {
		return on_call;
	}

	public boolean isOn_call() {
		return on_call;
	}

	public boolean isOn_live() {
		return on_live;
	}

	public boolean isOnline() {
		return online;
	}

	public boolean isPrivate_live() {
		return private_live;
	}

	public void setOn_call(boolean on_call) {
		this.on_call = on_call;
	}

	public void setOn_live(boolean on_live) {
		this.on_live = on_live;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public void setOnline_time(long online_time) {
		this.online_time = online_time;
	}

	public void setPrivate_live(boolean private_live) {
		this.private_live = private_live;
	}

	public void setRoom_id(long room_id) {
		this.room_id = room_id;
	}

	public void setRoom_type(int room_type) {
		this.room_type = room_type;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}
}
