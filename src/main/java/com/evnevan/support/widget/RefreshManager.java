/*
 * Routes a fetched page of items into a BaseQuickAdapter and ends the matching SmartRefreshLayout
 * state, chosen by the RefreshType passed with it. A refresh replaces the data and re-enables
 * loading more. A load-more appends the items and marks the end when the page is short. Any other
 * type value changes nothing.
 */
package com.evnevan.support.widget;

import androidx.annotation.IntDef;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * SmartRefreshLayout  下拉刷新和上拉加载的工具类
 */
public class RefreshManager<T> {
    private SmartRefreshLayout smartRefreshLayout;
    private BaseQuickAdapter<T, BaseViewHolder> baseQuickAdapter;

    public RefreshManager(SmartRefreshLayout smartRefreshLayout, BaseQuickAdapter baseQuickAdapter) {
        this.smartRefreshLayout = smartRefreshLayout;
        this.baseQuickAdapter = baseQuickAdapter;
    }

    public void changeData(int type, List<T> list) {
        // A null list ends both refresh and load-more and flags that no more data exists, leaving
        // the adapter untouched.
        if (list == null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        switch (type) {
            // Plain replacement for a first load, with no refresh or load-more state finished.
            case RefreshType.DEFALTE:
                baseQuickAdapter.setNewData(list);
                break;
            case RefreshType.RRFRESH:
                baseQuickAdapter.setNewData(list);
                smartRefreshLayout.finishRefresh();
                // Clears any earlier end-of-data flag so load-more works again after a refresh.
                smartRefreshLayout.resetNoMoreData();
                break;
            case RefreshType.ONLOAD:
                // A page shorter than PAGESIZE is taken as the last. For example, 7 items end
                // loading, while 10 leave load-more open.
                if (list.size() < PAGESIZE) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                baseQuickAdapter.addData(list);
                break;
        }
    }

    @IntDef({RefreshType.RRFRESH, RefreshType.DEFALTE, RefreshType.ONLOAD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RefreshType {
        int RRFRESH = 1;
        int DEFALTE = 0;
        int ONLOAD = 2;
    }

    /**
     * Items per page that ONLOAD compares against.
     */
    public static final int PAGESIZE = 10;
    public static final int PAGE = 1;
}
