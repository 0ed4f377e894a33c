/*
 * Draws text with an outline by keeping a second, unattached TextView built from the same
 * attributes, whose paint only strokes the glyphs. Measure, layout and layout params are forwarded
 * to it, and its text is copied from this view whenever the two differ. In onDraw it is drawn
 * first, so the normal fill is painted over the inner half of the stroke.
 */
package com.dormeria.yantik.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.time.DensityUtils;

public class StrokeTextView extends AppCompatTextView {

    // 用于描边的TextView
    private final TextView strokeView;

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // It is built from the same attrs, so it picks up the same text size, font and padding as
        // this view.
        strokeView = new TextView(context, attrs);
        applyStroke();
    }

    // 描边逻辑
    public void applyStroke() {
        TextPaint tp1 = strokeView.getPaint();
        // 设置描边宽度
        tp1.setStrokeWidth(DensityUtils.dp2px(getContext(), 2.0f));
        // 对文字只描边
        tp1.setStyle(Paint.Style.STROKE);
        // 设置描边颜色
        strokeView.setTextColor(0xFF884DFF);
        strokeView.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence strokeText = strokeView.getText();
        if (strokeText == null || !strokeText.equals(getText())) {
            strokeView.setText(getText());
        }
        // Order matters here: drawing the stroke after super would cover the filled text with the
        // outline.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text is copied here and in onDraw, since not every text change triggers a new measure,
        // keeping the outline in step.
        CharSequence strokeText = strokeView.getText();
        if (strokeText == null || !strokeText.equals(getText())) {
            strokeView.setText(getText());
            postInvalidate();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }
}
