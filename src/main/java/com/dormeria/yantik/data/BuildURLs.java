/*
 * Copies each configuration value from AppConfig into a public field once, in the constructor. An
 * instance keeps those values even if AppConfig later returns different ones.
 */
package com.dormeria.yantik.data;

import com.dormeria.yantik.base.AppConfig;

public class BuildURLs {
    public BuildURLs(){
        secretKey = AppConfig.getSecretKey();
        apiDomain = AppConfig.getApiDomain();
        apiURL = AppConfig.getApiURL();
        eulaURL = AppConfig.getEulaURL();
        privacyURL = AppConfig.getPrivacyURL();
        // shareURL reads getApiDomain rather than its own getter, so it starts equal to apiDomain.
        shareURL = AppConfig.getApiDomain();
        versionURL = AppConfig.getVersionURL();
        educationURL = AppConfig.getEducationURL();
        certificationURL =  AppConfig.getCertificationURL();
        certificationTermsURL = AppConfig.getCertificationTermsURL();
        chargeURL = AppConfig.getChargeURL();
        taskUR = AppConfig.getTaskURL();
        withdrawURL = AppConfig.getWithdrawURL();
        inviteURL = AppConfig.getInviteURL();
        redPackURL = AppConfig.getRedPackURL();
    }

    /**
     * The fields are public and assignable, so any holder can overwrite them after construction.
     */
    public String secretKey;
    public String apiDomain;
    public String apiURL;
    public String eulaURL;
    public String privacyURL;
    public String shareURL;
    public String versionURL;
    public String educationURL;
    public String certificationURL;
    public String certificationTermsURL;
    public String chargeURL;

    public String taskUR;
    public String withdrawURL;
    public String inviteURL;
    public String redPackURL;
}
