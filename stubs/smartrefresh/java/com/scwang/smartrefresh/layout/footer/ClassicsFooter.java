// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): called members only.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;

/** Text footer: pull hint, release hint, loading, no more data. */
public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setHeight(DensityUtil.dp2px(50));
        setText("上拉加载更多");
    }

    public void onState(boolean overThreshold, boolean loading, boolean noMoreData) {
        setText(noMoreData ? "没有更多数据了" : loading ? "正在加载..." : overThreshold ? "释放立即加载" : "上拉加载更多");
    }
}
