/*
 * Stand-in for the Facebook SDK's com.facebook.AccessToken (Facebook login cannot run here). The
 * current token is the one the last login result carried, or one stored with
 * setCurrentAccessToken; it is kept in memory only.
 */
package com.facebook;

public final class AccessToken {
    private static AccessToken currentAccessToken;

    private final String token;
    private final long expiresAtMillis;

    public AccessToken(String token, long expiresAtMillis) {
        this.token = token;
        this.expiresAtMillis = expiresAtMillis;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAtMillis;
    }
}
