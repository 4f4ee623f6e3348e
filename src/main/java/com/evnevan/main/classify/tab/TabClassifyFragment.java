/*
 * Hosts the category tab: a seven-column grid of categories above a pull-to-refresh list of books
 * for the chosen category. Loading the category list starts the flow. When the list arrives, the
 * first category is selected, its id is handed to the presenter and an automatic refresh loads its
 * books. Tapping another category re-selects and refreshes through the loading dialog, while pull
 * gestures call refresh or loadMore. Each presenter callback hands the current book list to the
 * adapter and closes the matching refresh-layout state.
 */
package com.evnevan.main.classify.tab;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevan.R;
import com.evnevan.analytics.AnalyticsDataTrack;
import com.evnevan.bookstore.booklist.BookListContract;
import com.evnevan.bookstore.booklist.BookListPresenter;
import com.evnevan.bookstore.data.bean.BookWithAdBean;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.evnevan.main.bookshelf.bookdetail.BookDetailActivity;
import com.evnevan.main.bookshelf.search.SearchActivity;
import com.evnevan.main.classify.adapter.ClassifyAdapter;
import com.evnevan.main.classify.adapter.NewBookWithListAdapter;
import com.evnevan.util.TrackUtils;
import com.brisafen.base.BaseTabFragment;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class TabClassifyFragment extends BaseTabFragment<BookListContract.View, BookListPresenter>
        implements BookListContract.View {

    @BindView(R.id.classify_recycle)
    RecyclerView mRvClassifyList;
    @BindView(R.id.data_recycle)
    RecyclerView mRvBookList;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.net_error_layout)
    View mNetErrorView;
    private ClassifyAdapter classifyAdapter;
    private NewBookWithListAdapter mBookListAdapter;
    /**
     * Set true as soon as a category request starts and reset when it fails, so visibleLoadData
     * asks again only after an error.
     */
    private boolean isSuccessInit;

    private static final String KEY_RULE = "TabClassifyFragment_KEY_RULE_";
    /**
     * Stores the soft-input flag in the fragment arguments under KEY_RULE.
     */
    public static TabClassifyFragment newInstance(boolean enableSoftInput) {
        TabClassifyFragment atlasFragment = new TabClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_RULE, enableSoftInput);
        atlasFragment.setArguments(bundle);
        return atlasFragment;
    }

    @Override
    protected ClassifyPresenter createPresenter() {
        return new ClassifyPresenter();
    }

    @OnClick(R.id.mItvSearch)
    void onSearch() {
        SearchActivity.start(getActivity(), "", "shelf");
    }

    @OnClick(R.id.hint_go_setting)
    void goSetting() {
        // Opens the system settings screen.
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    @Override
    protected int getContentView() {
        return R.layout.tab_classify_layout;
    }

    @Override
    protected View setNetErrorView() {
        return mNetErrorView;
    }

    @Override
    protected void visibleLoadData() {
        // The category list is requested again on visibility only after a failed request, and
        // isSuccessInit blocks repeats otherwise.
        if (!isSuccessInit) {
            loadData();
        }
    }
    @Override
    public boolean isAddStatusBarHeightPaddingToRootView() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        mRvBookList.setFocusable(false);
    }

    @Override
    protected void initView() {
        super.initView();
        initRecyclerView();

        mRvBookList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initRecyclerView() {

        // Categories are laid out seven per row.
        mRvClassifyList.setLayoutManager(new GridLayoutManager(getContext(), 7));
        classifyAdapter = new ClassifyAdapter(new ArrayList<ClassifyListBean>());
        mRvClassifyList.setAdapter(classifyAdapter);
        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ClassifyListBean> classifyListBeans = classifyAdapter.getData();
                // Marks only the tapped entry as selected and clears every other flag, keeping a
                // single selection before the grid is redrawn.
                for (int i = 0; i < classifyListBeans.size(); ++i) {
                    classifyListBeans.get(i).setSelect(i == position);
                }
                classifyAdapter.notifyDataSetChanged();
                // The new category id must be set before the refresh below, so that its request
                // carries this id.
                mPresenter.setClassifyId(classifyListBeans.get(position).getClassify().getId());
                mRvClassifyList.smoothScrollToPosition(0);
                TrackUtils.trackRecommendClick(classifyAdapter.getData().get(position).getClassify().getName());
                mPresenter.refreshByDialog();
            }
        });

        mBookListAdapter = new NewBookWithListAdapter(mPresenter.getBookDataList());
        mRvBookList.setLayoutManager(new LinearLayoutManager(activity));
        mRvBookList.setAdapter(mBookListAdapter);
        mBookListAdapter.setOnItemClickListener((adapter1, view, position) -> {
            BookWithAdBean bookWithAdBean = mBookListAdapter.getItem(position);
            // A click with no item is ignored. Otherwise the book is tracked by name, its detail
            // screen opens by id and a click record is sent.
            if (bookWithAdBean != null) {
                TrackHelper.track(getActivity(), "event_book_classify_book_click", new HashMap<String, Object>(1) {{
                    put("bookName", bookWithAdBean.getItem().getName());
                }});
                BookDetailActivity.start(view.getContext(), String.valueOf(bookWithAdBean.getItem().getId()));
                AnalyticsDataTrack.getInstance().trackBookClickData(String.valueOf(bookWithAdBean.getItem().getId()), "normal");
            }
        });

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }
        });
    }

    @Override
    protected void loadData() {
        mPresenter.getAllClassifyList2();
        isSuccessInit = true;
    }

    @Override
    public void refreshSuccess(List<BookWithAdBean> list) {
        // A successful book refresh also counts as initialised.
        isSuccessInit = true;
        mBookListAdapter.setNewData(list);
        // Refresh callbacks pass 0 to finish and load-more callbacks pass 1, and the two booleans
        // differ between success, failure and completion.
        mSmartRefreshLayout.finish(0, true, false);
        // Scrolls back to the top only when there is something to show.
        if (list.size() > 0) {
            mRvBookList.smoothScrollToPosition(0);
        }
    }

    @Override
    public void loadMoreSuccess(List<BookWithAdBean> list) {
        mBookListAdapter.setNewData(list);
        mSmartRefreshLayout.finish(1, true, false);
    }

    @Override
    public void refreshFail() {
        mSmartRefreshLayout.finish(0, false, false);
    }

    @Override
    public void loadMoreFail() {
        mSmartRefreshLayout.finish(1, false, false);
    }

    @Override
    public void loadMoreComplete() {
        // Reached when a load-more page comes back empty, so the last flag differs from a normal
        // load-more success.
        mSmartRefreshLayout.finish(1, true, true);
    }

    @Override
    public void loadClassifyComplete(List<ClassifyListBean> classifyListBeans) {
        // the classify with id 34 is moved to the end of the list
        int index = getIndexData(classifyListBeans);
        // This swaps rather than moves, so the former last entry takes the old place. Example: ids
        // [34, 5, 9] become [9, 5, 34].
        if (index != -1) {
            Collections.swap(classifyListBeans, index, classifyListBeans.size() - 1);
        }
        // The list is installed before item 0 is flagged, and the flag is set on the same bean
        // objects that the adapter draws.
        classifyAdapter.setNewData(classifyListBeans);
        // With an empty list nothing is selected and no book load starts.
        if (classifyListBeans.size() > 0) {
            classifyListBeans.get(0).setSelect(true);
            mPresenter.setClassifyId(classifyListBeans.get(0).getClassify().getId());
            // autoRefresh fires the refresh listener registered in initRecyclerView, which loads
            // the first page of this category.
            mSmartRefreshLayout.autoRefresh();
        }
    }

    private int getIndexData(List<ClassifyListBean> classifyListBeans) {
        for (int i = 0; i < classifyListBeans.size(); i++) {
            // Returns the first match only; -1 means no category has that id, and the order is
            // then left as is.
            if (classifyListBeans.get(i).getClassify().getId() == 34) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void errorAllClassify() {
        // Lets the next visibleLoadData call request the category list again.
        isSuccessInit = false;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Records a tab-open event each time the fragment becomes visible to the user.
            TrackHelper.track(getActivity(), "event_open_classify");
        }
    }
}
