/*
 * Handles each remote OneSignal notification before it is shown. It logs the event, then sets the
 * notification's androidNotificationId field by reflection to a fresh SecureRandom int. It
 * completes the event with that modified notification and finally hands the notification to
 * PushMessageHandler.
 */
package com.dormeria.yantik.push;

import android.content.Context;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import java.security.SecureRandom;

import app.time.ReflectUtils;

public class NotificationServiceExtension implements OneSignal.OSRemoteNotificationReceivedHandler {
    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent) {
        OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "OSRemoteNotificationReceivedHandler fired! with OSNotificationReceived: " + notificationReceivedEvent.toString());
        try {
            // Get notif
            OSNotification notification = notificationReceivedEvent.getNotification();
            // Change some parameters of the notification...
            ReflectUtils.setFieldValue(notification, "androidNotificationId", new SecureRandom().nextInt());
            // Update the OSNotification object inside OSNotificationReceivedEvent to be displayed
            notificationReceivedEvent.complete(notification);
            // This runs only after complete() has returned. If the reflective write or complete()
            // throws, the catch below prints the trace and PushMessageHandler never sees the
            // notification.
            PushMessageHandler.Companion.onPushReceived(notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
