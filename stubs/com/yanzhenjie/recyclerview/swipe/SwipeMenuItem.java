// Stand-in for recyclerview-swipe's (com.yanzhenjie.recyclerview.swipe) SwipeMenuItem: one button
// of a swipe menu (a height of -1 fills the row).
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;

/**
 * Values are only stored here and nothing is drawn from them, unlike the real library.
 */
public class SwipeMenuItem {
    private int backgroundResId;
    private int textColor;
    private String text;
    private int width;
    private int height;

    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setBackground(int resId) {
        this.backgroundResId = resId;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
