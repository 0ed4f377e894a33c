/*
 * Draws an emoji drawable resource inline in text, scaled so its height stays within maxHeight.
 * getDrawable loads the drawable on first use and sets height. getSize reports height as the
 * span's width, and draw centers the drawable on the text line using the paint's font metrics.
 */
package com.ralnovo.fun.emojilibs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

class EmojiconDrawableSpan extends DynamicDrawableSpan {
    private final int maxHeight;
    private final Context context;
    private final int emojiResId;
    private int height;
    private Drawable drawable;

    public EmojiconDrawableSpan(Context context, int emojiResId, int width, int verticalAlignment, int maxHeight) {
        super(verticalAlignment);
        this.context = context;
        this.emojiResId = emojiResId;
        // Until getDrawable runs, height holds the width argument, so getSize reports that value
        // for a span that has not been drawn yet.
        this.height = width;
        this.maxHeight = maxHeight;
    }

    @Override
    public Drawable getDrawable() {
        // The drawable is loaded once, and later calls return the cached drawable with its bounds
        // already set.
        if (drawable == null) {
            try {
                Resources r = context.getResources();
                drawable = r.getDrawable(emojiResId);
                int intrinsicheight = drawable.getIntrinsicHeight();
                int intrinsicwidth = drawable.getIntrinsicWidth();
                // A taller drawable shrinks and keeps its aspect ratio. For example, intrinsic
                // 48x64 with maxHeight 32 gives a ratio of 0.5 and bounds of 24x32.
                if (intrinsicheight > maxHeight) {
                    height = maxHeight;
                    float ratio = 1.0f * height / intrinsicheight;
                    intrinsicwidth = (int) (ratio * intrinsicwidth);
                } else {
                    height = intrinsicheight;
                }
                drawable.setBounds(0, 0, intrinsicwidth, height);
            } catch (Exception e) {
            }
        }
        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The line top and bottom follow the text font, so the emoji does not change the line
        // height.
        if (fm != null) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            fm.top = (int) (fontMetrics.top);
            fm.bottom = (int) (fontMetrics.bottom);
        }
        return height;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable mDrawable = getDrawable();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float descent = fontMetrics.descent;
        // center the drawable vertically on the middle of the text line
        float transY = y + descent - (descent - fontMetrics.ascent) / 2.0F - height / 2;
        canvas.save();
        canvas.translate(x, transY);
        mDrawable.draw(canvas);
        canvas.restore();
    }
}
