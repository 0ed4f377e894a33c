/*
 * Page transformer for a ViewPager that leaves the current and left-hand pages untouched and makes
 * a page entering from the right fade in and grow in place instead of sliding.
 */
package me.nereo.multi_image_selector;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * An implementation of {@link ViewPager.PageTransformer} that fades and scales down pages moving to the right.
 */
@SuppressLint("NewApi")
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        if (position < -1) { // [-Infinity,-1)
            view.setAlpha(0);

        } else if (position <= 0) { // [-1,0]
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);

        } else if (position <= 1) { // (0,1]
            view.setAlpha(1 - position);
            // Shifting left by position times the width cancels the pager's own sideways offset,
            // so the page stays put while it fades and scales.
            view.setTranslationX(pageWidth * -position);
            float scaleFactor = MIN_SCALE
                    + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

        } else { // (1,+Infinity]
            view.setAlpha(0);
        }
    }
}
