/*
 * Holds a global log tag and debug switch in public static fields that any code can read or set.
 * An empty tag leaves the current tag in place, so setDebug keeps it.
 */
package app.time;

import android.text.TextUtils;

public class LogConfig {
    public static String tag = "SampleApp";

    public static boolean debug = true;

    public static void setDebug(boolean isDebug) {
        LogConfig.setDebugAndTag(isDebug, "");
    }

    public static void setDebugAndTag(boolean isDebug, String logTag) {
        LogConfig.debug = isDebug;
        if (!TextUtils.isEmpty(logTag)) {
            LogConfig.tag = logTag;
        }
    }
}
