/*
 * Stand-in for Agora RTC's io.agora.rtc.Constants (Agora's native video engine cannot run here).
 * Only the constants the app uses.
 */
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CLIENT_ROLE_BROADCASTER = 1;
}
