/*
 * Stand-in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignInClient (the
 * Google sign-in service cannot run here). Its sign-in intent names the Play services sign-in
 * screen, which nothing here answers: under Robolectric a test, or a run, answers the activity
 * result itself with an intent carrying the id token (see GoogleSignIn).
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /** No account is kept here, so there is nothing to sign out of. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
