/*
 * Builds a tabbed pager of web search pages and routes keywords and tab switches to it. initView
 * registers for EventBus events and builds the tabs from the filter tab list in SystemRepository,
 * turning each known key into a SearchTabEntity that wraps a WebSearchFragment. The pager adapter,
 * loadSearchResult and both event handlers all read the one mSearchTabs list. loadSearchResult
 * hands the keyword to every page, and the base class lets only the visible page load.
 * onDestroyView removes the page change listener and the EventBus registration.
 */
package com.evnevan.main.bookshelf.search.searchresult_v2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.evnevan.R;
import com.evnevan.main.bookshelf.data.bean.SearchTabEntity;
import com.evnevan.main.bookshelf.data.bean.SystemRepository;
import com.evnevan.main.bookshelf.search.SearchActivity;
import com.evnevan.main.bookshelf.search.SearchConfig;
import com.evnevan.main.bookshelf.search.searchresult_v2.web_search.WebSearchFragment;
import com.evnevan.support.event.SearchTabChangeEvent;
import com.evnevan.support.event.SearchTabPosEvent;
import com.brisafen.base.AbstractFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 搜索结果Fragment
 */
public class SearchResultFragmentV2 extends AbstractFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    /**
     * Tabs are kept in filter-list order. The adapter reads this list directly and is not notified
     * when it changes.
     */
    private List<SearchTabEntity> mSearchTabs = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.frg_search_result_v2;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        initTabConfig();
    }

    private void initTab(List<String> filterTab) {
        // A recreated view keeps the tabs built before: the child fragment manager still holds
        // their pages and the pager adapter hands those back.
        if (!mSearchTabs.isEmpty()) {
            initViewPager();
            return;
        }
        // Without an attached activity no tabs are built, and the pager is set up empty.
        if (getActivity() != null) {
            // Keys that match no case are dropped. A repeated key adds a second tab with its own
            // new fragment.
            for (String tabKey : filterTab) {
                SearchTabEntity publicEntity = null;
                switch (tabKey) {
                    case "360\u641c\u7d22":
                        // Each case pairs the title with a fixed search type and builds the page
                        // from SearchConfig's entity for that same type.
                        publicEntity = new SearchTabEntity("360\u641c\u7d22", 13, WebSearchFragment.newInstance(SearchConfig.getSearchEntity(13)));
                        break;
                    case "\u767e\u5ea6\u641c\u7d22":
                        publicEntity = new SearchTabEntity("\u767e\u5ea6\u641c\u7d22", 14, WebSearchFragment.newInstance(SearchConfig.getSearchEntity(14)));
                        break;
                    case "\u795e\u9a6c\u641c\u7d22":
                        publicEntity = new SearchTabEntity("\u795e\u9a6c\u641c\u7d22", 12, WebSearchFragment.newInstance(SearchConfig.getSearchEntity(12)));
                        break;
                    case "\u5934\u6761\u641c\u7d22":
                        publicEntity = new SearchTabEntity("\u5934\u6761\u641c\u7d22", 15, WebSearchFragment.newInstance(SearchConfig.getSearchEntity(15)));
                        break;
                    case "\u5fc5\u5e94\u641c\u7d22":
                        publicEntity = new SearchTabEntity("\u5fc5\u5e94\u641c\u7d22", 16, WebSearchFragment.newInstance(SearchConfig.getSearchEntity(16)));
                        break;
                    case "\u641c\u72d7\u641c\u7d22":
                        publicEntity = new SearchTabEntity("\u641c\u72d7\u641c\u7d22", 17, WebSearchFragment.newInstance(SearchConfig.getSearchEntity(17)));
                        break;
                    default:
                        break;
                }

                if (publicEntity != null) {
                    mSearchTabs.add(publicEntity);
                }
            }
        }

        initViewPager();
    }

    @Override
    protected void loadData() {
    }

    private void initTabConfig() {
        initTab(SystemRepository.getInstance().getFilterTab());
    }

    private void initViewPager() {
        // A FragmentPagerAdapter on the child fragment manager only asks getItem for pages the
        // manager does not already hold.
        mVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mSearchTabs.get(position).getFragment();
            }

            @Override
            public int getCount() {
                return mSearchTabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mSearchTabs.get(position).getTitle();
            }
        });

        // The limit equals the tab count, so every page stays alive off screen. With 6 tabs, 6
        // neighbours are kept, and a page is not rebuilt when the user swipes back to it.
        mVp.setOffscreenPageLimit(mSearchTabs.size());
        mTabLayout.setViewPager(mVp);
        // The listener is removed again in onDestroyView.
        mVp.addOnPageChangeListener(this);
    }

    /**
     * Jumps to the first tab, then sets the keyword on every tab. Each page loads at once if it is
     * visible, or otherwise when it next becomes visible. With no tabs this does nothing.
     */
    public void loadSearchResult(String keyword) {
        if (mSearchTabs.size() > 0) {
            mVp.setCurrentItem(0);
            for (SearchTabEntity searchTabEntity : mSearchTabs) {
                searchTabEntity.getFragment().setKeyword(keyword);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The dialog is shown only when the host is SearchActivity; any other host gets no dialog
        // on page change.
        if (getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).showTransCodeDialog();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroyView() {
        // This pairs with the register call in initView, so a recreated view can register again
        // without EventBus rejecting a duplicate subscriber.
        EventBus.getDefault().unregister(this);
        mVp.removeOnPageChangeListener(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchTabChangeEvent(SearchTabChangeEvent event) {
        if (mSearchTabs.size() > 0) {
            // Selects the first tab whose search type is not -1. If every tab is -1, position
            // stays at 0.
            int position = 0;
            for (int i = 0; i < mSearchTabs.size(); i++) {
                if (mSearchTabs.get(i).getSearchType() != -1) {
                    position = i;
                    break;
                }
            }
            mVp.setCurrentItem(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchTabPosEvent(SearchTabPosEvent event) {
        int pos = event.getPos();
        // Positions at or past the tab count are ignored: a pos of 3 with 2 tabs leaves the pager
        // unchanged.
        if (pos < mSearchTabs.size()) {
            mVp.setCurrentItem(pos);
        }
    }
}
