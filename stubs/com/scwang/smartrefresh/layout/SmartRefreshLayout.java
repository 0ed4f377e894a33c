// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a
// layout around one content view (and optionally a RefreshHeader child) that refreshes when the
// content at its top is pulled down and released past the header's height, and loads more when
// the content at its end is pulled up, or scrolled to its end while auto load more is on.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;

    private RefreshHeader mRefreshHeader;
    private View mContent;
    private int mHeaderHeight;
    private int mFooterHeight;
    private int mSpinner;
    private boolean mHeaderInitialized;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mNoMoreData = false;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;

    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;

    private final RefreshKernel mKernel = new RefreshKernel() {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (100 * density);
        mFooterHeight = (int) (60 * density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        findParts();
    }

    private void findParts() {
        mRefreshHeader = null;
        mContent = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mContent != null) {
            mContent.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (scrollY > oldScrollY && mEnableAutoLoadMore && !v.canScrollVertically(1)) {
                    autoLoadMore();
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                if (child.getMeasuredHeight() > 0) {
                    mHeaderHeight = child.getMeasuredHeight();
                }
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        if (mRefreshHeader != null && !mHeaderInitialized) {
            mHeaderInitialized = true;
            mRefreshHeader.onInitialized(mKernel, mHeaderHeight, mHeaderHeight * 2);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                int top = Math.max(mSpinner, 0) - child.getMeasuredHeight();
                child.layout(0, top, width, top + child.getMeasuredHeight());
            } else {
                child.layout(0, mSpinner, width, mSpinner + child.getMeasuredHeight());
            }
        }
    }

    private boolean canPullDown() {
        return mEnableRefresh && mState == RefreshState.None && (mContent == null || !mContent.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return mEnableLoadMore && !mNoMoreData && mState == RefreshState.None
                && (mContent == null || !mContent.canScrollVertically(1));
    }

    /**
     * Only intercepted touches start a drag here. The real layout also takes part in nested
     * scrolling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if ((dy > mTouchSlop && canPullDown()) || (dy < -mTouchSlop && canPullUp())) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    float dy = event.getY() - mDownY;
                    if ((dy > mTouchSlop && canPullDown()) || (dy < -mTouchSlop && canPullUp())) {
                        mDragging = true;
                    }
                }
                if (mDragging) {
                    moveSpinner((int) ((event.getY() - mDownY) * DRAG_RATE));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The spinner follows the finger linearly and is cut off at twice the header or footer height
     * here. The real layout damps the pull instead.
     */
    private void moveSpinner(int spinner) {
        if (spinner > 0) {
            spinner = Math.min(spinner, mHeaderHeight * 2);
            setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            if (mRefreshHeader != null) {
                mRefreshHeader.onMoving(true, spinner / (float) mHeaderHeight, spinner, mHeaderHeight, mHeaderHeight * 2);
            }
        } else if (spinner < 0) {
            spinner = Math.max(spinner, -mFooterHeight * 2);
            setState(-spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
        setSpinner(spinner);
    }

    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            if (mRefreshHeader != null) {
                mRefreshHeader.onMoving(false, 1f, mHeaderHeight, mHeaderHeight, mHeaderHeight * 2);
                mRefreshHeader.onReleased(this, mHeaderHeight, mHeaderHeight * 2);
            }
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else if (mState == RefreshState.PullDownToRefresh) {
            if (mRefreshHeader != null) {
                mRefreshHeader.onMoving(false, 0f, 0, mHeaderHeight, mHeaderHeight * 2);
            }
            setState(RefreshState.PullDownCanceled);
            // The spinner snaps back to 0 at once here, where the real layout animates it back.
            setSpinner(0);
            setState(RefreshState.None);
        } else if (mState == RefreshState.PullUpToLoad) {
            setState(RefreshState.PullUpCanceled);
            setSpinner(0);
            setState(RefreshState.None);
        }
    }

    private void startRefresh() {
        setSpinner(mHeaderHeight);
        setState(RefreshState.Refreshing);
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, mHeaderHeight, mHeaderHeight * 2);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    /**
     * No footer shows while loading here, because the content snaps back to rest. The real layout
     * keeps a footer in view until finishLoadMore.
     */
    private void startLoadMore() {
        setSpinner(0);
        setState(RefreshState.Loading);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private void setSpinner(int spinner) {
        if (mSpinner != spinner) {
            mSpinner = spinner;
            requestLayout();
        }
    }

    private void setState(RefreshState state) {
        RefreshState oldState = mState;
        if (oldState != state) {
            mState = state;
            if (mRefreshHeader != null) {
                mRefreshHeader.onStateChanged(this, oldState, state);
            }
        }
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** A load more listener turns load more on, unless setEnableLoadMore has been called. */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            int delay = mRefreshHeader != null ? mRefreshHeader.onFinish(this, true) : 0;
            setState(RefreshState.RefreshFinish);
            postDelayed(() -> {
                if (mState == RefreshState.RefreshFinish) {
                    setSpinner(0);
                    setState(RefreshState.None);
                }
            }, Math.max(delay, 0));
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            // This goes back to None at once here, with no footer finish, animation or delay.
            setState(RefreshState.LoadFinish);
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        // This goes straight to Refreshing here. The real autoRefresh first animates the header
        // down as if it were pulled and released.
        if (mState == RefreshState.None && mEnableRefresh) {
            startRefresh();
            return true;
        }
        return false;
    }

    @Override
    public boolean autoLoadMore() {
        if (mState == RefreshState.None && mEnableLoadMore && !mNoMoreData) {
            startLoadMore();
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return mState;
    }
}
