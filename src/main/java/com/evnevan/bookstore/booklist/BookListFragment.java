/*
 * Shows a pull-to-refresh, paged list of books and passes refresh and load-more gestures to a
 * presenter chosen from the fragment arguments. When data loading starts, it triggers an automatic
 * refresh. The presenter fetches a page and calls back refreshSuccess, loadMoreSuccess,
 * loadMoreComplete or a failure method, and each of these updates the adapter and ends the refresh
 * layout's pending state. The adapter is built on the presenter's own book list. Tapping a book
 * opens its detail screen and records an analytics click.
 */
package com.evnevan.bookstore.booklist;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evnevan.R;
import com.evnevan.analytics.AnalyticsDataTrack;
import com.evnevan.bookstore.adapter.BookWithAdListAdapter;
import com.evnevan.bookstore.data.bean.BookWithAdBean;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.evnevan.main.bookshelf.bookdetail.BookDetailActivity;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class BookListFragment extends AbstractBaseFragment<BookListContract.View, BookListPresenter> implements BookListContract.View {

    /**
     * Argument keys: TYPE picks the presenter, CLASSIFY_ID feeds the classify presenter, and
     * CHANNEL and IS_FINISH feed the featured one.
     */
    public static final String TYPE = "type";
    public static String TYPE_FEATURED = "featured";
    public static String TYPE_CLASSIFY = "classify";
    public static final String CLASSIFY_ID = "classify_id";
    public static final String IS_FINISH = "is_finish";
    public static final String CHANNEL = "channel";
    @BindView(R.id.mRvBookList)
    RecyclerView mRvBookList;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;
    private BookWithAdListAdapter mBookListAdapter;

    @Override
    protected int getContentView() {
        return R.layout.frg_book_list;
    }

    @Override
    protected void initView() {
        initSmartRefreshLayout();
        initRecyclerView();
    }

    @Override
    protected void loadData() {
        // autoRefresh fires the same onRefresh listener as a pull gesture, so the first page also
        // goes through mPresenter.refresh().
        mSmartRefreshLayout.autoRefresh();
    }

    private void initSmartRefreshLayout() {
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

    private void initRecyclerView() {
        // The adapter starts from the presenter's list, which is created in the presenter's
        // onCreate, so the presenter must already be set up here.
        mBookListAdapter = new BookWithAdListAdapter(mPresenter.getBookDataList());
        mRvBookList.setLayoutManager(new LinearLayoutManager(activity));
        mRvBookList.setAdapter(mBookListAdapter);
        mBookListAdapter.setOnItemClickListener((adapter, view, position) -> {

            BookWithAdBean itemBean = mBookListAdapter.getItem(position);
            // Positions whose bean or wrapped book item is null are ignored, so neither the detail
            // screen nor the analytics event fires.
            if (itemBean == null || itemBean.getItem() == null) return;

            BookDetailActivity.start(view.getContext(), String.valueOf(itemBean.getItem().getId()));
            AnalyticsDataTrack.getInstance().trackBookClickData(String.valueOf(itemBean.getItem().getId()), "normal");
        });
    }

    @Override
    public void loadClassifyComplete(List<ClassifyListBean> allClassifyBookList) {

    }

    @Override
    public void errorAllClassify() {

    }

    @Override
    public void refreshSuccess(List<BookWithAdBean> bookList) {
        mBookListAdapter.setNewData(bookList);
        // The first argument of finish matches the presenter's load type, 0 for refresh and 1 for
        // load-more, and the second marks success.
        mSmartRefreshLayout.finish(0, true, false);
    }

    @Override
    public void loadMoreSuccess(List<BookWithAdBean> bookList) {
        if (bookList != null) {
            // The presenter passes its whole accumulated list, so the adapter is reset to every
            // page loaded so far rather than appended to. A null or empty list sets the third,
            // no-more-data flag.
            mBookListAdapter.setNewData(bookList);
        }
        mSmartRefreshLayout.finish(1, true, (bookList == null || bookList.isEmpty()));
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
        // An empty page ends load-more with the third flag set to true, the same flag
        // loadMoreSuccess sets for an empty list.
        mSmartRefreshLayout.finish(1, true, true);
    }

    @Override
    protected BookListPresenter createPresenter() {
        Bundle arguments = getArguments();

        // Any type other than TYPE_FEATURED, including a missing one, falls to the classify
        // branch, where a missing CLASSIFY_ID reads as 0. getArguments() must not be null here, or
        // this line throws.
        String type = arguments.getString(TYPE);
        //首选
        if (TYPE_FEATURED.equals(type)) {
            String channel = arguments.getString(CHANNEL);
            String isFinish = arguments.getString(IS_FINISH);
            return new FeaturedBookListPresenter(channel, isFinish);
            //分类
        } else {
            int classifyId = arguments.getInt(CLASSIFY_ID);
            return new ClassifyBookListPresenter(classifyId);
        }
    }
}
