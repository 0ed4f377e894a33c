/*
 * Holder for a login result: session and secret strings, a bind token with an int flag, and the
 * user as a nested CommonUser, with accessors only and no interpretation of any value.
 */
package com.dormeria.http.model;

public class SnsLoginData {
    private String bind_token;
    /**
     * Kept as a raw int; this class neither checks nor maps its values.
     */
    private int need_bind;
    private String secret;
    private String session;
    private CommonUser user;

    public SnsLoginData() {
    }

    public String getBind_token() {
        return this.bind_token;
    }

    public int getNeed_bind() {
        return this.need_bind;
    }

    public String getSecret() {
        return this.secret;
    }

    public String getSession() {
        return this.session;
    }

    public CommonUser getUser() {
        return this.user;
    }

    public void setBind_token(String str) {
        this.bind_token = str;
    }

    public void setNeed_bind(int need_bind) {
        this.need_bind = need_bind;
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
