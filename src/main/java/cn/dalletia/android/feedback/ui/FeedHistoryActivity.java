/*
 * Shows the user's past feedback in a refreshable, pageable list. The first page is loaded in
 * initData, and pull-to-refresh loads it again through the same presenter call; load-more asks the
 * presenter for the next page. The presenter's results replace or append adapter items, and each
 * result ends the refresh layout's current state.
 */
package cn.dalletia.android.feedback.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalletia.android.feedback.R;
import cn.dalletia.android.feedback.adapter.FeedHistoryAdapter;
import cn.dalletia.android.feedback.base.mvp.AbstractBaseActivity;
import cn.dalletia.android.feedback.bean.FeedHistoryBean;
import cn.dalletia.android.feedback.widget.MySmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈历史列表界面
 */
public class FeedHistoryActivity extends AbstractBaseActivity<FeedHistoryContract.View, FeedHistoryPresenter> implements FeedHistoryContract.View {


    private RecyclerView mRvFeed;
    private MySmartRefreshLayout mSmartRefreshLayout;
    private FeedHistoryAdapter mAdapter;

    @Override
    protected FeedHistoryPresenter createPresenter() {
        return new FeedHistoryPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feed_history;
    }

    @Override
    protected void initView() {
        mRvFeed = (RecyclerView) getView(R.id.rv_feed);
        mSmartRefreshLayout = (MySmartRefreshLayout) getView(R.id.smart_fresh_layout);

        mRvFeed.setLayoutManager(new LinearLayoutManager(this));
        initSmartRefreshLayout();
        getView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Starts empty so that the list exists before the first fetch returns.
        mAdapter = new FeedHistoryAdapter(this, new ArrayList<>());
        mRvFeed.setAdapter(mAdapter);
        mPresenter.getFeedList(this);
    }

    /**
     * Empty on purpose: this screen shows no loading indicator beyond the refresh layout.
     */
    @Override
    public void showLoadingView() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void refreshUserOtherReadBookLists(List<FeedHistoryBean.DataBean> userOtherDataBeans) {
        // Replaces all rows with the fresh first page.
        mAdapter.refresh(userOtherDataBeans);
        mSmartRefreshLayout.finish(0, true, false);
    }

    @Override
    public void showMoreUserOtherReadBookLists(List<FeedHistoryBean.DataBean> books) {
        // A null page adds nothing, but the refresh layout below is still ended.
        if(books != null){
            mAdapter.append(books);
        }

        // The third argument is true when the page brought null or no items.
        mSmartRefreshLayout.finish(1, true, books == null || books.isEmpty());
    }


    private void initSmartRefreshLayout() {
        ((RefreshLayout) mSmartRefreshLayout).setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Next page; the presenter answers through showMoreUserOtherReadBookLists.
                mPresenter.loadMoreFeed(FeedHistoryActivity.this);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same call as the initial load, so a refresh restarts from the first page.
                mPresenter.getFeedList(FeedHistoryActivity.this);

            }
        });
    }

}
