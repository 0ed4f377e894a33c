package me.nereo.multi_image_selector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the image browser. Its pages zoom with two fingers, and a pinch that ends on
 * another page makes ViewPager read a pointer that is gone; such a touch is dropped instead of
 * crashing the page.
 */
public class MISScrollViewPager extends ViewPager {

    public MISScrollViewPager(Context context) {
        super(context);
    }

    public MISScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only IllegalArgumentException is dropped; any other failure still propagates.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting leaves the event to the zoomed child page.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The broken event is reported as not consumed, and the next event is handled
            // normally.
            return false;
        }
    }
}
