/*
 * Collects a snapshot of device and app details and turns it into JSON with Gson. The two static
 * factories fill the same fields in the same order and differ only in how the device id is
 * obtained. Screen size is read lazily by ensureWH, which queries the display only while a
 * dimension is still zero. The referrer, ad and timestamp fields are not filled by either factory
 * and keep their defaults unless a caller uses the setters before toJson. Gson uses the declared
 * field names as JSON keys, so renaming a field changes the output.
 */
package com.dormeria.base.model;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import com.dormeria.base.BaseApplication;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.TimeZone;

import util.AppInfo;
import app.time.CommonUtils;
import app.time.DeviceIdUtil;

public class ClientInfo {
    private String model;//手机型号
    private String brand;//品牌
    private String channel;//渠道
    private String system;//应用名:android:应用版本
    private String platform;
    /**
     * Zero means not yet measured; ensureWH relies on that to decide whether to query the display.
     */
    private int screen_width;
    private int screen_height;
    private String version;//app版本 V1.0
    private String device_id;
    private String timeZoneId;//TimeZone. getDefault(). getID()
    private String lang;//当前语言
    private String appPackage;//包名
    private String ad_info;
    private String installReferrer;//referrer
    /**
     * These three fields default to 0 and false when unset, and Gson still writes them because
     * primitives are never omitted, unlike null strings.
     */
    private long installBeginTimestampSeconds;
    private long referrerClickTimestampSeconds;
    private boolean instantExperienceLaunched;


    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getScreen_width() {

        return screen_width;
    }

    public void setScreen_width(int screen_width) {
        this.screen_width = screen_width;
    }

    public int getScreen_height() {

        return screen_height;
    }

    public void setScreen_height(int screen_height) {
        this.screen_height = screen_height;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAd_info() {
        return ad_info;
    }

    public void setAd_info(String ad_info) {
        this.ad_info = ad_info;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public void setInstallReferrer(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    public boolean isInstantExperienceLaunched() {
        return instantExperienceLaunched;
    }

    public void setInstantExperienceLaunched(boolean instantExperienceLaunched) {
        this.instantExperienceLaunched = instantExperienceLaunched;
    }

    public long getInstallBeginTimestampSeconds() {
        return installBeginTimestampSeconds;
    }

    public void setInstallBeginTimestampSeconds(long installBeginTimestampSeconds) {
        this.installBeginTimestampSeconds = installBeginTimestampSeconds;
    }

    public long getReferrerClickTimestampSeconds() {
        return referrerClickTimestampSeconds;
    }

    public void setReferrerClickTimestampSeconds(long referrerClickTimestampSeconds) {
        this.referrerClickTimestampSeconds = referrerClickTimestampSeconds;
    }

    /**
     * The app name is URL-encoded so spaces or colons in it cannot break the colon-separated
     * format; a name "My App" with version "1.2" gives "My+App:android:1.2". The version is not
     * encoded. If encoding throws, the stack trace is printed and an empty string is returned.
     */
    public static String getAppOS() {
        String appOs = "";
        try {
            appOs = URLEncoder.encode(AppInfo.getAppName(), "utf-8")
                    + ":android:"
                    + AppInfo.getAppVersion();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return appOs;
    }

    /**
     * Builds a fresh instance, so ensureWH always queries the display here. The device id comes
     * from CommonUtils.getDeviceId, unlike getPDClientInfo.
     */
    public static ClientInfo getClientInfo(String channel) {
        ClientInfo clientInfo = new ClientInfo();
        // Manufacturer and model are joined with no separator, e.g. "M" and "X1" give "MX1".
        clientInfo.setModel(Build.MANUFACTURER + Build.MODEL);
        clientInfo.setBrand(Build.BRAND);
        clientInfo.setChannel(channel);
        clientInfo.setSystem(getAppOS());
        clientInfo.setPlatform("Android");
        // Must run before the screen setters below, which copy back the values it stored.
        clientInfo.ensureWH();
        clientInfo.setScreen_width(clientInfo.getScreen_width());
        clientInfo.setScreen_height(clientInfo.getScreen_height());
        clientInfo.setVersion(CommonUtils.getVersionName(BaseApplication.getApplication()));
        clientInfo.setDevice_id(CommonUtils.getDeviceId(BaseApplication.getApplication()));
        clientInfo.setTimeZoneId(TimeZone.getDefault().getID());
        clientInfo.setLang(CommonUtils.getLocale());
        clientInfo.setAppPackage(BaseApplication.getInstance().getPackageName());
        return clientInfo;
    }

    /**
     * Same as getClientInfo except that the device id comes from DeviceIdUtil.getDeviceIdNoCache.
     */
    public static ClientInfo getPDClientInfo(String channel) {
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.setModel(Build.MANUFACTURER + Build.MODEL);
        clientInfo.setBrand(Build.BRAND);
        clientInfo.setChannel(channel);
        clientInfo.setSystem(getAppOS());
        clientInfo.setPlatform("Android");
        clientInfo.ensureWH();
        clientInfo.setScreen_width(clientInfo.getScreen_width());
        clientInfo.setScreen_height(clientInfo.getScreen_height());
        clientInfo.setVersion(CommonUtils.getVersionName(BaseApplication.getApplication()));
        clientInfo.setDevice_id(DeviceIdUtil.getDeviceIdNoCache(BaseApplication.getApplication()));
        clientInfo.setTimeZoneId(TimeZone.getDefault().getID());
        clientInfo.setLang(CommonUtils.getLocale());
        clientInfo.setAppPackage(BaseApplication.getInstance().getPackageName());
        return clientInfo;
    }

    /**
     * Fills both dimensions from the default display when either is zero, so a half-set pair is
     * remeasured as a whole. Needs the application context to be available.
     */
    private void ensureWH() {
        if (screen_width == 0 || screen_height == 0) {
            WindowManager wm = (WindowManager) BaseApplication.getApplication().getSystemService(Context.WINDOW_SERVICE);
            screen_width = wm.getDefaultDisplay().getWidth();
            screen_height = wm.getDefaultDisplay().getHeight();
        }
    }

    /**
     * A new Gson is built per call; with Gson's default settings, null string fields are left out
     * of the JSON.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
