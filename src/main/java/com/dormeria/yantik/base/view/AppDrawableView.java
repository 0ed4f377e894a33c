package com.dormeria.yantik.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dormeria.yantik.R;

/**
 * A container whose background is a shape built from its own attributes: fill colour, corner
 * radius and stroke. Masks and button frames use it instead of a separate shape drawable.
 */
public class AppDrawableView extends FrameLayout {

    public AppDrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the shape values set on this view in the layout.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppDrawableView);
        // Without any shape attribute the background set in the layout stays as it is.
        if (a.hasValue(R.styleable.AppDrawableView_adv_solidColor)
                || a.hasValue(R.styleable.AppDrawableView_adv_strokeColor)) {
            GradientDrawable shape = new GradientDrawable();
            // Only a stroke colour given leaves the fill transparent.
            shape.setColor(a.getColor(R.styleable.AppDrawableView_adv_solidColor, Color.TRANSPARENT));
            shape.setCornerRadius(a.getDimension(R.styleable.AppDrawableView_adv_cornerRadius, 0f));
            // With no stroke width the width is 0, so a stroke colour draws nothing.
            shape.setStroke(a.getDimensionPixelSize(R.styleable.AppDrawableView_adv_strokeWidth, 0),
                    a.getColor(R.styleable.AppDrawableView_adv_strokeColor, Color.TRANSPARENT));
            setBackground(shape);
        }
        // The TypedArray must be recycled once read.
        a.recycle();
    }
}
