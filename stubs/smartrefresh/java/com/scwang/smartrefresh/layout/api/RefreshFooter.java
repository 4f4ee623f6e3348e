// Stand-in for SmartRefreshLayout 1.1.x (not served): the members the project calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
