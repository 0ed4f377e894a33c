/*
 * Stand-in for OneSignal's com.onesignal.OneSignal (the OneSignal push service cannot run here: no
 * push arrives, so the stand-in shows none and has none to remove). Its log goes to logcat.
 */
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {

    public enum LOG_LEVEL {
        NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE
    }

    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent);
    }

    public static void onesignalLog(LOG_LEVEL level, String message) {
        Log.println(level == LOG_LEVEL.VERBOSE ? Log.VERBOSE : Log.INFO, "OneSignal", message);
    }

    public static void removeNotification(int id) {
    }
}
