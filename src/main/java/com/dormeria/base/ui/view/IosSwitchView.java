package com.dormeria.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An iOS style switch: a rounded track, green when on and grey when off, with a white knob at
 * the matching end. A tap flips it and then tells the listener which way it went.
 */
public class IosSwitchView extends View {

    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFE5E5E5;
    private static final int COLOR_KNOB = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public IosSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Any click, including performClick from code, flips the state and calls the listener.
        setOnClickListener(v -> toggle());
    }

    /**
     * Sets the state without calling the listener, so code can undo or confirm a tap quietly.
     */
    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    private void toggle() {
        // The state changes before the listener runs, so isOpened already returns the new value
        // inside the callback. A listener can call setOpened to undo it quietly.
        setOpened(!opened);
        if (listener == null) {
            return;
        }
        if (opened) {
            listener.onTurnedOn(this);
        } else {
            listener.onTurnedOff(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the height makes the track's ends full semicircles.
        float radius = h / 2f;
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The knob sits inside the track with a margin of a tenth of the height.
        float inset = h / 10f;
        float knobRadius = radius - inset;
        // The knob is centred one track radius in from the end, so it sits concentric with the
        // rounded end. With h = 40, radius is 20, inset 4 and knobRadius 16.
        float cx = opened ? track.right - radius : track.left + radius;
        paint.setColor(COLOR_KNOB);
        canvas.drawCircle(cx, track.centerY(), knobRadius, paint);
    }

    public interface OnStateChangedListener {
        void onTurnedOn(IosSwitchView view);

        void onTurnedOff(IosSwitchView view);
    }
}
