/*
 * Draws a page indicator for a MagicIndicator pager: a row of translucent white dots, plus a
 * larger gradient-filled circle on top that marks the current page. calculateCirclePositions turns
 * circleCount, radius, spacing, stroke width and left padding into dot centres. It runs on every
 * layout and after setRadius, setCircleSpacing and notifyDataSetChanged. onPageScrolled slides
 * indicatorX between neighbouring centres while followTouch is on, and onPageSelected records
 * selectedIndex, which also seeds indicatorX on the next recalculation. onDraw paints the dots
 * first so the circle covers the dot beneath it.
 */
package com.dormeria.yantik.ui.feed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class FeedCircleNavigator extends View implements net.lucode.hackware.magicindicator.abs.IPagerNavigator {
    private OnCircleClickListener circleClickListener;
    private int circleCount;
    private int circleColor;
    private int circleSpacing;
    /**
     * Maps the pager's scroll fraction to the share of the gap the circle has crossed; the linear
     * default moves it at the same pace as the scroll.
     */
    private Interpolator startInterpolator = new LinearInterpolator();
    private Paint fillPaint;
    private Paint dotPaint;
    private int radius;
    private int dotRadius;
    /**
     * Centre of each dot in view pixels, rebuilt from scratch on every recalculation; it is empty
     * before the first layout or when circleCount is zero.
     */
    private List<PointF> circlePoints = new ArrayList<>();
    /**
     * Current x of the gradient circle's centre; during a drag it lies between two dot centres.
     */
    private float indicatorX;
    private boolean followTouch = true; // 是否跟随手指滑动
    private int strokeWidth;
    private int selectedIndex;

    public FeedCircleNavigator(Context context) {
        super(context);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 设置抗锯齿
        init(context);
    }

    /**
     * 绘制所有圆圈
     * @param canvas 画布
     */
    private void drawCircles(Canvas canvas) {
        for (int i = 0, j = circlePoints.size(); i < j; i++) {
            PointF point = circlePoints.get(i);
            canvas.drawCircle(point.x , point.y , dotRadius, dotPaint);
        }
    }

    /**
     * 绘制游标
     * @param canvas 画布
     */
    private void drawIndicator(Canvas canvas) {
        fillPaint.setStyle(Paint.Style.FILL);
        if ( circlePoints.size() > 0) {
            // The gradient runs diagonally across the circle's bounding square, from top-left to
            // bottom-right, and is rebuilt on each draw because indicatorX moves; its y uses the
            // same rounded half-height as the dot centres, so the circle sits over them.
            LinearGradient shader = new LinearGradient(indicatorX - radius, (int) (getHeight() / 2.0f + 0.5f) - radius, indicatorX + radius, (int) (getHeight() / 2.0f + 0.5f) + radius,
                    Color.parseColor("#EB65FD"), Color.parseColor("#8266F4"), Shader.TileMode.MIRROR);
            fillPaint.setShader(shader);
            canvas.drawCircle(indicatorX, (int) (getHeight() / 2.0f + 0.5f), radius, fillPaint);
        }
    }

    /**
     * 初始化尺寸和画笔颜色
     * @param context 环境
     */
    private void init(Context context) {
        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.radius = UIUtil.dip2px(context, 6.0);
        this.dotRadius = UIUtil.dip2px(context, 4.0);
        this.circleSpacing = UIUtil.dip2px(context, 4.0);
        this.strokeWidth = UIUtil.dip2px(context, 1.0);

        dotPaint.setColor(Color.WHITE);
        dotPaint.setAlpha(153);
    }

    /**
     * 测量view高度
     * @param heightMeasureSpec 高度的值，包含Mode
     * @return 高度像素
     */
    private int measureHeight(int heightMeasureSpec) {
        int height = 0;
        int mode = View.MeasureSpec.getMode(heightMeasureSpec); // 确定模式，如：MATCH_PARENT WRAP_CONTENT等
        int size = View.MeasureSpec.getSize(heightMeasureSpec); // 大小，如 100dp 的 100
        if (mode == View.MeasureSpec.EXACTLY) { // 当 100dp 的时候此值为 EXACTLY
            height = size;
        } else if (mode == View.MeasureSpec.AT_MOST || mode == View.MeasureSpec.UNSPECIFIED) { // 当 wrap_content 的时候会取 AT_MOST
            // Wrap content fits one full circle plus a stroke on each side, e.g. radius 12 px and
            // stroke 2 px with no padding give 12*2 + 2*2 = 28 px.
            height = radius * 2 + strokeWidth * 2 + getPaddingTop() + getPaddingBottom();
        }
        return height;
    }

    /**
     * 测量view宽度
     * @param widthMeasureSpec 宽度的值
     * @return 宽度像素
     */
    private int measureWidth(int widthMeasureSpec) {
        int width = 0;
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        if (mode == View.MeasureSpec.EXACTLY) {
            width = size;
        } else if (mode == View.MeasureSpec.AT_MOST || mode == View.MeasureSpec.UNSPECIFIED) {
            // Circle diameters plus the gaps between them, e.g. 3 circles of radius 12 px with 8
            // px spacing give 72 + 16 = 88 px, and the two strokes below add 4 px for 92 px.
            width = radius * 2 * circleCount + circleSpacing * (circleCount - 1) + getPaddingLeft() + getPaddingRight();
            width += strokeWidth * 2;
        }
        return width;
    }

    private void calculateCirclePositions() {
        circlePoints.clear();
        if (circleCount > 0) {
            int y = (int) (getHeight() / 2.0f + 0.5f); // 实线圆圈的 y 坐标
            // The step between centres is one diameter of the large circle plus spacing, taken
            // from radius even though dots are drawn with the smaller dotRadius.
            int baseX = radius * 2 + circleSpacing;
            int offset = (int) (strokeWidth / 2.0f + 0.5f); // 微调
            // Centres start half a stroke in from the left padding, e.g. radius 12 and stroke 2
            // give offset 1 and centres at 13, 45 and 77 with a 32 px step.
            int firstX = radius + offset + getPaddingLeft();

            for (int i = 0; i < circleCount; i++) {
                PointF point = new PointF(firstX, y);
                firstX += baseX;
                circlePoints.add(point);
            }

            // Re-places the circle on the selected dot whenever positions are rebuilt, e.g. after
            // setRadius, so it does not stay at an old x.
            if (selectedIndex < circlePoints.size()) {
                indicatorX = circlePoints.get(selectedIndex).x;
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        calculateCirclePositions();
        invalidate();
        requestLayout();
        // The parent is asked to lay out again as well, since a new circle count changes this
        // view's wrap-content width.
        View parent = (View) getParent();
        parent.requestLayout();
    }

    public OnCircleClickListener getCircleClickListener() {
        return circleClickListener;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getCircleCount() {
        return circleCount;
    }

    public int getCircleSpacing() {
        return circleSpacing;
    }

    public int getRadius() {
        return radius;
    }

    public Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCircles(canvas);
        drawIndicator(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions depend on getHeight, which is only known once the view has been laid out, so
        // they are redone here.
        calculateCirclePositions();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = measureHeight(heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);

        setMeasuredDimension(width, height); // 调用这个方法设置测量结果，没有调用前都是 0
    }

    @Override
    public void onAttachToMagicIndicator() {

    }

    @Override
    public void onDetachFromMagicIndicator() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (followTouch) { // 手指跟随滚动
            if (circlePoints.isEmpty()) {
                return;
            }
            // Both indices are clamped to the last dot, so on the final page next equals current
            // and the circle stays put; e.g. position 0 at offset 0.25 between centres 13 and 45
            // puts it at 13 + 32*0.25 = 21.
            int current = Math.min(circlePoints.size() - 1, position);
            int next = Math.min(circlePoints.size() - 1, position + 1);
            PointF current1 = circlePoints.get(current);
            PointF next1 = circlePoints.get(next);
            float offsetX = current1.x + (next1.x - current1.x) * startInterpolator.getInterpolation(positionOffset);
            indicatorX = offsetX;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        if ( circlePoints.isEmpty() ) {
            return;
        }
        // Out-of-range pages clamp to the last dot; with followTouch on, the circle's position
        // comes from onPageScrolled instead.
        selectedIndex = Math.min(circlePoints.size() - 1, position);
        if (!followTouch) {
            indicatorX = circlePoints.get(selectedIndex).x;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        if (!touchable) {
            touchable = true;
        }
        this.circleClickListener = circleClickListener;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setCircleCount(int count) {
        this.circleCount = count;
        // Keeps selectedIndex inside the new count; dot positions are not rebuilt here, so
        // notifyDataSetChanged or a layout must follow before the new count shows.
        if (selectedIndex > count - 1) {
            selectedIndex = 0;
        }
    }

    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
        calculateCirclePositions();
        invalidate();
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        calculateCirclePositions();
        invalidate();
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
        // Null falls back to linear, so onPageScrolled always has an interpolator to call.
        if (this.startInterpolator == null) {
            this.startInterpolator = new LinearInterpolator();
        }
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public interface OnCircleClickListener {
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    private boolean touchable;
}
