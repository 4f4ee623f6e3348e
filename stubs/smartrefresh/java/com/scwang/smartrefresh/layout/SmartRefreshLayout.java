// Stand-in for SmartRefreshLayout 1.1.x (not served): a FrameLayout holding the content, with the
// refresh / load-more state and listener; autoRefresh / autoLoadMore start them (no drag gestures).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    protected boolean mFooterNoMoreData;
    protected boolean mRefreshing;
    protected boolean mLoading;
    private OnRefreshLoadMoreListener mListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setDragRate(float rate) {
        return this;
    }

    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    public RefreshLayout setReboundDuration(int duration) {
        return this;
    }

    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        return this;
    }

    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        return this;
    }

    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        return this;
    }

    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
        return this;
    }

    public boolean autoRefresh() {
        if (mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        if (mListener != null) {
            mListener.onRefresh(this);
        }
        return true;
    }

    public boolean autoLoadMore() {
        if (mRefreshing || mLoading || mFooterNoMoreData) {
            return false;
        }
        mLoading = true;
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
        return true;
    }

    public RefreshLayout finishRefresh(boolean success) {
        mRefreshing = false;
        return this;
    }

    public RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        mLoading = false;
        mFooterNoMoreData = noMoreData;
        return this;
    }

    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        return this;
    }
}
