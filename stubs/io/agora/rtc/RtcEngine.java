/*
 * Stand-in for Agora RTC's io.agora.rtc.RtcEngine (Agora's native video engine cannot run here).
 * It sends and receives no media: joinChannel calls back onJoinChannelSuccess on the handler,
 * leaveChannel calls back onLeaveChannel; video views are plain TextureViews; the settings calls
 * succeed (return 0) and change nothing.
 */
package io.agora.rtc;

import android.content.Context;
import android.view.TextureView;

import java.util.Random;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {

    private final IRtcEngineEventHandler handler;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public static TextureView CreateTextureView(Context context) {
        return new TextureView(context);
    }

    /** A uid of 0 asks the engine to pick one, as the real engine does. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        // onJoinChannelSuccess runs here on the caller's thread before joinChannel returns, unlike
        // Agora, which calls back later on its own thread.
        int uid = optionalUid != 0 ? optionalUid : new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
        if (handler != null) {
            handler.onJoinChannelSuccess(channelName, uid, 0);
        }
        return 0;
    }

    public int leaveChannel() {
        if (handler != null) {
            handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        }
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int setCameraCapturerConfiguration(CameraCapturerConfiguration config) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int disableAudio() {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }
}
