/*
 * Stand-in for Agora RTC's io.agora.rtc.IRtcEngineEventHandler (Agora's native video engine cannot
 * run here). The callbacks the app listens to; the stand-in engine calls onJoinChannelSuccess and
 * onLeaveChannel, the others never fire because no media flows.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /**
     * These stats classes carry no fields here, unlike Agora's, which carry the call statistics.
     */
    public static class RtcStats {
    }

    public static class LocalVideoStats {
    }

    public static class RemoteVideoStats {
    }

    public static class RemoteAudioStats {
    }

    public static class AudioVolumeInfo {
    }

    public static class LastmileProbeResult {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onError(int err) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onLastmileQuality(int quality) {
    }

    public void onLastmileProbeResult(LastmileProbeResult result) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onLocalVideoStateChanged(int localVideoState, int error) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    public void onRemoteVideoStats(RemoteVideoStats stats) {
    }

    public void onRemoteAudioStats(RemoteAudioStats stats) {
    }
}
