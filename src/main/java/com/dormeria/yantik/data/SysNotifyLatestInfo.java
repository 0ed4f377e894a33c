/*
 * Holds the summary of the latest system notification: a title, an unread count and an update
 * time, plus an optional snap type, category and attached UserSysnotify. The three constructors
 * differ only in how many of these they set; any field left out keeps NO_COUNT, NO_TIME or zero.
 * getShowTitle turns snap_type, and for type 6 also category, into the text to show, reading
 * localized strings from the BaseApplication singleton, so that application must exist before it
 * is called.
 */
package com.dormeria.yantik.data;

import com.dormeria.base.BaseApplication;
import com.dormeria.yantik.R;

public class SysNotifyLatestInfo {
	public static final int NO_COUNT   = 0;
	public static final long NO_TIME   = 0;

	private String title               = null;
	private int unread_count           = NO_COUNT;
	private long update_time           = NO_TIME;
	private int snap_type;//当未带分享类型时 取title作为 文字内容
	private UserSysnotify sys_notify;
	private int category;

	public SysNotifyLatestInfo(String title, long update_time)
	{
		this.title = title;
		this.update_time = update_time;
	}

	public SysNotifyLatestInfo(String title, int unread_count, long update_time)
	{
		this.title = title;
		this.unread_count = unread_count;
		this.update_time = update_time;
	}

	public SysNotifyLatestInfo(String title,int unreadCount,long updateTime,int snapType,int category)
	{
		this.title = title;
		this.unread_count = unreadCount;
		this.update_time = updateTime;
		this.snap_type = snapType;
		this.category = category;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	/**
	 * Picks the text by snap_type. The first two constructors leave snap_type at 0, so those
	 * instances show the yantik_string_msg_video string rather than their title. A type not
	 * listed, for example 3, leaves the result as the empty string.
	 */
	public String getShowTitle(){
		String str = "";
		switch (snap_type){
			case 0:
				str = BaseApplication.getInstance().getString(R.string.yantik_string_msg_video);
				break;
			case 9:
				str = BaseApplication.getInstance().getString(R.string.yantik_string_msg_emoji);
				break;
			case 5:
				str = BaseApplication.getInstance().getString(R.string.yantik_string_msg_voice);
				break;
			case 2:
			case 8:
				str = BaseApplication.getInstance().getString(R.string.yantik_string_msg_image);
				break;
			case 1:
			case 4:
				// Types 1 and 4 return the stored title as is, so a null title gives null here.
				str = title;
				break;
			case -1:
				str = BaseApplication.getInstance().getString(R.string.yantik_string_no_notify);
				break;
			case 6:
				// Only category 9 swaps in the new-message string; any other category falls back
				// to the stored title.
				if (category == 9){
					//如果是信箱的类型 取系统h宏default-string里面的新消息提示
					str = BaseApplication.getInstance().getString(R.string.yantik_string_new_message);
				}else{ //如果不是信箱的类型 那么本地title肯定里面有提示文字 直接取title即可
					str = title;
				}
				break;
		}
		return str;
	}

	public String getTitle()
	{
		return title;
	}

	public int getUnread_count()
	{
		return unread_count;
	}

	public long getUpdate_time()
	{
		return update_time;
	}

	public int getSnap_type() {
		return snap_type;
	}

	public void setSnap_type(int snap_type) {
		this.snap_type = snap_type;
	}

	public UserSysnotify getSys_notify() {
		return sys_notify;
	}

	public void setSys_notify(UserSysnotify sys_notify) {
		this.sys_notify = sys_notify;
	}

	public void setUnread_count(int unreadCount) {
		this.unread_count = unreadCount;
	}
}
