/*
 * Hosts the list-based search result screen as a child fragment. When asked to search, it
 * broadcasts the keyword rather than loading results itself.
 */
package com.evnevan.main.bookshelf.search.searchresult_v2.app_search;

import com.evnevan.R;
import com.evnevan.main.bookshelf.search.searchresult.SearchResultFragment;
import com.evnevan.main.bookshelf.search.searchresult_v2.BaseSearchResultFragment;
import com.evnevan.support.event.LoadSearchResultEvent;
import com.brisafen.support.track.TrackHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 自营结果Fragment
 */
public class AppSearchFragment extends BaseSearchResultFragment {
    private SearchResultFragment mSearchResultFragment;

    @Override
    protected int getContentView() {
        return R.layout.frg_app_search;
    }

    @Override
    protected void initView() {
        // The null check keeps one child across view recreation instead of adding another.
        if (mSearchResultFragment == null) {
            mSearchResultFragment = new SearchResultFragment();
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_content, mSearchResultFragment)
                    .commitNow();
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void getSearchContent(String keyword) {
        // The event is posted sticky, so a subscriber that registers later still receives the
        // latest keyword. Each search is also counted once for tracking.
        EventBus.getDefault().postSticky(new LoadSearchResultEvent(keyword));
        TrackHelper.track(getActivity(), "event_app_search_count");
    }
}
