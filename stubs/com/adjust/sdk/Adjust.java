/*
 * Stand-in for Adjust's com.adjust.sdk.Adjust (the Adjust attribution service cannot be reached
 * here): a tracked event is written to logcat and sent nowhere.
 */
package com.adjust.sdk;

import android.util.Log;

public class Adjust {

    public static void trackEvent(AdjustEvent event) {
        Log.d("Adjust", "event " + event.eventToken + " revenue " + event.revenue + " " + event.currency
                + " order " + event.orderId + " callback " + event.callbackParameters);
    }
}
