package com.dormeria.yantik.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dormeria.yantik.R;
import com.dormeria.yantik.data.OnlineStatus;

import app.binding.ViewOnlineStatusBinding;

/**
 * An icon and a word for a user's state: busy, online or offline.
 */
public class OnlineStatusView extends FrameLayout {

    private final ViewOnlineStatusBinding binding;

    public OnlineStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToParent is true, so the inflated layout becomes this view's child.
        binding = ViewOnlineStatusBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Busy is checked before online, so a user on a call shows as busy even while online.
     */
    public void setStatus(OnlineStatus status) {
        // status must not be null.
        if (status.isBusy()) {
            binding.onlineIcon.setImageResource(R.drawable.yantik_drawable_ic_chat_detail_status_busy);
            binding.onlineText.setText(R.string.yantik_string_busy);
        } else if (status.isOnline()) {
            binding.onlineIcon.setImageResource(R.drawable.yantik_drawable_ic_chat_detail_status_online);
            binding.onlineText.setText(R.string.yantik_string_online);
        } else {
            // Neither busy nor online shows offline.
            binding.onlineIcon.setImageResource(R.drawable.yantik_drawable_ic_chat_detail_status_offline);
            binding.onlineText.setText(R.string.yantik_string_off_line);
        }
    }
}
