// Stand-in for MagicIndicator's (net.lucode.hackware.magicindicator) ClipPagerTitleView: a tab
// title drawn in textColor, with the part the pager has moved onto redrawn in clipColor.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Draws the title in textColor, then again in clipColor, clipped to the share mClipPercent gives
 * from the left or right as the pager callbacks set. Unlike the library class, which implements
 * IMeasurablePagerTitleView and reports its text bounds, this stub implements only
 * IPagerTitleView.
 */
public class ClipPagerTitleView extends View implements IPagerTitleView {
    private String mText;
    private int mTextColor;
    private int mClipColor;
    private boolean mLeftToRight;
    private float mClipPercent;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();

    public ClipPagerTitleView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mPaint.setTextSize(16 * density);
        int padding = (int) (10 * density);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureTextBounds();
        int width = mTextBounds.width() + getPaddingLeft() + getPaddingRight();
        int height = mTextBounds.height() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private void measureTextBounds() {
        String text = mText == null ? "" : mText;
        mPaint.getTextBounds(text, 0, text.length(), mTextBounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mText == null) {
            return;
        }
        measureTextBounds();
        int x = (getWidth() - mTextBounds.width()) / 2;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int y = (int) ((getHeight() - fm.bottom - fm.top) / 2);
        mPaint.setColor(mTextColor);
        canvas.drawText(mText, x, y, mPaint);
        canvas.save();
        if (mLeftToRight) {
            canvas.clipRect(0, 0, getWidth() * mClipPercent, getHeight());
        } else {
            canvas.clipRect(getWidth() * (1 - mClipPercent), 0, getWidth(), getHeight());
        }
        mPaint.setColor(mClipColor);
        canvas.drawText(mText, x, y, mPaint);
        canvas.restore();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mClipPercent = 1f;
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mClipPercent = 0f;
        invalidate();
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        mLeftToRight = !leftToRight;
        mClipPercent = 1.0f - leavePercent;
        invalidate();
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        mLeftToRight = leftToRight;
        mClipPercent = enterPercent;
        invalidate();
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        requestLayout();
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    public int getClipColor() {
        return mClipColor;
    }

    public void setClipColor(int clipColor) {
        mClipColor = clipColor;
        invalidate();
    }
}
