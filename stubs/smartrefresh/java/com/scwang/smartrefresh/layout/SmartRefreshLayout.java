// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): called members only.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Pull-down-to-refresh and pull-up-to-load-more around one content view. The drag moves the
 * whole layout by scrolling: a positive offset shows the header above the content, a negative
 * one the footer below it.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * A touch drag sets mSpinner through moveSpinner, which scrolls the layout and updates the
     * header or footer. Releasing the drag starts a refresh or load-more, or animates back to
     * zero. The finish calls also animate back to zero. mState allows only one pull, refresh or
     * load at a time. The content view is the first child that is neither the header nor the
     * footer.
     */
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    protected boolean mFooterNoMoreData;
    private ClassicsHeader mHeader;
    private ClassicsFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mEnableOverScrollDrag;
    private boolean mDisableContentWhenRefresh;
    private boolean mDisableContentWhenLoading;
    private float mDragRate = 0.5f;
    private int mReboundDuration = 300;
    private int mState = IDLE;
    private int mSpinner;
    private float mDownY;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setRefreshHeader(new ClassicsHeader(context));
        setRefreshFooter(new ClassicsFooter(context));
    }

    public void setRefreshHeader(ClassicsHeader header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshFooter(ClassicsFooter footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDragRate(float rate) {
        mDragRate = rate;
    }

    public void setReboundDuration(int duration) {
        mReboundDuration = duration;
    }

    /** Bounce and over-scroll drag both let the content be dragged past an edge whose action is off. */
    public void setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollDrag = enabled;
    }

    public void setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
    }

    public void setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
    }

    public void setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
    }

    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
    }

    /** Shows the header and calls the refresh listener as if the user had pulled. */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState == REFRESHING || mState == LOADING) {
            return false;
        }
        post(this::startRefresh);
        return true;
    }

    /** Shows the footer and calls the load-more listener as if the user had pulled up. */
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mFooterNoMoreData || mState == REFRESHING || mState == LOADING) {
            return false;
        }
        post(this::startLoadMore);
        return true;
    }

    private void startLoadMore() {
        mState = LOADING;
        mFooter.onState(false, true, false);
        animateSpinner(-mFooter.getHeight());
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    public void finishRefresh() {
        finishRefresh(true);
    }

    /**
     * success is ignored in this stub, so the header resets the same way either way, unlike the
     * library, whose header shows a failed state when it is false.
     */
    public void finishRefresh(boolean success) {
        if (mState == REFRESHING) {
            mState = IDLE;
        }
        mHeader.onState(false, false);
        animateSpinner(0);
    }

    public void finishLoadMore() {
        finishLoadMore(0, true, false);
    }

    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore(0, true, true);
    }

    /**
     * success is ignored here as well, unlike the library, whose footer shows a failed state when
     * it is false; only delayed and noMoreData take effect.
     */
    public void finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        postDelayed(() -> {
            if (mState == LOADING) {
                mState = IDLE;
            }
            setNoMoreData(noMoreData);
            animateSpinner(0);
        }, delayed);
    }

    public void setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        mFooter.onState(false, mState == LOADING, noMoreData);
    }

    public void resetNoMoreData() {
        setNoMoreData(false);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader || child == mFooter) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY));
            }
        }
        View content = content();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && content != null) {
            height = content.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        mHeader.layout(0, -mHeader.getMeasuredHeight(), width, 0);
        mFooter.layout(0, height, width, height + mFooter.getMeasuredHeight());
        View content = content();
        if (content != null) {
            content.layout(0, 0, width, height);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if ((mState == REFRESHING && mDisableContentWhenRefresh) || (mState == LOADING && mDisableContentWhenLoading)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mState != IDLE) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            View content = content();
            if (dy > mTouchSlop && (mEnableRefresh || mEnableOverScrollDrag) && (content == null || !content.canScrollVertically(-1))) {
                mState = PULL_DOWN;
            } else if (dy < -mTouchSlop && (mEnableLoadMore || mEnableOverScrollDrag) && (content == null || !content.canScrollVertically(1))) {
                mState = PULL_UP;
            }
            if (mState != IDLE) {
                mDownY = ev.getY();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mState != PULL_DOWN && mState != PULL_UP) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int offset = (int) ((event.getY() - mDownY) * mDragRate);
                moveSpinner(mState == PULL_DOWN ? Math.max(0, offset) : Math.min(0, offset));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == PULL_DOWN && mEnableRefresh && mSpinner >= mHeader.getHeight()) {
                    startRefresh();
                } else if (mState == PULL_UP && mEnableLoadMore && !mFooterNoMoreData && -mSpinner >= mFooter.getHeight()) {
                    startLoadMore();
                } else {
                    mState = IDLE;
                    animateSpinner(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        mState = REFRESHING;
        mHeader.onState(false, true);
        animateSpinner(mHeader.getMeasuredHeight());
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        scrollTo(0, -spinner);
        if (mState == PULL_DOWN) {
            mHeader.onState(spinner >= mHeader.getHeight(), false);
        } else if (mState == PULL_UP) {
            mFooter.onState(-spinner >= mFooter.getHeight(), false, mFooterNoMoreData);
        }
    }

    private void animateSpinner(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target).setDuration(mReboundDuration);
        mAnimator.addUpdateListener(a -> moveSpinner((int) a.getAnimatedValue()));
        mAnimator.start();
    }
}
