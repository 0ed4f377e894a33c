// Stand-in for florent37 ViewAnimator's (com.github.florent37.viewanimator) AnimationBuilder: the
// properties to animate on some views (each given as the values to pass through), with duration,
// delay, repeat and start/stop callbacks; start() runs them.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {
    private final ViewAnimator viewAnimator;
    private final View[] views;
    final List<Animator> animators = new ArrayList<>();
    long duration = 3000;
    long startDelay = 0;
    int repeatCount = 0;
    int repeatMode = ValueAnimator.RESTART;
    AnimationListener.Start startListener;
    AnimationListener.Stop stopListener;

    AnimationBuilder(ViewAnimator viewAnimator, View... views) {
        this.viewAnimator = viewAnimator;
        this.views = views;
    }

    private AnimationBuilder property(String propertyName, float... values) {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, propertyName, values));
        }
        return this;
    }

    public AnimationBuilder alpha(float... alpha) {
        return property("alpha", alpha);
    }

    public AnimationBuilder scale(float... scale) {
        property("scaleX", scale);
        return property("scaleY", scale);
    }

    public AnimationBuilder translationX(float... x) {
        return property("translationX", x);
    }

    /** Scales up and back through the given values. */
    public AnimationBuilder pulse(float... scale) {
        return scale(scale);
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationBuilder startDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    /** ValueAnimator.INFINITE repeats forever. */
    public AnimationBuilder repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    /** ValueAnimator.RESTART or ValueAnimator.REVERSE. */
    public AnimationBuilder repeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    public AnimationBuilder onStart(AnimationListener.Start startListener) {
        this.startListener = startListener;
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop stopListener) {
        this.stopListener = stopListener;
        return this;
    }

    public ViewAnimator start() {
        return viewAnimator.start(this);
    }

    /** The animator for this builder, to be started later with its start(). */
    public ViewAnimator build() {
        return viewAnimator.build(this);
    }
}
