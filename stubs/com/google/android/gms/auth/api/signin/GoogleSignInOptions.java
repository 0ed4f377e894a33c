/*
 * Stand-in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignInOptions (the
 * Google sign-in service cannot run here): it carries what the app asks for.
 */
package com.google.android.gms.auth.api.signin;

/**
 * No getter reads these fields, so here the options change nothing about sign-in, unlike Google's
 * class, which sets what the account holds.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false, false);

    private final String serverClientId;
    private final boolean email;
    private final boolean profile;

    private GoogleSignInOptions(String serverClientId, boolean email, boolean profile) {
        this.serverClientId = serverClientId;
        this.email = email;
        this.profile = profile;
    }

    public static final class Builder {
        private String serverClientId;
        private boolean email;
        private boolean profile;

        public Builder(GoogleSignInOptions options) {
            this.serverClientId = options.serverClientId;
            this.email = options.email;
            this.profile = options.profile;
        }

        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            this.email = true;
            return this;
        }

        public Builder requestProfile() {
            this.profile = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, email, profile);
        }
    }
}
