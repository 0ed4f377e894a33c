package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormeria.base.BaseApplication;

/**
 * Keeps the device id and a few device flags (granted permissions) across launches.
 */
public class DeviceIdStore {

    private static final String PREFS = "device_id_store";
    private static final String KEY_DEVICE_ID = "device_id";

    private static SharedPreferences prefs() {
        // MODE_PRIVATE: the file belongs to this app alone.
        return BaseApplication.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Null until an id has been saved.
     */
    public static String get() {
        return prefs().getString(KEY_DEVICE_ID, null);
    }

    public static void save(String deviceId) {
        // apply writes to disk in the background; a get right after already sees the new value.
        prefs().edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }

    public static boolean getBoolean(String key) {
        // A key never written reads false; flags share the file with the device id, so none may
        // use "device_id".
        return prefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
