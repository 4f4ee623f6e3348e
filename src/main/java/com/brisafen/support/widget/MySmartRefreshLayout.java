/*
 * SmartRefreshLayout preset with a classic header and footer, elastic over-scroll, and content
 * that stays touchable while refreshing or loading; finish closes either operation by type.
 */
package com.brisafen.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class MySmartRefreshLayout extends SmartRefreshLayout {

    public static final int TYPE_FRESH = 0;
    public static final int TYPE_LOAD_MORE = 1;

    public MySmartRefreshLayout(Context context) {
        this(context, null);
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The content moves half the finger's distance when dragged, and springs back over 300 ms.
        setDragRate(0.5f);
        setEnableOverScrollBounce(true);
        setReboundDuration(300);
        setEnableOverScrollDrag(true);
        setRefreshHeader(new ClassicsHeader(getContext()));
        setRefreshFooter(new ClassicsFooter(getContext()));
        setDisableContentWhenRefresh(false);
        setDisableContentWhenLoading(false);
    }

    /**
     * Ends a refresh (TYPE_FRESH) or a load more (TYPE_LOAD_MORE) and sets the no-more-data flag;
     * any other type does nothing.
     */
    public void finish(int type, boolean success, boolean noMoreData) {
        if (type == TYPE_FRESH) {
            finishRefresh(success);
            // finishRefresh has no no-more-data parameter here, so the flag is set separately;
            // finishLoadMore takes it in the same call, with a delay of 0 ms.
            setNoMoreData(noMoreData);
        } else if (type == TYPE_LOAD_MORE) {
            finishLoadMore(0, success, noMoreData);
        }
    }
}
