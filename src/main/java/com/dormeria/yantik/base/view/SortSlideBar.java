package com.dormeria.yantik.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dormeria.yantik.R;

/**
 * A vertical bar of index letters, A to Z and then "#". Touching or sliding along it hands the
 * letter under the finger to the listener.
 */
public class SortSlideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor;
    private final int touchedColor;
    /**
     * -1 means no letter is highlighted.
     */
    private int touchedIndex = -1;
    private OnTouchLetterChangeListener listener;

    public SortSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f,
                getResources().getDisplayMetrics()));
        normalColor = ContextCompat.getColor(context, R.color.b3);
        touchedColor = ContextCompat.getColor(context, R.color.yantik_color_5A5ADA);
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The height is split evenly into 27 cells, e.g. 540 px gives 20 px per cell.
        float cellHeight = (float) getHeight() / LETTERS.length;
        // The baseline sits so that each letter is centred in its cell.
        float baselineOffset = (cellHeight - paint.descent() - paint.ascent()) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? touchedColor : normalColor);
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * i + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: y 270 on a 540 px bar gives (int)(0.5 * 27) = 13, which is "N".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener hears a letter once when the finger enters its cell, not on every
                // move inside it; a finger above or below the bar reaches no letter.
                if (index != touchedIndex && index >= 0 && index < LETTERS.length) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onTouchLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                // Returning true on ACTION_DOWN keeps the MOVE and UP events of the gesture coming
                // here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling clears the highlight, so the next touch on the same letter
                // reports it again.
                touchedIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnTouchLetterChangeListener {
        void onTouchLetterChanged(String letter);
    }
}
