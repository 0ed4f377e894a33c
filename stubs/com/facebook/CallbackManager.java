/*
 * Stand-in for the Facebook SDK's com.facebook.CallbackManager (Facebook login cannot run here):
 * the activity hands it its results, and it passes each to the callback registered for the result's
 * request code.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
