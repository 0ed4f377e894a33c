/*
 * Stand-in for OneSignal's com.onesignal.OSNotificationReceivedEvent (the OneSignal push service
 * cannot run here): a push handed to the app before it is shown; complete() says what to show.
 */
package com.onesignal;

public class OSNotificationReceivedEvent {
    private final OSNotification notification;
    private OSNotification completedNotification;
    private boolean completed;

    public OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    /** A null notification means the push is not shown. */
    public synchronized void complete(OSNotification notification) {
        if (!completed) {
            completed = true;
            completedNotification = notification;
        }
    }

    synchronized boolean isCompleted() {
        return completed;
    }

    synchronized OSNotification getCompletedNotification() {
        return completedNotification;
    }

    @Override
    public String toString() {
        return "OSNotificationReceivedEvent{completed=" + completed + ", notification=" + completedNotification + "}";
    }
}
