package com.dormeria.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a list of drawable frames one after another, one image resource at a time, so long
 * animations never hold all their frames in memory together.
 */
public class FrameAnimationDrawableImageView extends AppCompatImageView {

    private final List<Integer> frames = new ArrayList<>();
    private int frameDuration;
    private int frameIndex;
    private boolean loop;
    private boolean playing;

    /**
     * Each step shows one frame and reposts itself after frameDuration. The chain ends when
     * playing is false, the list is empty, or a non-looping run has passed the last frame.
     */
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!playing || frames.isEmpty()) {
                return;
            }
            // loop is read on every step, so setting it after the start still takes effect.
            if (frameIndex >= frames.size()) {
                if (!loop) {
                    playing = false;
                    return;
                }
                // Looping wraps to the first frame, so with 3 frames the order is 0, 1, 2, 0, 1
                // and so on.
                frameIndex = 0;
            }
            setImageResource(frames.get(frameIndex++));
            postDelayed(this, frameDuration);
        }
    };

    public FrameAnimationDrawableImageView(Context context) {
        super(context);
    }

    public FrameAnimationDrawableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the frames; durationMs is the time each frame stays on screen.
     */
    public void setAnimationFrames(List<Integer> frameIds, int durationMs) {
        // The ids are copied into this list, so later changes to frameIds do not reach a running
        // animation.
        frames.clear();
        frames.addAll(frameIds);
        frameDuration = durationMs;
    }

    public void playAnimation(boolean loop) {
        this.loop = loop;
        // A step may already be posted. Removing it first keeps a restart from running two chains
        // at double speed.
        removeCallbacks(nextFrame);
        frameIndex = 0;
        playing = true;
        // The first frame shows at once; later ones come from the view's message queue.
        nextFrame.run();
    }

    public void startFrameAnimation(List<Integer> frameIds, int durationMs) {
        setAnimationFrames(frameIds, durationMs);
        // Uses whatever loop was last set, by playAnimation or setLoop.
        playAnimation(loop);
    }

    /**
     * Stops on the frame that is showing.
     */
    public void stopAnimation() {
        playing = false;
        removeCallbacks(nextFrame);
    }

    /**
     * Stops and forgets the frames, so the next start begins clean.
     */
    public void reset() {
        stopAnimation();
        frames.clear();
        frameIndex = 0;
    }

    public boolean getLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached view gets no more frames; the posted step would otherwise keep the view alive.
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
