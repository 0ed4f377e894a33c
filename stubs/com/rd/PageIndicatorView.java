// Stand-in for PageIndicatorView (com.rd.PageIndicatorView): a row of dots, one per page, the
// selected page's dot filled.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private final int padding;
    private int count;
    private int selection;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * Attributes in attrs are ignored here. The real view reads its piv_ attributes, such as
     * radius, padding and colors, from them.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = (int) (3 * density);
        padding = (int) (6 * density);
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        if (selection >= this.count) {
            selection = 0;
        }
        requestLayout();
        invalidate();
    }

    /**
     * The dot moves with no animation here, where the real view can animate the change.
     */
    public void setSelection(int position) {
        if (position >= 0 && position < count) {
            selection = position;
            invalidate();
        }
    }

    /** Selects the page at once, as setSelection does. */
    public void setSelected(int position) {
        setSelection(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count * radius * 2 + Math.max(0, count - 1) * padding + getPaddingLeft() + getPaddingRight();
        int height = radius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = count * radius * 2 + Math.max(0, count - 1) * padding;
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? Color.WHITE : 0x66FFFFFF);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + padding;
        }
    }
}
