/*
 * Each overridden state hook first runs the JZ standard player's own handling, then calls
 * notifyStateChanged, which reaches the single listener if one is set. The listener learns only
 * that the state changed, not which state, so it must read the player itself. Hooks not overridden
 * here notify nothing.
 */
package com.dormeria.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * The standard JZ video player that also tells a listener each time its playback state changes,
 * so the page around it can show or hide its own play button.
 */
public class GeneralVideoPlayer extends JZVideoPlayerStandard {

    private StateChangeListener stateChangeListener;

    public GeneralVideoPlayer(Context context) {
        super(context);
    }

    public GeneralVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Exposes the thumbnail view the parent player holds, so a page can set a cover image on it.
     */
    public ImageView thumbImageView() {
        return thumbImageView;
    }

    public void setStateChangeListener(StateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    private void notifyStateChanged() {
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged();
        }
    }

    @Override
    public void onStateNormal() {
        // super runs first, so the listener sees the player already in its new state.
        super.onStateNormal();
        notifyStateChanged();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        notifyStateChanged();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        notifyStateChanged();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        notifyStateChanged();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        notifyStateChanged();
    }

    public interface StateChangeListener {
        void onStateChanged();
    }
}
