package rtc

import io.agora.rtc.IRtcEngineEventHandler
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The one handler the RTC engine is made with. It passes each callback on to every CallListener
 * added, and keeps the last network quality a call reported, so the next call request can send it.
 */
class RtcEventHandler : IRtcEngineEventHandler() {

    companion object {
        /**
         * The quality values the server knows (ChatCallReq.Quality): 0 unknown, 1 excellent to
         * 5 very bad, 6 down. Anything else is sent as 0.
         */
        val qualityLevels = listOf(0, 1, 2, 3, 4, 5, 6)

        private var quality = 0

        fun getQuality() = quality

        fun updateQuality(quality: Int) {
            this.quality = quality
        }
    }

    private val listeners = CopyOnWriteArrayList<CallListener>()

    fun addListener(listener: CallListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: CallListener) {
        listeners.remove(listener)
    }

    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        listeners.forEach { it.onJoinChannelSuccess(channel, uid, elapsed) }
    }

    override fun onLeaveChannel(stats: RtcStats) {
        listeners.forEach { it.onLeaveChannel(stats) }
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        listeners.forEach { it.onUserJoined(uid, elapsed) }
    }

    override fun onError(err: Int) {
        listeners.forEach { it.onError(err) }
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        listeners.forEach { it.onNetworkQuality(uid, txQuality, rxQuality) }
    }

    override fun onLastmileQuality(quality: Int) {
        listeners.forEach { it.onLastmileQuality(quality) }
    }

    override fun onLastmileProbeResult(result: LastmileProbeResult) {
        listeners.forEach { it.onLastmileProbeResult(result) }
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        listeners.forEach { it.onConnectionStateChanged(state, reason) }
    }

    override fun onLocalVideoStateChanged(localVideoState: Int, error: Int) {
        listeners.forEach { it.onLocalVideoStateChanged(localVideoState, error) }
    }

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        listeners.forEach { it.onRemoteVideoStateChanged(uid, state, reason, elapsed) }
    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        listeners.forEach { it.onRemoteAudioStateChanged(uid, state, reason, elapsed) }
    }

    override fun onAudioVolumeIndication(speakers: Array<AudioVolumeInfo>, totalVolume: Int) {
        listeners.forEach { it.onAudioVolumeIndication(speakers, totalVolume) }
    }

    override fun onRtcStats(stats: RtcStats) {
        listeners.forEach { it.onRtcStats(stats) }
    }

    override fun onLocalVideoStats(stats: LocalVideoStats) {
        listeners.forEach { it.onLocalVideoStats(stats) }
    }

    override fun onRemoteVideoStats(stats: RemoteVideoStats) {
        listeners.forEach { it.onRemoteVideoStats(stats) }
    }

    override fun onRemoteAudioStats(stats: RemoteAudioStats) {
        listeners.forEach { it.onRemoteAudioStats(stats) }
    }
}
