/*
 * Gives each search result page a keyword and loads results for it at most once per keyword
 * change, and only while the page is visible. Both setKeyword and setUserVisibleHint go through
 * getSearchContentByKeyword, which checks the canUpdateKeyword flag, calls the subclass's
 * getSearchContent and then clears the flag.
 */
package com.evnevan.main.bookshelf.search.searchresult_v2;

import com.brisafen.base.AbstractFragment;

/**
 * @description 搜索结果Fragment基类
 */
public abstract class BaseSearchResultFragment extends AbstractFragment {
    protected String keyword;
    protected boolean canUpdateKeyword;
    /* 当前Fragment是否对用户可见 */
    private boolean isVisibleToUser;

    protected abstract void getSearchContent(String keyword);

    /**
     * 关键字更新后，去除空白字符并加载一次搜索结果
     */
    public final void getSearchContentByKeyword() {
        if (!canUpdateKeyword) {
            return;
        }
        // All whitespace is removed, so " a b " loads as "ab". The keyword must be non-null by
        // this point.
        getSearchContent(keyword.replaceAll("\\s*", ""));
        canUpdateKeyword = false;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        canUpdateKeyword = true;
        // 只加载对用户可见的Fragment页面，避免所有页面都进行资源加载
        if (isVisibleToUser) {
            getSearchContentByKeyword();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            getSearchContentByKeyword();
        }
    }
}
