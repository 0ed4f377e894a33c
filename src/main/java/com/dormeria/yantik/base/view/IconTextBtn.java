/*
 * Builds a centred icon-and-text button from an inflated layout, with a gap view between the icon
 * and the text. The constructor reads the styled attributes first, because the inflated root's
 * margins, text colour, text size, text, gap width and icon all come from fields set there. It
 * then applies those values through the same chainable setters that callers use later. Showing or
 * hiding the icon also shows or hides the gap view, so a text-only button has no leading space.
 */
package com.dormeria.yantik.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormeria.base.BaseApplication;
import com.dormeria.yantik.R;

import app.time.DensityUtils;

public class IconTextBtn extends RelativeLayout {


    private String text;
    private int marginWidth;
    private int horizontalMargin;
    private Drawable icon;
    TextView textView;
    View rootView;
    ImageView iconView;
    View marginView;
    private int textColor;
    private int textSize;

    public IconTextBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconTextBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        readAttributes(context, attrs, defStyleAttr);
        rootView = LayoutInflater.from(context).inflate(R.layout.yantik_layout_view_icon_text_btn, null);
        LayoutParams rootParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootParams.setMarginStart(horizontalMargin);
        rootParams.setMarginEnd(horizontalMargin);
        textView = rootView.findViewById(R.id.text);
        iconView = rootView.findViewById(R.id.icon);
        LinearLayout linearLayout = rootView.findViewById(R.id.item_root);
        marginView = rootView.findViewById(R.id.magin_view);

        addView(rootView, rootParams);
        textView.setTextColor(textColor);
        // The size read from the attributes is already in pixels, so COMPLEX_UNIT_PX stops
        // TextView from scaling it again as sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        setText(text)
                .setMarginWidth(marginWidth)
                .setIcon(icon);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Attributes are read by position in the IconTextBtn styleable array: 0 is the icon, 1 the
        // gap width, 2 the horizontal margin, 3 the text, 4 the text colour and 5 the text size.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconTextBtn, defStyle, 0);
        text = a.getString(3);

        // The dimension defaults are converted from dp to pixels, 7.5 for the gap and 10 for the
        // side margins; the text size default of 24 is used directly as pixels.
        marginWidth = a.getDimensionPixelSize(1, DensityUtils.dp2px(BaseApplication.getApplication(), 7.5f));
        horizontalMargin = a.getDimensionPixelSize(2, DensityUtils.dp2px(BaseApplication.getApplication(), 10.0f));
        icon = a.getDrawable(0);
        textColor = a.getColor(4, context.getResources().getColor(R.color.b1));
        textSize = a.getDimensionPixelSize(5,24);
        a.recycle();
    }

    public IconTextBtn setIconResource(int iconRes) {
        if (iconView != null) {
            // Id 0 means no icon, so both the icon and its gap are hidden.
            if (iconRes == 0) {
                iconView.setVisibility(GONE);
                setIconVisible(false);
            } else {
                setIconVisible(true);
                iconView.setVisibility(VISIBLE);
                iconView.setImageResource(iconRes);
            }
        }
        return this;
    }

    public IconTextBtn setIcon(Drawable icon) {
        if (iconView != null) {
            this.icon = icon;
            if (icon == null) {
                iconView.setVisibility(GONE);
                setIconVisible(false);
            } else {
                setIconVisible(true);
                iconView.setVisibility(VISIBLE);
                iconView.setImageDrawable(icon);
            }
        }
        return this;
    }

    public IconTextBtn setText(String text) {
        // Null is treated as empty text, which hides the text view and keeps the stored text
        // non-null.
        if (text == null) {
            text = "";
        }
        if (textView != null) {
            if ("".equals(text)) {
                textView.setVisibility(GONE);
            } else {
                textView.setVisibility(VISIBLE);
            }
            this.text = text;
            textView.setText(text);
        }
        return this;
    }

    public IconTextBtn setTextColor(int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
        return this;
    }

    public IconTextBtn setMarginWidth(int marginWidth) {
        this.marginWidth = marginWidth;
        // The cast requires the gap view to sit inside a LinearLayout in the inflated layout; a
        // parent of another type would throw ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) marginView.getLayoutParams();
        layoutParams.width = marginWidth;
        marginView.setLayoutParams(layoutParams);
        return this;
    }

    public TextView getTextView() {
        return textView;
    }

    public IconTextBtn setIconVisible(boolean visible){
        if (visible){
            marginView.setVisibility(VISIBLE);
        }else {
            marginView.setVisibility(GONE);
        }
        return this;
    }
}
