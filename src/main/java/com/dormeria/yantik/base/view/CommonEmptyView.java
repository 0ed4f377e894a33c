/*
 * Shows an empty-state page made of an inflated layout that holds an icon, a tip text and an
 * action button, which are filled in by setters. The constructor inflates and attaches the layout,
 * so the setters can be called right after construction. Each setter returns this so calls can be
 * chained.
 */
package com.dormeria.yantik.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormeria.yantik.R;

/**
 * 通用空页面
 */
public class CommonEmptyView extends RelativeLayout {

    TextView tipsView;

    ImageView iconView;

    TextView actionButton;

    View rootView;

    public CommonEmptyView(Context context) {
        this(context, null, 0);
    }

    public CommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated without a parent, so its root layout params are dropped and the
        // MATCH_PARENT params below make it fill this view instead.
        View root = LayoutInflater.from(context).inflate(R.layout.yantik_layout_view_common_empty_page, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        tipsView = root.findViewById(R.id.empty_tips);
        iconView = root.findViewById(R.id.empty_icon);
        actionButton = root.findViewById(R.id.action_btn);

        addView(root, layoutParams);
        rootView = root;
    }

    public CommonEmptyView setActionButton(String text, OnClickListener clickListener) {
        // An empty or null text hides the button, but the listener is set either way, so passing
        // null also clears an earlier listener.
        if (actionButton != null) {
                if (TextUtils.isEmpty(text)) {
                    actionButton.setVisibility(GONE);
                } else {
                    actionButton.setVisibility(VISIBLE);
                    actionButton.setText(text);
                }

                actionButton.setOnClickListener(clickListener);
        }
        return this;
    }

    public CommonEmptyView setIconResource(int iconRes) {
        if (iconView != null) {
            // A resource id of 0 hides the icon instead of loading an image.
            if (iconRes == 0) {
                iconView.setVisibility(GONE);
            } else {
                iconView.setVisibility(VISIBLE);
                iconView.setImageResource(iconRes);
            }
        }
        return this;
    }

    public CommonEmptyView setTips(CharSequence tips) {
        if (tipsView != null) {
            tipsView.setText(tips != null ?  tips : "");
        }
        return this;
    }
}
