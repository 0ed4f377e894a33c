package com.dormeria.yantik.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * Fades its children out towards the top edge, so rows scrolling off the top of a list melt away
 * instead of being cut.
 */
public class EdgeTransparentView extends FrameLayout {

    private final Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int edgeHeight;

    public EdgeTransparentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 20 dp in pixels, e.g. 60 px at density 3.
        edgeHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f,
                getResources().getDisplayMetrics());
        // DST_OUT removes what is already drawn in proportion to the paint's alpha: opaque at the
        // very top, nothing at edgeHeight.
        edgePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // CLAMP keeps the colour past the gradient's end transparent. The strip is only edgeHeight
        // tall, so nothing below it is cut.
        edgePaint.setShader(new LinearGradient(0, 0, 0, edgeHeight, Color.BLACK, Color.TRANSPARENT,
                Shader.TileMode.CLAMP));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children go to an offscreen layer first, so the fade cuts only them and not what
        // lies behind this view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // Only the top strip is drawn, so the children below edgeHeight stay as drawn.
        canvas.drawRect(0, 0, getWidth(), edgeHeight, edgePaint);
        // Restoring the layer draws the faded children onto the real canvas.
        canvas.restoreToCount(layer);
    }
}
