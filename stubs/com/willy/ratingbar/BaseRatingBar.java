// Stand-in for SimpleRatingBar (com.willy.ratingbar.BaseRatingBar): a row of five stars; a touch
// sets the rating to the star touched.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseRatingBar extends LinearLayout {
    private static final int NUM_STARS = 5;
    private float rating;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    /**
     * There are always five stars here and attrs are ignored. The real bar reads star count,
     * rating and step size from its srb_ attributes.
     */
    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < NUM_STARS; i++) {
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            star.setGravity(Gravity.CENTER);
            addView(star, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        showRating();
    }

    public float getRating() {
        return rating;
    }

    private void showRating() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? 0xFFFFC107 : Color.LTGRAY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE
                || event.getActionMasked() == MotionEvent.ACTION_UP) {
            int star = (int) (event.getX() / getWidth() * NUM_STARS) + 1;
            rating = Math.max(1, Math.min(NUM_STARS, star));
            // No rating change listener is told of the new rating here, unlike the real bar.
            showRating();
        }
        return true;
    }
}
