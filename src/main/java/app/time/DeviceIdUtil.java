/*
 * Picks a device identifier by trying, in order, the stored id, the IMEI, the ANDROID_ID and
 * finally a random UUID, taking the first that isValidId accepts. getDeviceId stores any fresh
 * value it picks, so later calls return it from DeviceIdStore. getDeviceIdNoCache runs the same
 * chain without storing anything.
 */
package app.time;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

import storage.DeviceIdStore;

public final class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        String deviceId = DeviceIdStore.get();
        if (isValidId(deviceId)){
            return deviceId;
        }
        deviceId = getImei(context);
        if (isValidId(deviceId)) {
            saveDeviceId(deviceId);
            return deviceId;
        }
        deviceId = getAndroidId(context);
        if (isValidId(deviceId)) {
            saveDeviceId(deviceId);
            return deviceId;
        }
        deviceId = UUID.randomUUID().toString();
        saveDeviceId(deviceId);
        return deviceId;
    }

    public static String getDeviceIdNoCache(Context context) {
        String deviceId = DeviceIdStore.get();
        if (isValidId(deviceId)){
            return deviceId;
        }
        deviceId = getImei(context);
        if (isValidId(deviceId)) {
            return deviceId;
        }
        deviceId = getAndroidId(context);
        if (isValidId(deviceId)) {
            return deviceId;
        }
        // With nothing stored and no usable hardware id, each call returns a different UUID.
        return UUID.randomUUID().toString();
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            if(tm == null)
                return imei;
            // This call may throw SecurityException without phone-state permission, which lands in
            // the catch; both getters return "" rather than null on any failure.
            imei = tm.getDeviceId();
            if(TextUtils.isEmpty(imei)){
                return "";
            }
            return imei;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if(TextUtils.isEmpty(androidId)){
                return "";
            }
            return androidId;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Rejects null, empty and all-'0' strings such as "000000000000000", while a single non-zero
     * char anywhere makes the id valid.
     */
    public static boolean isValidId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        for (int i = 0; i < id.length(); i++) {
            if (id.charAt(i) != '0') {
                return true;
            }
        }
        //字符串全由0组成
        return false;
    }

    private static void saveDeviceId(String deviceId) {
        DeviceIdStore.save(deviceId);
    }

}
