package com.dormeria.yantik.base;

import com.dormeria.yantik.data.BuildConfigurations;

/**
 * App settings: the API domain and the pages and push links under it, the default signing key and
 * whether quick login shows. The domain is not built in: it is set at start with setApiDomain, or
 * read from the system property "yantik.api.domain".
 */
public class AppConfig {
    public static final String API_DOMAIN_PROPERTY = "yantik.api.domain";
    public static final String QUICK_LOGIN_PROPERTY = "yantik.quick_login";
    /**
     * Signing key used before a login hands out the account's own secret. The server shares it.
     */
    private static final String DEFAULT_SECRET_KEY = "yantik-default-secret";

    /**
     * Null until setApiDomain is called; from then on the system property is no longer read.
     */
    private static String apiDomain;

    /**
     * The URLs as copied at class load, or at the last setApiDomain.
     */
    public static BuildConfigurations config = new BuildConfigurations();

    public static BuildConfigurations getInstance() {
        return config;
    }

    /**
     * Sets the API domain, e.g. "http://host:port/"; the configuration is built anew from it.
     */
    public static void setApiDomain(String domain) {
        apiDomain = domain;
        // The configuration is rebuilt because it copies the URLs when it is made and would
        // otherwise keep the old domain.
        config = new BuildConfigurations();
    }

    /**
     * Always ends with "/"; "" when no domain was set.
     */
    public static String getApiDomain() {
        String domain = apiDomain != null ? apiDomain : System.getProperty(API_DOMAIN_PROPERTY, "");
        if (!domain.isEmpty() && !domain.endsWith("/")) {
            domain += "/";
        }
        return domain;
    }

    public static String getApiURL() {
        return getApiDomain();
    }

    public static String getDefaultSecretKey() {
        return DEFAULT_SECRET_KEY;
    }

    /**
     * Always the default key in this class.
     */
    public static String getSecretKey() {
        return getDefaultSecretKey();
    }

    public static boolean isQuickLoginVisible() {
        // Shown unless the property is set. Any value other than "true", in any case, hides it.
        return Boolean.parseBoolean(System.getProperty(QUICK_LOGIN_PROPERTY, "true"));
    }

    public static String getEulaURL() {
        // With no domain every page URL is relative, for example "h5/eula".
        return getApiDomain() + "h5/eula";
    }

    public static String getPrivacyURL() {
        return getApiDomain() + "h5/privacy";
    }

    public static String userAgreementUrl() {
        return getEulaURL();
    }

    public static String privacyPolicyUrl() {
        return getPrivacyURL();
    }

    public static String getVersionURL() {
        return getApiDomain() + "h5/version";
    }

    public static String getEducationURL() {
        return getApiDomain() + "h5/education";
    }

    public static String getCertificationURL() {
        return getApiDomain() + "h5/certification";
    }

    public static String getCertificationTermsURL() {
        return getApiDomain() + "h5/certification_terms";
    }

    public static String getChargeURL() {
        return getApiDomain() + "h5/charge";
    }

    public static String getTaskURL() {
        return getApiDomain() + "h5/task";
    }

    public static String getWithdrawURL() {
        return getApiDomain() + "h5/withdraw";
    }

    public static String getInviteURL() {
        return getApiDomain() + "h5/invite";
    }

    public static String getRedPackURL() {
        return getApiDomain() + "h5/red_pack";
    }

    /**
     * Push links: a push whose url contains one of these opens the matching screen.
     */
    public static String chatUrl() {
        // All four push links share the domain, so they follow setApiDomain like the page URLs.
        return getApiDomain() + "push/chat";
    }

    public static String anchorOnlineUrl() {
        return getApiDomain() + "push/anchor_online";
    }

    public static String sysMsgUrl() {
        return getApiDomain() + "push/sys_msg";
    }

    public static String freeCardUrl() {
        return getApiDomain() + "push/free_card";
    }
}
