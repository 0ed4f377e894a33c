// Stand-in for KsgLikeView (com.kaisengao.likeview.like.KsgLikeView): each addFavor() floats one
// of the given heart images up from the bottom centre, fading out, then removes it.
package com.kaisengao.likeview.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Each heart rises here in a straight line with a random sideways drift over a fixed 2500 ms,
 * where KsgLikeView itself moves hearts along Bézier curves.
 */
public class KsgLikeView extends FrameLayout {
    private final List<Integer> likeImages = new ArrayList<>();
    private final Random random = new Random();

    public KsgLikeView(Context context) {
        super(context);
    }

    public KsgLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLikeImages(Integer... resIds) {
        likeImages.addAll(Arrays.asList(resIds));
    }

    public void addFavor() {
        if (likeImages.isEmpty()) {
            return;
        }
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(likeImages.get(random.nextInt(likeImages.size())));
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        float rise = -Math.max(getHeight(), 1) * 0.9f;
        float drift = (random.nextFloat() - 0.5f) * getWidth() * 0.6f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(heart, "translationY", 0f, rise),
                ObjectAnimator.ofFloat(heart, "translationX", 0f, drift),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(heart, "scaleX", 0.4f, 1f),
                ObjectAnimator.ofFloat(heart, "scaleY", 0.4f, 1f));
        set.setDuration(2500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        set.start();
    }
}
