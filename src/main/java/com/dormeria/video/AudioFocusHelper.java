package com.dormeria.video;

import android.content.Context;
import android.media.AudioManager;

import com.dormeria.base.BaseApplication;

import cn.jzvd.JZVideoPlayer;

/**
 * The video player asks for audio focus when a video starts; this gives it back once the player
 * is left, so music paused for the video can resume.
 */
public class AudioFocusHelper {

    public static void abandonFocus() {
        // Uses the application context, so it still works after the player's activity has gone.
        AudioManager manager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        // The player requested focus with this shared listener, so the same one must be abandoned.
        manager.abandonAudioFocus(JZVideoPlayer.onAudioFocusChangeListener);
    }
}
