/*
 * Stand-in for the Facebook SDK's com.facebook.login.LoginManager (Facebook login cannot run here).
 * Logging in starts the Facebook login screen for a result, which nothing here answers: under
 * Robolectric a test, or a run, answers it (request code 64206) with an intent whose string extra
 * "access_token" is the token, and an optional long extra "expires_at" (epoch millis; none means it
 * does not expire). RESULT_CANCELED is a cancelled login; a result with no token is an error.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    private static final int LOGIN_REQUEST_CODE = 64206;
    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.login.LOGIN")
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE,
                (resultCode, data) -> onActivityResult(resultCode, data, callback));
    }

    private boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
            return true;
        }
        String token = data == null ? null : data.getStringExtra("access_token");
        if (TextUtils.isEmpty(token)) {
            callback.onError(new FacebookException("the login result carries no access token"));
            return true;
        }
        AccessToken accessToken = new AccessToken(token, data.getLongExtra("expires_at", Long.MAX_VALUE));
        AccessToken.setCurrentAccessToken(accessToken);
        callback.onSuccess(new LoginResult(accessToken));
        return true;
    }
}
