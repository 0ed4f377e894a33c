/*
 * Supplies a SmartRefreshLayout header that shows a frame animation. While the user drags, a still
 * frame is chosen from the drag sequence by pull percentage; once refreshing starts, the 60-frame
 * refresh sequence plays. Frame ids are resolved by resource name when the view is built.
 * Cancelling the pull or finishing the refresh stops the animation and shows the idle frame, which
 * is the last drag frame.
 */
package com.dormeria.yantik.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.dormeria.base.BaseApplication;
import com.dormeria.base.ui.view.FrameAnimationDrawableImageView;
import com.dormeria.yantik.R;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.util.ArrayList;

public class PullRefreshHeader extends RelativeLayout implements RefreshHeader {

    FrameAnimationDrawableImageView animationView;

    ArrayList<Integer> refreshFrames;
    ArrayList<Integer> dragFrames;

    int idleFrame = R.drawable.yantik_drawable_header_drag_anim_20;


    public PullRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.yantik_layout_view_pull_refresh_header, this, false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        animationView = view.findViewById(R.id.loading_animation);

        loadFrames();

        addView(view, params);
    }

    private void loadFrames() {
        refreshFrames = new ArrayList<>();
        // getIdentifier returns 0 for a name that has no drawable, so a missing frame would leave
        // a 0 id in the list.
        for (int i = 1; i <= 60; i++) {
            refreshFrames.add(BaseApplication.getInstance().getResources().getIdentifier("yantik_drawable_header_refresh_anim_" + i, "drawable", BaseApplication.getInstance().getPackageName()));
        }
        dragFrames = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            dragFrames.add(BaseApplication.getInstance().getResources().getIdentifier("yantik_drawable_header_drag_anim_" + i, "drawable", BaseApplication.getInstance().getPackageName()));
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        // Switches from showing still drag frames to playing the refresh sequence, passing 17
        // along with the frames.
        animationView.setAnimationFrames(refreshFrames, 17);
        animationView.playAnimation(true);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // SmartRefreshLayout treats this value as the delay in milliseconds before the header
        // retracts after a finish.
        return 150;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header down together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isDragging) {
            animationView.setImageResource(getFrameForPercent(percent));
        } else {
            // When the header moves without a finger, for example while springing back, the idle
            // frame is shown instead of tracking the percent.
            animationView.setImageResource(idleFrame);
        }
    }

    // Picks the drag frame matching the pull progress.
    private int getFrameForPercent(float percent) {
        // With 20 drag frames, percent 0.5 gives 10-1=9, the tenth frame; percent 0.02 gives -1,
        // which is clamped to 0; percent 1.5 gives 29, which is clamped to 19, so overscroll holds
        // the last frame.
        int index = (int) (dragFrames.size() * percent) - 1;
        if (index <= 0) {
            index = 0;
        }
        if (index >= dragFrames.size()) {
            index = dragFrames.size() - 1;
        }
        return dragFrames.get(index);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case PullDownCanceled:
                animationView.stopAnimation();
                animationView.setImageResource(idleFrame);
                break;
            case RefreshFinish:
                animationView.stopAnimation();
                animationView.setImageResource(idleFrame);
                break;
            default:
                break;
        }
    }
}
