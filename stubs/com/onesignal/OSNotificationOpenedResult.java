/*
 * Stand-in for OneSignal's com.onesignal.OSNotificationOpenedResult (the OneSignal push service
 * cannot run here): the notification the user tapped.
 */
package com.onesignal;

public class OSNotificationOpenedResult {
    private final OSNotification notification;

    public OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
