/*
 * Stand-in for OneSignal's com.onesignal.OneSignal (the OneSignal push service cannot run here, so
 * no push arrives by itself). A test hands one in with receive(), as the service delivers it: it
 * goes through the app's NotificationServiceExtension, named by the manifest meta-data as the SDK
 * finds it, and is shown as an Android notification; click() taps a shown one, which the opened
 * handler is told of. Its log goes to logcat.
 */
package com.onesignal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OneSignal {

    public enum LOG_LEVEL {
        NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE
    }

    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent);
    }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    private static final String EXTENSION_META = "com.onesignal.NotificationServiceExtension";
    private static final String CHANNEL = "fcm_fallback_notification_channel";
    private static Context appContext;
    private static OSNotificationOpenedHandler openedHandler;
    private static final Map<Integer, OSNotification> shown = new ConcurrentHashMap<>();

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    public static void onesignalLog(LOG_LEVEL level, String message) {
        // Every message is logged here; OneSignal only logs levels its set log level allows.
        Log.println(level == LOG_LEVEL.VERBOSE ? Log.VERBOSE : Log.INFO, "OneSignal", message);
    }

    /**
     * The push service delivers a push: the manifest's extension may change it and completes it;
     * an event never completed shows the push as it came, one completed with null shows nothing.
     * Answers the Android notification id it is shown under, or null.
     */
    public static Integer receive(OSNotification notification) throws Exception {
        if (appContext == null) {
            throw new IllegalStateException("OneSignal.initWithContext was not called");
        }
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(notification);
        Bundle meta = appContext.getPackageManager()
                .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
        String extension = meta == null ? null : meta.getString(EXTENSION_META);
        if (extension != null) {
            ((OSRemoteNotificationReceivedHandler) Class.forName(extension).getDeclaredConstructor().newInstance())
                    .remoteNotificationReceived(appContext, event);
        }
        // An uncompleted event is shown at once; OneSignal waits up to 25 seconds for complete()
        // first.
        OSNotification show = event.isCompleted() ? event.getCompletedNotification() : notification;
        if (show == null) {
            return null;
        }
        NotificationManager manager = appContext.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Miscellaneous", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(show.getAndroidNotificationId(), new Notification.Builder(appContext, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(show.getTitle())
                .setContentText(show.getBody())
                .setAutoCancel(true)
                .build());
        shown.put(show.getAndroidNotificationId(), show);
        return show.getAndroidNotificationId();
    }

    /** The user taps a shown notification: it goes away and the opened handler is told. */
    public static void click(int id) {
        OSNotification notification = shown.get(id);
        if (notification == null) {
            throw new IllegalArgumentException("no notification " + id + " is shown");
        }
        removeNotification(id);
        if (openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenedResult(notification));
        }
    }

    public static void removeNotification(int id) {
        shown.remove(id);
        if (appContext != null) {
            appContext.getSystemService(NotificationManager.class).cancel(id);
        }
    }
}
