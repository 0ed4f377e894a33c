package playback;

import cn.jzvd.JZVideoPlayer;

/**
 * The one place that stops the app's video playback before a page takes over the screen, the
 * camera or the media output.
 */
public class PlaybackManager {

    /**
     * Created eagerly; it holds no state, so every caller shares the player's static release.
     */
    private static final PlaybackManager INSTANCE = new PlaybackManager();

    public static PlaybackManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stops and releases every video that is playing.
     */
    public void stop() {
        JZVideoPlayer.releaseAllVideos();
    }
}
