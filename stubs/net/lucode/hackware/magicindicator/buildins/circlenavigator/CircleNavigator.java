// Stand-in for MagicIndicator's (net.lucode.hackware.magicindicator) CircleNavigator: one ring per
// page, the ring of the current page filled.
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

public class CircleNavigator extends View implements IPagerNavigator {
    private int mRadius;
    private int mCircleColor;
    private int mStrokeWidth;
    private int mCircleSpacing;
    private int mCircleCount;
    private int mCurrentIndex;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = (int) (3 * density);
        mCircleSpacing = (int) (8 * density);
        mStrokeWidth = Math.max(1, (int) density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mCircleCount * mRadius * 2 + Math.max(0, mCircleCount - 1) * mCircleSpacing
                + mStrokeWidth * 2 + getPaddingLeft() + getPaddingRight();
        int height = mRadius * 2 + mStrokeWidth * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mCircleColor);
        mPaint.setStrokeWidth(mStrokeWidth);
        float totalWidth = mCircleCount * mRadius * 2 + Math.max(0, mCircleCount - 1) * mCircleSpacing;
        float x = (getWidth() - totalWidth) / 2f + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCircleCount; i++) {
            mPaint.setStyle(i == mCurrentIndex ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += mRadius * 2 + mCircleSpacing;
        }
    }

    /**
     * The empty body keeps the filled ring still while a page is dragged. The library's
     * CircleNavigator follows touch by default and slides the filled ring between rings as the
     * pager scrolls.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        requestLayout();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    public void setRadius(int radius) {
        mRadius = radius;
        requestLayout();
    }

    public void setCircleColor(int circleColor) {
        mCircleColor = circleColor;
        invalidate();
    }

    public void setCircleCount(int circleCount) {
        mCircleCount = circleCount;
        if (mCurrentIndex >= circleCount) {
            mCurrentIndex = 0;
        }
        requestLayout();
    }
}
