/*
 * Wraps the SmartRefreshLayout pull-to-refresh container with fixed defaults, which both
 * constructors apply through init(). It adds finish(), which uses a type code to end either a
 * refresh or a load-more through the matching library call.
 */
package cn.dalletia.android.feedback.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class MySmartRefreshLayout extends SmartRefreshLayout {

    /**
     * Type codes for finish(); any other value makes finish() do nothing.
     */
    public static final int TYPE_FRESH = 0;
    public static final int TYPE_LOAD_MORE = 1;

    public MySmartRefreshLayout(Context context){
        super(context, null);
        init();
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setDragRate(0.5f);
        setEnableOverScrollBounce(true);
        setReboundDuration(300);
        setEnableOverScrollDrag(true);
        setRefreshHeader(new ClassicsHeader(getContext()));
        setRefreshFooter(new ClassicsFooter(getContext()));
        setDisableContentWhenRefresh(false);
        setDisableContentWhenLoading(false);
    }

    public void finish(int type, boolean success, boolean noMoreData){
        if (type == TYPE_FRESH){
            finishRefresh(success);
            // The refresh path sets the footer's no-more-data flag in a separate call, while the
            // load-more path passes it to the library together with the result and no delay.
            setNoMoreData(noMoreData);
        }else if (TYPE_LOAD_MORE == type){
            finishLoadMore(0, success, noMoreData);
        }

    }

    /**
     * Reads the library's footer flag, which finish() sets on either path.
     */
    public boolean noMoreData(){
        return mFooterNoMoreData;
    }
}
