package rtc

import io.agora.rtc.IRtcEngineEventHandler

/**
 * A screen that wants the RTC engine's callbacks while a call runs. It is added to and removed
 * from the application's RtcEventHandler, which passes every engine callback on to it.
 */
interface CallListener {
    fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int)

    fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats)

    fun onUserJoined(uid: Int, elapsed: Int)

    fun onError(errorCode: Int)

    fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int)

    fun onLastmileQuality(quality: Int)

    fun onLastmileProbeResult(result: IRtcEngineEventHandler.LastmileProbeResult)

    fun onConnectionStateChanged(state: Int, reason: Int)

    fun onLocalVideoStateChanged(state: Int, errorCode: Int)

    fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int)

    fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int)

    fun onAudioVolumeIndication(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>, totalVolume: Int)

    fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats)

    fun onLocalVideoStats(stats: IRtcEngineEventHandler.LocalVideoStats)

    fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats)

    fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats)
}
