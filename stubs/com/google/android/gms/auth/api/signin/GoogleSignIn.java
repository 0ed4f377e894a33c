/*
 * Stand-in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignIn (the Google
 * sign-in service cannot run here). The signed-in account is the one the activity result intent
 * carries: its id token is the intent's string extra "idToken". A result with no token reads as a
 * cancelled sign-in (status 12501), as a user backing out of the account picker.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        // Activity and options are ignored here, unlike Google Sign-In, whose client signs in with
        // the given options.
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra("idToken");
        if (TextUtils.isEmpty(idToken)) {
            return Tasks.forException(new ApiException(SIGN_IN_CANCELLED, "sign in cancelled"));
        }
        return Tasks.forResult(new GoogleSignInAccount(idToken));
    }
}
