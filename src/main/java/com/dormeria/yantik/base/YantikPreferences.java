/*
 * Keeps the app's small persistent state in shared preferences through static getters and setters.
 * This covers the signed-in user's profile (one field per key), the secret key and session, upload
 * tokens, notification summaries, install-referrer data, counters, and a map of pending payment
 * orders stored as JSON. Values pass through three accessors: YantikApplication's getPreferences
 * and getUserPrefs, and BaseApplication's getPreferences. A getter only sees a value written
 * through the same accessor and key as its setter. Writes use apply, so later reads in the process
 * see them at once while the disk write runs in the background, and the counters and the order map
 * read and then write in separate steps.
 */
package com.dormeria.yantik.base;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dormeria.base.BaseApplication;
import com.dormeria.yantik.R;
import com.dormeria.yantik.YantikApplication;
import com.dormeria.yantik.data.PayCheckOrder;
import com.dormeria.yantik.data.PayCheckOrders;
import com.dormeria.yantik.data.SysNotifyLatestInfo;
import com.dormeria.yantik.data.User;
import com.dormeria.yantik.data.UserExtend;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

import app.time.CommonUtils;
import app.time.JsonUtils;

public class YantikPreferences {
    /**
     * Returns true for any key never written, so a flag stays on until putBoolean or
     * setBooleanPref stores false under the same key.
     */
    public static boolean isEnabled(String types) {
        return YantikApplication.getInstance().getPreferences().getBoolean(types, true);
    }

    /**
     * Writes to the same store as setBooleanPref, which isEnabled reads with a default of true.
     */
    public static void putBoolean(String key, boolean value) {
        YantikApplication.getInstance().getPreferences().edit().putBoolean(key, value).apply();
    }
    /**
     * Kept in BaseApplication's store; getAppUpdateNeeded returns -1 until this has been called
     * once.
     */
    public static void setAppUpdateNeeded(int needed) {
        BaseApplication.getInstance().getPreferences().edit().putInt("app_update_needed", needed).apply();
    }

    public static int getAppUpdateNeeded() {
        return BaseApplication.getInstance().getPreferences().getInt("app_update_needed", -1);
    }

    /**
     * The URL and the description are written as two separate edits, each with its own apply.
     */
    public static void saveAppUpdateInfo(String url, String desc) {
        BaseApplication.getInstance().getPreferences().edit().putString("app_update_url", url).apply();
        BaseApplication.getInstance().getPreferences().edit().putString("app_update_desc", desc).apply();
    }

    public static String getAppUpdateUrl() {
        return BaseApplication.getInstance().getPreferences().getString("app_update_url", "");
    }

    public static String getAppUpdateDesc() {
        return BaseApplication.getInstance().getPreferences().getString("app_update_desc", "");
    }

    /**
     * A null user is ignored and nothing is written. All fields go through one editor and a single
     * apply. The name is taken from getDisplayNameOrNickName, and the extend object is kept as a
     * JSON string from JsonUtils.toJson2.
     */
    public static void saveMyUserInfo(User user) {
        if (user == null) {
            return;
        }
        SharedPreferences.Editor editor = YantikApplication.getInstance().getPreferences().edit();
        editor.putLong("my_user_info_uid", user.getUid());
        editor.putString("my_user_info_ucode", user.getUcode());
        editor.putString("my_user_info_uname", user.getDisplayNameOrNickName());
        editor.putString("my_user_info_avatarUrl", user.getAvatar_url());
        editor.putLong("my_user_info_avatarId", user.getAvatar_id());
        editor.putInt("my_user_info_status", user.getStatus());
        editor.putInt("my_user_info_gender", user.getGender());
        editor.putString("my_user_info_birthday", user.getBirthday());
        editor.putLong("my_user_info_topic_count", user.getTopic_count());
        editor.putLong("my_user_info_circle_count", user.getCircle_count());
        editor.putLong("my_user_info_follow_count", user.getFollow_count());
        editor.putLong("my_user_info_follower_count", user.getFollower_count());
        editor.putString("my_user_info_mobile", user.getMobile());
        editor.putString("my_user_info_cover_url", user.getCover_url());
        editor.putString("my_user_info_signature", user.getSignature());
        editor.putBoolean("my_user_info_has_pwd", user.isHas_pwd());
        editor.putString("my_user_info_area", user.getArea());
        editor.putString("my_user_info_constellation", user.getConstellation());
        editor.putString("my_user_info_extend", JsonUtils.toJson2(user.getExtend()));
        editor.apply();
    }

    /**
     * Rebuilds a User from the keys that saveMyUserInfo writes. Missing numbers become -1, missing
     * text becomes empty and has_pwd becomes false, so a uid of -1 means no profile was saved or
     * it was cleared. The stored name is set back as the nick name, whichever field it was taken
     * from.
     */
    public static User getMyUserInfo() {
        SharedPreferences pref = YantikApplication.getInstance().getPreferences();
        User user = new User();
        String ucode = "";
        String uname = "";
        String avatarUrl = "";
        long avatarId = -1;
        int gender = -1;
        String birthday = "";
        String mobile = "";
        int status = -1;
        String cover_url = "";
        String signature = "";
        String area = "";

        long uid = pref.getLong("my_user_info_uid", -1);
        user.setUid(uid);
        ucode = pref.getString("my_user_info_ucode", ucode);
        user.setUcode(ucode);
        uname = pref.getString("my_user_info_uname", uname);
        user.setNick_name(uname);
        avatarUrl = pref.getString("my_user_info_avatarUrl", avatarUrl);
        user.setAvatar_url(avatarUrl);
        avatarId = pref.getLong("my_user_info_avatarId", avatarId);
        user.setAvatar_id(avatarId);
        birthday = pref.getString("my_user_info_birthday", birthday);
        user.setBirthday(birthday);
        status = pref.getInt("my_user_info_status", status);
        user.setStatus(status);
        gender = pref.getInt("my_user_info_gender", gender);
        user.setGender(gender);
        mobile = pref.getString("my_user_info_mobile", mobile);
        user.setMobile(mobile);

        cover_url = pref.getString("my_user_info_cover_url", cover_url);
        user.setCover_url(cover_url);

        signature = pref.getString("my_user_info_signature", signature);
        user.setSignature(signature);

        String constellation = "";
        constellation = pref.getString("my_user_info_constellation", constellation);
        user.setConstellation(constellation);

        String extend = "";
        extend = pref.getString("my_user_info_extend", extend);
        // Extend is parsed back from its JSON string. After clearMyUserInfo this string is empty,
        // and the result is whatever JsonUtils.fromJsonString gives for empty input.
        user.setExtend(JsonUtils.fromJsonString(extend, UserExtend.class));

        long topic_count = -1;
        topic_count = pref.getLong("my_user_info_topic_count", topic_count);
        user.setTopic_count(topic_count);

        long circle_count = -1;
        circle_count = pref.getLong("my_user_info_circle_count", circle_count);
        user.setCircle_count(circle_count);

        long follow_count = -1;
        follow_count = pref.getLong("my_user_info_follow_count", follow_count);
        user.setFollow_count(follow_count);

        long follower_count = -1;
        follower_count = pref.getLong("my_user_info_follower_count", follower_count);
        user.setFollower_count(follower_count);

        boolean has_pwd = false;
        has_pwd = pref.getBoolean("my_user_info_has_pwd", has_pwd);
        user.setHas_pwd(has_pwd);

        area = pref.getString("my_user_info_area", area);
        user.setArea(area);

        return user;
    }

    /**
     * Writes the same defaults that getMyUserInfo falls back to, instead of removing keys, so a
     * later read yields uid -1 and empty fields. The secret key and session are reset through
     * their own setters, which write to BaseApplication's store with separate applies.
     */
    public static void clearMyUserInfo() {
        SharedPreferences.Editor editor = YantikApplication.getInstance().getPreferences().edit();
        editor.putLong("my_user_info_uid", -1);
        editor.putString("my_user_info_ucode", "");
        editor.putString("my_user_info_uname", "");
        editor.putString("my_user_info_avatarUrl", "");
        editor.putLong("my_user_info_avatarId", -1);
        editor.putInt("my_user_info_status", -1);
        editor.putInt("my_user_info_gender", -1);
        editor.putString("my_user_info_birthday", "");
        editor.putLong("my_user_info_topic_count", -1);
        editor.putLong("my_user_info_circle_count", -1);
        editor.putLong("my_user_info_follow_count", -1);
        editor.putLong("my_user_info_follower_count", -1);
        editor.putString("my_user_info_mobile", "");
        editor.putString("my_user_info_cover_url", "");
        editor.putString("my_user_info_signature", "");
        editor.putBoolean("my_user_info_has_pwd", false);
        editor.putString("my_user_info_area", "");
        editor.putString("my_user_info_constellation", "");
        editor.putString("my_user_info_extend", "");

        // Once the secret key is empty, getSecretKey returns the AppConfig default instead.
        setSecretKey("");
        setSession("");
        editor.apply();
    }

    /**
     * The default covers two cases: the key is absent, or the stored value is empty. So after
     * clearMyUserInfo the default key is returned, not an empty one.
     */
    public static String getSecretKey() {
        String key = BaseApplication.getInstance().getPreferences().getString("secretKey", AppConfig.getDefaultSecretKey());
        if (TextUtils.isEmpty(key)) {
            key =  AppConfig.getDefaultSecretKey();
        }
        return key;
    }

    public static void setSecretKey(String key) {
        BaseApplication.getInstance().getPreferences().edit().putString("secretKey", key).apply();
    }

    /**
     * The session sits in BaseApplication's store, next to the secret key and the update info.
     */
    public static String getSession() {
        return BaseApplication.getInstance().getPreferences().getString("session", "");
    }

    public static void setSession(String session) {
        BaseApplication.getInstance().getPreferences().edit().putString("session", session).apply();
    }

    /**
     * The token goes through CommonUtils.nullToEmpty before it is stored; getUploadImgToken
     * returns empty text when nothing was stored.
     */
    public static void setUploadImgToken(String token) {
        YantikApplication.getInstance().getUserPrefs().edit().putString("upload_img_token", CommonUtils.nullToEmpty(token)).apply();
    }

    public static String getUploadImgToken() {
        return YantikApplication.getInstance().getUserPrefs().getString("upload_img_token", "");
    }

    public static void setUploadVoiceToken(String token) {
        YantikApplication.getInstance().getUserPrefs().edit().putString("upload_voice_token", CommonUtils.nullToEmpty(token)).apply();
    }

    public static String getUploadVoiceToken() {
        return YantikApplication.getInstance().getUserPrefs().getString("upload_voice_token", "");
    }

    public static void setUploadVideoToken(String token) {
        YantikApplication.getInstance().getUserPrefs().edit().putString("upload_video_token", CommonUtils.nullToEmpty(token)).apply();
    }

    public static String getUploadVideoToken() {
        return YantikApplication.getInstance().getUserPrefs().getString("upload_video_token", "");
    }

    public static void setUploadTokenExpireTime(long expireTime) {
        YantikApplication.getInstance().getUserPrefs().edit().putLong("upload_token_expire_time", expireTime).apply();
    }

    /**
     * Returns 0 when no expiry time has ever been stored.
     */
    public static long getUploadTokenExpireTime() {
        return YantikApplication.getInstance().getUserPrefs().getLong("upload_token_expire_time", 0);
    }

    /**
     * The read defaults to the no-notify string, so nothing is written when no summary is stored
     * or the stored text equals that string. Otherwise the JSON is parsed, its unread count is set
     * to 0 and it is written back. If parsing yields null, the stored value is left untouched.
     */
    public static void markSysNotifyRead() {
        String sysNotifyLastMsg = YantikApplication.getInstance().getUserPrefs().getString("sys_notify_last_info", YantikApplication.getInstance().getString(R.string.yantik_string_no_notify));
        if (!TextUtils.equals(sysNotifyLastMsg, YantikApplication.getInstance().getString(R.string.yantik_string_no_notify))) {
            SysNotifyLatestInfo sysNotifyLatestInfo = JsonUtils.fromJsonString(sysNotifyLastMsg, SysNotifyLatestInfo.class);
            if (sysNotifyLatestInfo != null) {
                sysNotifyLatestInfo.setUnread_count(0);
                setSysNotifyLastInfo(JsonUtils.toJson2(sysNotifyLatestInfo));
            }
        }
    }

    /**
     * False until setInstantExperienceLaunched(true) has been called.
     */
    public static boolean isInstantExperienceLaunched() {
        return YantikApplication.getInstance().getPreferences().getBoolean("instant_experience_launched", false);
    }

    public static void setInstantExperienceLaunched(boolean launched) {
        YantikApplication.getInstance().getPreferences().edit().putBoolean("instant_experience_launched", launched).apply();
    }

    /**
     * Unlike the other string getters, this one defaults to null, so callers can tell a referrer
     * that was never stored from an empty one.
     */
    public static String getInstallReferrer() {
        return YantikApplication.getInstance().getPreferences().getString("install_referrer", null);
    }

    public static void setInstallReferrer(String referrer) {
        YantikApplication.getInstance().getPreferences().edit().putString("install_referrer", referrer).apply();
    }

    public static long getInstallBeginTimestamp() {
        return YantikApplication.getInstance().getPreferences().getLong("install_begin_timestamp_seconds", 0);
    }

    public static void setInstallBeginTimestamp(long installBeginTimestampSeconds) {
        YantikApplication.getInstance().getPreferences().edit().putLong("install_begin_timestamp_seconds", installBeginTimestampSeconds).apply();
    }

    public static long getReferrerClickTimestamp() {
        return YantikApplication.getInstance().getPreferences().getLong("referrer_click_timestamp_seconds", 0);
    }

    public static void setReferrerClickTimestamp(long referrerClickTimestampSeconds) {
        YantikApplication.getInstance().getPreferences().edit().putLong("referrer_click_timestamp_seconds", referrerClickTimestampSeconds).apply();
    }

    public static void setLastAuthAppVersion(String lastVersion) {
        YantikApplication.getInstance().getUserPrefs().edit().putString("last_auth_app_version", lastVersion).apply();
    }

    public static long getFirstChargeFloatEndTime() {
        return YantikApplication.getInstance().getUserPrefs().getLong("yantik_first_charge_float_end_time", 0);
    }

    public static void setFirstChargeFloatEndTime(long endTimeSeconds) {
        YantikApplication.getInstance().getUserPrefs().edit().putLong("yantik_first_charge_float_end_time", endTimeSeconds).apply();
    }

    public static String getOperationalActivity() {
        return YantikApplication.getInstance().getUserPrefs().getString("yantik_operational_activity", "");
    }

    public static void setOperationalActivity(String activity) {
        YantikApplication.getInstance().getUserPrefs().edit().putString("yantik_operational_activity", activity).apply();
    }

    public static boolean isYantikUploadedAdjustInfo() {
        return YantikApplication.getInstance().getPreferences().getBoolean("yantik_uploaded_adjust_info", false);
    }

    public static void setYantikUploadedAdjustInfo(boolean uploaded) {
        YantikApplication.getInstance().getPreferences().edit().putBoolean("yantik_uploaded_adjust_info", uploaded).apply();
    }

    /**
     * Returns 0 only when getSysNotifyLatestInfo yields null. With nothing stored, the count comes
     * from the unsaved placeholder object that getSysNotifyLatestInfo builds.
     */
    public static int getSysNotifyUnreadCount() {
        SysNotifyLatestInfo sysNotifyLatestInfo = getSysNotifyLatestInfo();
        if (sysNotifyLatestInfo != null) {
            return sysNotifyLatestInfo.getUnread_count();
        }
        return 0;
    }

    public static String getSystemNotifyImDraft() {
        return YantikApplication.getInstance().getUserPrefs().getString("system_notify_im_draft", "");
    }

    public static void setSystemNotifyImDraft(String imDraft) {
        YantikApplication.getInstance().getUserPrefs().edit().putString("system_notify_im_draft", imDraft).apply();
    }


    /**
     * Writes to getPreferences, unlike setLongPref, which uses getUserPrefs.
     */
    public static void setBooleanPref(String key, boolean enable) {
        YantikApplication.getInstance().getPreferences().edit().putBoolean(key, enable).apply();
    }

    /**
     * Every call stores today's day of year under key plus _day_of_year, so only the first call on
     * a given day returns true for that key. For example, the first call ever reads -1; if today
     * is day 45, it returns true and stores 45. A second call the same day reads 45 and returns
     * false.
     */
    public static boolean isNewDayForKey(String key) {
        boolean isNewDay = false;

        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        int preDay = YantikApplication.getInstance().getPreferences().getInt(key + "_day_of_year", -1);
        if (day != preDay) {
            isNewDay = true;
        }

        YantikApplication.getInstance().getPreferences().edit().putInt(key + "_day_of_year", day).apply();
        return isNewDay;
    }

    /**
     * Empty or missing JSON yields a new object titled with the no-notify string and stamped with
     * the current time, and that object is not saved. Otherwise the parsed result is returned as
     * it is, which is why callers check it for null.
     */
    public static SysNotifyLatestInfo getSysNotifyLatestInfo() {
        String json = YantikApplication.getInstance().getUserPrefs().getString("sys_notify_last_info", "");
        SysNotifyLatestInfo sysNotifyLatestInfo;
        if (TextUtils.isEmpty(json)) {
            sysNotifyLatestInfo = new SysNotifyLatestInfo(YantikApplication.getInstance().getString(R.string.yantik_string_no_notify), System.currentTimeMillis());
        } else {
            sysNotifyLatestInfo = JsonUtils.fromJsonString(json, SysNotifyLatestInfo.class);
        }

        return sysNotifyLatestInfo;
    }

    /**
     * Stores the JSON text as given; markSysNotifyRead passes a serialized SysNotifyLatestInfo
     * here.
     */
    public static void setSysNotifyLastInfo(String jsonSysNotifyLastInfo) {
        YantikApplication.getInstance().getUserPrefs().edit().putString("sys_notify_last_info", jsonSysNotifyLastInfo).apply();
    }

    /** Set once a sync has brought in a chat box. */
    public static void setChatBoxAdded(boolean added) {
        setBooleanPref("chat_box_added", added);
    }

    /**
     * Works the same as setLongPrefValue: both write a long under the caller's key in
     * getUserPrefs.
     */
    public static void setLongPref(String key, long nowSeconds) {
        YantikApplication.getInstance().getUserPrefs().edit().putLong(key, nowSeconds).apply();
    }

    /**
     * Reads what setLongPref or setLongPrefValue wrote, and returns the caller's default when the
     * key is absent.
     */
    public static long getLongPref(String key, long defaultValue) {
        return YantikApplication.getInstance().getUserPrefs().getLong(key, defaultValue);
    }

    public static void setLongPrefValue(String key, long value) {
        YantikApplication.getInstance().getUserPrefs().edit().putLong(key, value).apply();
    }

    public static long getLongPrefValue(String key, long defaultValue) {
        return YantikApplication.getInstance().getUserPrefs().getLong(key, defaultValue);
    }

    /**
     * Keeps the ids for each key as one comma-separated string. For example, with nothing stored,
     * adding 5 stores 5, and adding 7 then stores 5,7. Ids are not checked for duplicates, so
     * adding 5 again gives 5,7,5.
     */
    public static void addPushNotificationId(int id, String key) {
        if (TextUtils.isEmpty(getPushNotificationIds(key))) {
            YantikApplication.getInstance().getUserPrefs().edit().putString("push_notification_ids_" + key, id + "").apply();
        } else {
            YantikApplication.getInstance().getUserPrefs().edit().putString("push_notification_ids_" + key, getPushNotificationIds(key) + "," + id).apply();
        }
    }

    public static String getPushNotificationIds(String key) {
        return YantikApplication.getInstance().getUserPrefs().getString("push_notification_ids_" + key, "");
    }

    /**
     * Writes empty text instead of removing the key, and addPushNotificationId treats empty text
     * the same as a missing key.
     */
    public static void clearPushNotificationIds(String key) {
        YantikApplication.getInstance().getUserPrefs().edit().putString("push_notification_ids_" + key, "").apply();
    }

    public static long getEnterAppTime() {
        return YantikApplication.getInstance().getUserPrefs().getLong("enter_app_time", 0);
    }

    public static void setEnterAppTime(long enterTime) {
        YantikApplication.getInstance().getUserPrefs().edit().putLong("enter_app_time", enterTime).apply();
    }

    /**
     * Reads and then writes in two steps, starting from 0, so the stored value counts how many
     * times this was called.
     */
    public static void incrementEnterAppTime() {
        long enterTime = getEnterAppTime();
        setEnterAppTime(enterTime + 1);
    }

    public static int getImFreeSendMessageCount() {
        return YantikApplication.getInstance().getUserPrefs().getInt("im_free_send_message_count", 0);
    }

    /**
     * Adds to the current count, which starts at 0; a negative addCount lowers it.
     */
    public static void addImFreeSendMessageCount(int addCount) {
        int count = getImFreeSendMessageCount();
        YantikApplication.getInstance().getUserPrefs().edit().putInt("im_free_send_message_count", count + addCount).apply();
    }

    /**
     * Keyed by id, so each entry has its own flag, false until set; the primitive read is returned
     * boxed.
     */
    public static Boolean isLotteryAcHasShowed(long id) {
        return YantikApplication.getInstance().getUserPrefs().getBoolean("lottery_ac_has_showed_" + id, false);
    }

    public static void setLotteryAcHasShowed(long id, boolean bool) {
        YantikApplication.getInstance().getUserPrefs().edit().putBoolean("lottery_ac_has_showed_" + id, bool).apply();
    }


    /**
     * Goes through getPayCheckOrders, so orders older than two days are pruned and saved before
     * the lookup. Returns null when nothing is stored or the id is not in the map. The JSON is
     * rewritten only when an order was actually removed.
     */
    public static PayCheckOrder removePayCheckOrder(Long payOrderId) {
        PayCheckOrders payCheckOrders = getPayCheckOrders();
        if (payCheckOrders == null) {
            return null;
        }
        PayCheckOrder payCheckOrder = payCheckOrders.getOrders().remove(payOrderId);
        if (payCheckOrder != null) {
            String json = JsonUtils.toJson2(payCheckOrders);
            YantikApplication.getInstance().getUserPrefs().edit().putString("pay_order_check_upload_adjust", json).apply();
        }
        return payCheckOrder;
    }

    /**
     * Stamps the order with the current time, which getPayCheckOrders later uses for its two-day
     * expiry. An order already stored under the same id is replaced, which restarts its clock. The
     * whole map is serialized and written back each time.
     */
    public static void addPayCheckOrder(Long payOrderId, int payWay) {
        PayCheckOrder payCheckOrder = new PayCheckOrder(payOrderId, System.currentTimeMillis(), payWay);
        PayCheckOrders payCheckOrders = getPayCheckOrders();
        if (payCheckOrders == null) {
            payCheckOrders = new PayCheckOrders();
        }
        payCheckOrders.getOrders().put(payOrderId, payCheckOrder);
        String json = JsonUtils.toJson2(payCheckOrders);

        YantikApplication.getInstance().getUserPrefs().edit().putString("pay_order_check_upload_adjust", json).apply();
    }

    /**
     * Returns null when nothing is stored. Each read drops orders whose time is more than
     * 2*24*60*60*1000 = 172,800,000 ms (two days) in the past, and saves the trimmed map only if
     * something was dropped. For example, an order stamped 49 hours ago is removed, while one from
     * 47 hours ago stays.
     */
    public static PayCheckOrders getPayCheckOrders() {
        String json = YantikApplication.getInstance().getUserPrefs().getString("pay_order_check_upload_adjust", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        PayCheckOrders payCheckOrders = JsonUtils.fromJsonString(json, PayCheckOrders.class);
        boolean isClean = false;
        if (payCheckOrders != null && !payCheckOrders.getOrders().isEmpty()) {
            Iterator<Map.Entry<Long, PayCheckOrder>> iterator = payCheckOrders.getOrders().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, PayCheckOrder> payCheckOrderEntry = iterator.next();
                // The product 172,800,000 fits in an int, so the constant is exact when it is
                // compared with the long difference. The clock is read again for each entry.
                if (System.currentTimeMillis() - payCheckOrderEntry.getValue().getTime() > 2 * 24 * 60 * 60 * 1000) {
                    isClean = true;
                    iterator.remove();
                }
            }
        }

        if (isClean) {
            json = JsonUtils.toJson2(payCheckOrders);
            YantikApplication.getInstance().getUserPrefs().edit().putString("pay_order_check_upload_adjust", json).apply();
        }

        return payCheckOrders;
    }

    public static void setHasNewMatch(boolean hasNewMatch) {
        YantikApplication.getInstance().getUserPrefs().edit().putBoolean("has_new_match", hasNewMatch).apply();
    }

    public static void setActivityUnreadCount(int unreadCount) {
        YantikApplication.getInstance().getUserPrefs().edit().putInt("activity_has_unread_count", unreadCount).apply();
    }

    public static void setFeedFollowerUnreadCount(int unreadCount) {
        YantikApplication.getInstance().getUserPrefs().edit().putInt("feed_follower_has_unreaad_count", unreadCount).apply();
    }

    /**
     * Writes the title, unread count and update time in one edit; the argument is dereferenced at
     * once, so it must not be null.
     */
    public static void saveFeedNotifyInfo(SysNotifyLatestInfo sysNotifyLatestInfo) {
        YantikApplication.getInstance().getUserPrefs().edit()
                .putString("feed_notify_title", sysNotifyLatestInfo.getTitle())
                .putInt("feed_notify_unread_count", sysNotifyLatestInfo.getUnread_count())
                .putLong("feed_notify_update_time", sysNotifyLatestInfo.getUpdate_time())
                .apply();

    }
}
