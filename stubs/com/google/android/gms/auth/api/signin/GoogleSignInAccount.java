/*
 * Stand-in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignInAccount (the
 * Google sign-in service cannot run here): the account the sign-in result handed back.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
