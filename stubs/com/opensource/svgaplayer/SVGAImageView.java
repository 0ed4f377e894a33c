/*
 * Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGAImageView (the SVGA animation renderer
 * cannot run here): a plain ImageView; playing finishes at once and calls the callback's
 * onFinished.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGACallback callback;
    private SVGAVideoEntity videoItem;
    private boolean clearsAfterStop = true;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    /**
     * Ignored here; SVGAPlayer repeats the animation this many times, 0 meaning forever.
     */
    public void setLoops(int loops) {
    }

    /** Playing finishes at once, so it never is. */
    public boolean isAnimating() {
        return false;
    }

    public void startAnimation() {
        if (videoItem == null) {
            return;
        }
        if (clearsAfterStop) {
            videoItem = null;
        }
        if (callback != null) {
            callback.onFinished();
        }
    }
}
