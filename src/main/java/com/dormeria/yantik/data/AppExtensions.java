/*
 * Holds app feature settings as plain fields: two login toggles plus strings for a contact number,
 * an FAQ, a user stats URL and the ngc list. Values are only read through getters and replaced
 * through setters. The one piece of logic is hasNgc, which treats ngc as a comma-separated list.
 */
package com.dormeria.yantik.data;

import android.text.TextUtils;

public class AppExtensions {
    private boolean enable_facebook_login;
    private boolean enable_google_login;
    private String ngc;
    private String faq;
    private String contact_number;
    private String user_stats_url;

    public String getContact_number() {
        return contact_number;
    }

    public String getFaq() {
        return faq;
    }

    public String getNgc() {
        return ngc;
    }

    public String getUser_stats_url() {
        return user_stats_url;
    }

    /**
     * Splits ngc on commas and looks for an exact, case-sensitive match with no trimming. For ngc
     * "a,b", "b" matches but " b" does not. A null or empty ngc gives false without splitting.
     */
    public boolean hasNgc(String filte) {
        if (TextUtils.isEmpty(ngc)) return false;
        String[] array = ngc.split(",");
        for (String str : array) {
            if (str.equals(filte)) {
                return true;
            }
        }

        return false;
    }

    public boolean isEnable_facebook_login() {
        return enable_facebook_login;
    }

    public boolean isEnable_google_login() {
        return enable_google_login;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public void setEnable_facebook_login(boolean enable_facebook_login) {
        this.enable_facebook_login = enable_facebook_login;
    }

    public void setEnable_google_login(boolean enable_google_login) {
        this.enable_google_login = enable_google_login;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }

    public void setNgc(String ngc) {
        this.ngc = ngc;
    }

    public void setUser_stats_url(String user_stats_url) {
        this.user_stats_url = user_stats_url;
    }
}
