package com.dormeria.yantik.ui.media;

import android.media.MediaPlayer;

import voice.VoiceFileCache;

/**
 * Plays one voice clip at a time with a MediaPlayer. A clip that has been downloaded plays from
 * its local file; otherwise the path or URL is played as given.
 */
public class AudioPlayer {

    private MediaPlayer player;

    /**
     * Any clip still playing is stopped first. The returned player lets the caller listen for the
     * end of the clip.
     */
    public MediaPlayer play(String url) {
        // Releases the previous player, so only one MediaPlayer holds the audio at a time.
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(VoiceFileCache.isDownloaded(url) ? VoiceFileCache.getLocalPath(url) : url);
            // prepare is synchronous. For a remote URL it blocks the calling thread until enough
            // has been buffered.
            player.prepare();
            player.start();
        } catch (Exception e) {
            // A clip that cannot be read stays silent; the player is still returned, unstarted.
            e.printStackTrace();
        }
        return player;
    }

    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void stop() {
        if (player == null) {
            return;
        }
        try {
            player.stop();
        } catch (IllegalStateException e) {
            // Stopping a player that never prepared throws; it is released all the same.
        }
        player.release();
        player = null;
    }
}
