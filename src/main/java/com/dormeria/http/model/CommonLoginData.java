package com.dormeria.http.model;

/**
 * Login and user-info result: the account's user, and after a login its session and secret.
 */
public class CommonLoginData {
    private String secret;
    private String session;
    private CommonUser user;

    public CommonLoginData() {
    }

    public String getSecret() {
        return this.secret;
    }

    public String getSession() {
        return this.session;
    }

    /**
     * Null when the response carries no user; fetchUserProfile checks this before use.
     */
    public CommonUser getUser() {
        return this.user;
    }

    public void setSecret(String str) {
        this.secret = str;
    }

    public void setSession(String str) {
        this.session = str;
    }

    public void setUser(CommonUser commonUser) {
        this.user = commonUser;
    }
}
