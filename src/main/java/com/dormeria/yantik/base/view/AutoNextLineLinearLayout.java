/*
 * Lays out children left to right in rows and starts a new row when the running row width would
 * reach the available width. onMeasure measures each child at its own natural size, computes its
 * rectangle and stores it in childBounds keyed by the child view. onLayout then only applies those
 * stored rectangles, so it relies on a measure pass having run first. getLeftOffset gives a
 * child's x position within its row. The fields left, right, rowTop and totalHeight are scratch
 * state that is reset on every measure.
 */
package com.dormeria.yantik.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

import screen.ScreenUtils;

public class AutoNextLineLinearLayout extends LinearLayout {

    private static class ChildBounds {
        int left;
        int top;
        int right;
        int bottom;
    }

    private final int horizontalSpacing = ScreenUtils.dp2px(8.0F);
    private final int verticalSpacing = ScreenUtils.dp2px(8.0F);

    int left, right, rowTop, totalHeight;

    Hashtable childBounds = new Hashtable();

    public AutoNextLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Recursively sums, starting from the left padding, the widths of the i children before index
     * start plus one horizontal spacing for each; for example, with padding 0, spacing 16 and
     * earlier widths 100 and 60, i=2 gives 0+100+16+60+16=192.
     */
    public int getLeftOffset(int i, int start) {
        if (i <= 0) {
            return getPaddingLeft();
        } else {
            return getLeftOffset(i - 1, start - 1) + getChildAt(start - 1).getMeasuredWidth() + horizontalSpacing;
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int count = getChildCount();
        for (int j = 0; j < count; j++) {
            View childView = getChildAt(j);
            ChildBounds bounds = (ChildBounds) this.childBounds.get(childView);
            // Children added since the last measure have no stored bounds, so they are skipped
            // rather than laid out.
            if (bounds != null) {
                childView.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        left = 0;
        right = 0;
        rowTop = 5;
        totalHeight = 0;
        int rowInitialIndex = 0;
        int rowWidth = 0;
        // Lowest child bottom in the current row.
        int rowBottom = 0;
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            // Specs of 0 are UNSPECIFIED, so each child reports its natural size whatever the
            // parent width is.
            childView.measure(0, 0);
            int childMeasuredWidth = childView.getMeasuredWidth();
            int childMeasuredHeight = childView.getMeasuredHeight();
            // Running row width including the gaps. Each new child adds its width plus one
            // spacing if it is not the first in the row.
            rowWidth = rowWidth + childMeasuredWidth + (i > rowInitialIndex ? horizontalSpacing : 0);
            ChildBounds childBounds = new ChildBounds();
            this.left = getLeftOffset(i - rowInitialIndex, i);
            this.right = this.left + childView.getMeasuredWidth();
            // With width 300, spacing 16 and three children 100 wide, the running widths are 100,
            // 216 and 332, so only the third child reaches the limit and moves to column 0 of a
            // new row.
            if (rowWidth >= width) {
                // Next line.
                rowInitialIndex = i;
                rowWidth = childMeasuredWidth;
                this.left = 0;
                this.right = 0 + childView.getMeasuredWidth();
                // The new row's top is the previous row's lowest bottom plus vertical spacing.
                this.rowTop = (rowBottom + this.verticalSpacing);
                rowBottom = 0;
                this.totalHeight = this.rowTop + childView.getMeasuredHeight();
            } else {
                this.totalHeight = this.rowTop + childView.getMeasuredHeight();
            }
            rowBottom = Math.max(rowBottom, this.totalHeight);
            childBounds.left = this.left;
            // Both edges are shifted down by 3, on top of the initial rowTop of 5.
            childBounds.top = this.rowTop + 3;
            childBounds.right = this.right;
            childBounds.bottom = this.totalHeight + 3;
            this.childBounds.put(childView, childBounds);
        }
        // The height is the lowest child bottom of the last row.
        this.setMeasuredDimension(width, rowBottom);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0);
    }
}
