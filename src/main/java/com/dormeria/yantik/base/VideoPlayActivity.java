/*
 * Activity base that ties the JZVideoPlayer static player to the screen lifecycle. onPause pauses
 * playback, onResume resumes it from the second call onward, and finish and onDestroy both release
 * it, with isReleased making sure the release runs once. Back presses go to the player first, and
 * each player call is wrapped so an error is printed instead of crashing the screen.
 */
package com.dormeria.yantik.base;

import android.os.Bundle;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import com.dormeria.video.AudioFocusHelper;

public class VideoPlayActivity extends YantikActivity {
    /**
     * False until the first onResume, so the initial resume does not call goOnPlayOnResume.
     */
    protected boolean resumed2 = false;


    @Override
    public void finish() {
        super.finish();
        releaseVideo();
    }

    @Override
    public void onBackPressed() {
        try {
            // When the player consumes the back press, audio focus is given up and the activity
            // stays open.
            if (JZVideoPlayer.backPress()) {
                AudioFocusHelper.abandonFocus();
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeVideo();
    }

    public void pauseVideo() {
        try {
            // Clears saved playback progress before pausing, with null as the url argument.
            JZVideoPlayer.clearSavedProgress(this, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            JZVideoPlayer.goOnPlayOnPause();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void resumeVideo() {
        if (resumed2) {
            try {
                JZVideoPlayer.goOnPlayOnResume();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        resumed2 = true;
    }

    /**
     * Set before any release work, so a throw inside still counts as released, and the later of
     * finish or onDestroy returns at once.
     */
    private boolean isReleased = false;
    protected void releaseVideo() {
        try {
            if (isReleased) {
                return;
            }

            isReleased = true;
            JZVideoPlayer player = JZVideoPlayerManager.getCurrentJzvd();
            // a player in fullscreen (screen 2) is left running
            if (player != null && player.currentScreen != 2) {
                JZVideoPlayer.releaseAllVideos();
            }

            AudioFocusHelper.abandonFocus();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
