/*
 * Stand-in for Agora RTC's io.agora.rtc.video.BeautyOptions (Agora's native video engine cannot run
 * here): it only carries the values.
 */
package io.agora.rtc.video;

public class BeautyOptions {
    public int lighteningContrastLevel;
    public float lighteningLevel;
    public float smoothnessLevel;
    public float rednessLevel;
    public float sharpnessLevel;

    public BeautyOptions(int contrastLevel, float lightening, float smoothness, float redness, float sharpness) {
        this.lighteningContrastLevel = contrastLevel;
        this.lighteningLevel = lightening;
        this.smoothnessLevel = smoothness;
        this.rednessLevel = redness;
        this.sharpnessLevel = sharpness;
    }
}
