// Stand-in for florent37 ViewAnimator (com.github.florent37.viewanimator.ViewAnimator): starts the
// property animations an AnimationBuilder describes together on one AnimatorSet.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Runs a single step only: every animator of the one builder plays together in one AnimatorSet,
 * unlike the library, which also chains further steps with thenAnimate and andAnimate.
 */
public class ViewAnimator {
    private AnimatorSet animatorSet;
    private AnimationBuilder builder;

    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(new ViewAnimator(), views);
    }

    ViewAnimator build(AnimationBuilder builder) {
        this.builder = builder;
        return this;
    }

    public ViewAnimator start() {
        return start(builder);
    }

    ViewAnimator start(AnimationBuilder builder) {
        animatorSet = new AnimatorSet();
        for (Animator animator : builder.animators) {
            if (animator instanceof ValueAnimator) {
                ((ValueAnimator) animator).setRepeatCount(builder.repeatCount);
                ((ValueAnimator) animator).setRepeatMode(builder.repeatMode);
            }
        }
        animatorSet.playTogether(builder.animators);
        animatorSet.setDuration(builder.duration);
        animatorSet.setStartDelay(builder.startDelay);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (builder.startListener != null) {
                    builder.startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (builder.stopListener != null) {
                    builder.stopListener.onStop();
                }
            }
        });
        animatorSet.start();
        return this;
    }

    public void cancel() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
