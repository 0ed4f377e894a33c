/*
 * Stand-in for Agora RTC's io.agora.rtc.video.CameraCapturerConfiguration (Agora's native video
 * engine cannot run here): it only carries the values.
 */
package io.agora.rtc.video;

public class CameraCapturerConfiguration {

    public enum CAPTURER_OUTPUT_PREFERENCE {
        CAPTURER_OUTPUT_PREFERENCE_AUTO
    }

    public enum CAMERA_DIRECTION {
        CAMERA_FRONT
    }

    public CAPTURER_OUTPUT_PREFERENCE preference;
    public CAMERA_DIRECTION cameraDirection;

    public CameraCapturerConfiguration(CAPTURER_OUTPUT_PREFERENCE preference, CAMERA_DIRECTION cameraDirection) {
        this.preference = preference;
        this.cameraDirection = cameraDirection;
    }
}
