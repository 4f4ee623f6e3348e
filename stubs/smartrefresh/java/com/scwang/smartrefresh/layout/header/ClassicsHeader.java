// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): called members only.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;

/** Text header: pull hint, release hint, refreshing. */
public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setHeight(DensityUtil.dp2px(60));
        setText("下拉可以刷新");
    }

    public void onState(boolean overThreshold, boolean refreshing) {
        setText(refreshing ? "正在刷新..." : overThreshold ? "释放立即刷新" : "下拉可以刷新");
    }
}
