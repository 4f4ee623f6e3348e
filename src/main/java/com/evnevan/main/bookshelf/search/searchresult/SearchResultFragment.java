/*
 * Shows search results for a keyword in a list that can be refreshed and paged. A sticky
 * LoadSearchResultEvent supplies the keyword, resets the presenter and starts the first load.
 * Pull-to-refresh and load-more call the presenter, and results return through loadAppSearchList,
 * which appends or replaces rows depending on which gesture started the request. When the first
 * page is empty, or the user taps the query-more button or the empty view's button, it posts
 * SearchTabChangeEvent.
 */
package com.evnevan.main.bookshelf.search.searchresult;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnevan.R;
import com.evnevan.main.bookshelf.adapter.NewAppSearchResultAdapter;
import com.evnevan.main.bookshelf.data.bean.NewSearchBean;
import com.evnevan.main.bookshelf.data.bean.SearchResultEntity;
import com.evnevan.support.event.LoadSearchResultEvent;
import com.evnevan.support.event.SearchTabChangeEvent;
import com.evnevan.support.widget.dialog.TransCodeLoadingDialog;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultFragment extends AbstractBaseFragment<SearchResultContract.View, SearchResultPresenter>
        implements SearchResultContract.View {

    public static final String EXTRA_KEY_KEYWORD = "extra_key_keyword";

    private String mKeyword;
    private NewAppSearchResultAdapter mAdapter;
    private TransCodeLoadingDialog dialog;
    private List<String> positionList = new ArrayList<>();
    /**
     * True only while a load-more request is pending; loadAppSearchList reads and clears it to
     * choose between appending and replacing.
     */
    private boolean mIsLoadingMore;
    @BindView(R.id.mRvSearchList)
    RecyclerView mRvSearchList;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;


    @OnClick(R.id.mQueryMore)
    void onQueryMore() {
        EventBus.getDefault().post(new SearchTabChangeEvent());
    }

    @Override
    protected int getContentView() {
        return R.layout.frg_search_result_list;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
        dialog = new TransCodeLoadingDialog(getContext());
        initRecyclerView();
        initSmartRefreshLayout();

        // Registering comes last because EventBus delivers the sticky LoadSearchResultEvent as
        // soon as the fragment registers, and that handler uses mAdapter, which initRecyclerView
        // must have created first.
        EventBus.getDefault().register(this);
    }

    private void initSmartRefreshLayout() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set before calling the presenter so that the reply is appended to the list
                // rather than replacing it.
                mIsLoadingMore = true;
                mPresenter.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mIsLoadingMore = false;
                mPresenter.refresh();
            }
        });
    }

    private void initRecyclerView() {
        mRvSearchList.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new NewAppSearchResultAdapter(SearchResultFragment.this);
        // The empty view is filled in after the adapter is bound, and its button posts the same
        // tab-change event as the query-more button.
        mAdapter.bindToRecyclerView(mRvSearchList);
        mAdapter.setEmptyView(R.layout.empty_shelf);
        View emptyView = mAdapter.getEmptyView();
        ((TextView) emptyView.findViewById(R.id.tvContent)).setText("暂时没有搜到，换个词搜搜吧～");
        TextView tvGoTo = emptyView.findViewById(R.id.tv_go_to_shelf);
        tvGoTo.setText("查看更多结果");
        tvGoTo.setOnClickListener(v -> EventBus.getDefault().post(new SearchTabChangeEvent()));
        mRvSearchList.setAdapter(mAdapter);
    }

    public static SearchResultFragment newInstance(String keyword) {
        SearchResultFragment fragment = new SearchResultFragment();

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_KEYWORD, keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loadSearchResult(LoadSearchResultEvent event) {
        mKeyword = event.getKeyword();
        // An empty keyword stops here, so the presenter keeps its previous keyword and page.
        if (TextUtils.isEmpty(mKeyword)) {
            return;
        }
        mIsLoadingMore = false;
        // Must come before loadSearchResult. It stores the keyword that later loadMore and refresh
        // calls reuse and sets page 1, the only page that also fetches transcoded results.
        mPresenter.resetSearchInfo(mKeyword);
        mPresenter.loadSearchResult(mKeyword);
        mAdapter.setKeyword(mKeyword);
    }


    @Override
    protected SearchResultPresenter createPresenter() {
        return new SearchResultPresenter();
    }


    @Override
    public void refreshSearchResultSuccess(List<SearchResultEntity> searchResult) {

    }

    @Override
    public void showMoreSearchResultSuccess(List<SearchResultEntity> list) {
        mSmartRefreshLayout.finish(1, true, list.isEmpty());
    }

    @Override
    public void loadAppSearchList(List<NewSearchBean> list) {
        // Results can arrive after the user has left the screen; this check skips the view update
        // on a missing or finishing activity.
        if (getActivity() == null || getActivity().isFinishing() || mAdapter == null) {
            return;
        }
        // The flag is copied and cleared before branching, so each reply consumes one load-more
        // gesture and any later reply is treated as a refresh.
        boolean loadingMore = mIsLoadingMore;
        mIsLoadingMore = false;
        if (loadingMore) {
            if (list.isEmpty()) {
                // An empty page after load-more means the results are exhausted, so the footer
                // stops offering more.
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mAdapter.addData(list);
                mSmartRefreshLayout.finishLoadMore();
            }
            return;
        }
        mSmartRefreshLayout.finishRefresh();
        // Clears any earlier no-more-data state so that a new search or refresh can page again.
        mSmartRefreshLayout.setNoMoreData(false);
        if (list.isEmpty()) {
            // With no rows on page 1, the list is not replaced; the tab-change event is posted
            // instead.
            EventBus.getDefault().post(new SearchTabChangeEvent());
        } else {
            mAdapter.setNewData(list);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            dialog.dismiss();
        }
        // Pairs with the register call in initView, so the fragment stops receiving events once
        // its views are gone.
        EventBus.getDefault().unregister(this);
    }
}
