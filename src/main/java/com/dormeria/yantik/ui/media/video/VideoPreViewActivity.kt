/*
 * Plays one video, named by the video_path intent extra, in an ExoPlayer view with a close button
 * and a buffering indicator. onCreate attaches the lazily built player and its listener to the
 * view. onResume records the current window and position and restarts playback from them, onPause
 * stops the player, and onDestroy detaches the listener and releases the player. Progressive media
 * is read through VideoCacheManager, so that manager's init must have run first.
 */
package com.dormeria.yantik.ui.media.video

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.binding.VideoPreviewBinding
import com.dormeria.yantik.base.YantikActivity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.util.Util

class VideoPreViewActivity : YantikActivity() {
    private lateinit var binding: VideoPreviewBinding

    private var playbackPosition = 0L
    private var currentWindowIndex = 0
    private val trackSelectionFactory by lazy { AdaptiveTrackSelection.Factory() }
    /**
     * Built on first access, which happens in initView when the view is given the player; the same
     * instance lasts until onDestroy releases it.
     */
    private val player: ExoPlayer by lazy { ExoPlayer.Builder(this).build() }
    private val playerListener: PlayerEventListener by lazy { PlayerEventListener() }
    private var videoPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    /**
     * The player is detached from the listener and released here.
     */
    override fun onDestroy() {
        super.onDestroy()
        player.removeListener(playerListener)
        player.release()
    }

    override fun onPause() {
        super.onPause()
        player.stop()
    }

    override fun onResume() {
        super.onResume()
        // Saved values are kept by startPlayback across resetPlayback and used for the seek below.
        savePlaybackState()
        startPlayback()
    }

    private fun savePlaybackState() {
        currentWindowIndex = player.currentWindowIndex
        // A negative position is clamped, so for example -1 is stored as 0.
        playbackPosition = player.contentPosition.coerceAtLeast(0)
    }

    private fun startPlayback() {
        val startWindowIndex = currentWindowIndex
        val startPosition = playbackPosition
        resetPlayback()
        // The values saved before resetPlayback decide whether playback seeks back to them.
        val haveStartPosition = startWindowIndex != C.INDEX_UNSET
        if (haveStartPosition) {
            player.seekTo(startWindowIndex, startPosition)
        }

        // Only paths inferred as TYPE_OTHER, meaning no recognised adaptive streaming format, are
        // played; any other result goes to lo instead.
        val contentType: Int = Util.inferContentType(Uri.parse(videoPath), null)
        if (contentType == C.TYPE_OTHER) {
            val videoCacheManager = VideoCacheManager.getInstance()
            val mediaSource = videoCacheManager.createMediaSource(this, videoPath!!)
            // The reset-position flag is !haveStartPosition, so when a start index was saved the
            // seek made above is kept instead of starting from the default position.
            player.prepare(mediaSource, !haveStartPosition, true)
            player.playWhenReady = true
        } else {
            lo("播放媒体资源出错，类型不支持，错误类型：$contentType")
        }
    }

    private fun resetPlayback() {
        // These markers make the next startPlayback skip its seek unless savePlaybackState runs
        // first, as onResume does.
        currentWindowIndex = C.INDEX_UNSET
        playbackPosition = C.TIME_UNSET
        player.stop()
    }

    private fun initView() {
        videoPath = intent.getStringExtra("video_path")
        // TextUtils.isEmpty treats both a missing extra and an empty string as absent.
        if (TextUtils.isEmpty(videoPath)) {
            finish()
        }
        binding.mediaPlayerView.player = player
        player.addListener(playerListener)
        // The close view takes the controller's visibility value, so it shows and hides together
        // with the playback controls.
        binding.mediaPlayerView.setControllerVisibilityListener {
            lo("setControllerVisibilityListener $it")
            binding.closedView.visibility = it
        }
        binding.closedView.setOnClickListener {
            finish()
        }
    }

    private inner class PlayerEventListener : Player.Listener {

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // The progress view shows only while buffering; idle, ready and ended states all hide
            // it.
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    binding.mediaVideoProgress.show()
                }
                else -> {
                    binding.mediaVideoProgress.hide()
                }
            }
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
            super.onShuffleModeEnabledChanged(shuffleModeEnabled)
            lo("onShuffleModeEnabledChanged - $shuffleModeEnabled")
        }

        override fun onLoadingChanged(isLoading: Boolean) {
            super.onLoadingChanged(isLoading)
            lo("onShuffleModeEnabledChanged isLoading - $isLoading")
        }
    }
}
