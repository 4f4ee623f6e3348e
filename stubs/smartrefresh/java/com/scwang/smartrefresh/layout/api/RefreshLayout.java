// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): called members only.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {
    void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);
}
