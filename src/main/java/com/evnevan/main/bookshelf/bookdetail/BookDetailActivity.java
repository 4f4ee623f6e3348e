/*
 * Shows one book's detail page for the id passed in the intent extra: a header with cover, title,
 * author, category, status, keyword chips and an expandable description, followed by a
 * recommendation list that pages in on load-more. initView reads the id and builds the list,
 * header and scroll fade; initData uses that id to ask the presenter for the first page, so it
 * relies on initView having run. showBookInfo and refreshUserOtherReadBookLists are the view
 * callbacks that fill the header and the list. The read button searches by the shown title, and a
 * tapped recommendation opens a new detail page and finishes this one.
 */
package com.evnevan.main.bookshelf.bookdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.analytics.AnalyticsDataTrack;
import com.evnevan.main.bookshelf.data.bean.BookDetailInfo;
import com.evnevan.main.bookshelf.data.bean.UserOtherReadBookBean;
import com.evnevan.main.bookshelf.search.SearchActivity;
import com.evnevan.support.widget.SingleLineTagLayout;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.utils.DensityUtil;
import com.brisafen.support.utils.ImageLoader;
import com.brisafen.support.utils.ImmersionUtils;
import com.brisafen.support.utils.StringUtil;
import com.brisafen.support.widget.ImageTextView;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.brisafen.support.widget.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookDetailActivity extends AbstractBaseActivity<BookDetailContract.View, BookDetailPresenter> implements BookDetailContract.View {

    public static final String EXTRA_KEY_BOOK_ID = "extra_key_book_id";

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.mRvBookList)
    RecyclerView mRvBookList;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.iv_book_cover)
    ImageView mIvBookCover;
    @BindView(R.id.tv_book_name)
    TextView mTvBookName;
    @BindView(R.id.tv_book_author)
    TextView mTvBookAuthor;
    @BindView(R.id.tv_book_type)
    TextView mTvBookType;
    @BindView(R.id.tv_book_status)
    TextView mTvBookStatus;
    @BindView(R.id.tv_book_number)
    TextView mTvBookNumber;
    @BindView(R.id.mTvReadBook)
    TextView mTvReadBook;


    @BindView(R.id.fl_book_cover_bg)
    View mBgView;

    @BindView(R.id.novel_rv_type)
    RecyclerView mTypeRecyclerview;   //分类类型

    @BindView(R.id.imIvShare)
    ImageView ivShare;

    @BindView(R.id.mTvAddToBookShelf)
    ImageTextView mItvAddShelfState;      //添加书架


    /**
     * These live in the separately inflated header, so initHeaderView looks them up by id instead
     * of using ButterKnife binding.
     */
    ExpandableTextView mTvBookDesc;
    SingleLineTagLayout mSingleLineTagLayout;
    /**
     * Null until showBookInfo runs; onShareBook returns early while it is null.
     */
    private BookDetailInfo.BookDetailsBean details;

    private String mBookId;
    private BaseQuickAdapter<UserOtherReadBookBean.ListBean, BaseViewHolder> mAdapter;
    private List<UserOtherReadBookBean.ListBean> mBookLists;   //相似小说

    public static void start(Context context, String bookId) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra(EXTRA_KEY_BOOK_ID, bookId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_book_detail_new;
    }

    @Override
    protected void initView() {
        mBookId = getIntent().getStringExtra(EXTRA_KEY_BOOK_ID);
        int statusBarHeight = ImmersionUtils.getStatusBarHeight(this);
        ((ViewGroup.MarginLayoutParams) mTitleBar.getLayoutParams()).topMargin = statusBarHeight;
        // Starts fully transparent; the scroll listener raises the title's alpha as the header
        // scrolls away.
        mTitleBar.setBackgroundColor(Color.parseColor("#00000000"));
        initSmartRefreshLayout();
        initRecyclerView();
    }

    @OnClick(R.id.mTvReadBook)
    void onReadBook() {
        // The field is bound by ButterKnife, so the SDK branch runs only if binding left it null;
        // the search uses the current text, which stays empty until showBookInfo sets it.
        if (mTvBookName != null) {
            SearchActivity.start(this, mTvBookName.getText().toString(), "xiangqing");
        } else
            ReadNovelSdk.INSTANCE.getInstance().openBook(this, mBookId == null ? "" : mBookId, 0);
    }

    @OnClick(R.id.imIvShare)
    void onShareBook() {
        if (null == details) {
            return;
        }
    }

    @Override
    protected void initData() {
        // The add-to-shelf button is hidden and the read button relabelled to a search action.
        mItvAddShelfState.setVisibility(View.GONE);
        mTvReadBook.setText("搜索阅读");
        // true for the first request; onLoadMore passes false for later pages.
        mPresenter.loadMoreBook(mBookId, true);
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected boolean isSetHalfTransparentStatusBar() {
        return false;
    }

    private void initSmartRefreshLayout() {
        // Pull-to-refresh is off; the list grows only through load-more.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadMoreBook(mBookId, false);
            }
        });
    }

    private void initRecyclerView() {
        //==============分类==============
        mTypeRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        //==============相似小说==============
        mBookLists = new ArrayList<>();
        mRvBookList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<UserOtherReadBookBean.ListBean, BaseViewHolder>(R.layout.adapter_book_recommend_item2, mBookLists) {
            @Override
            protected void convert(BaseViewHolder helper, UserOtherReadBookBean.ListBean item) {
                // Visibility is reset first because a recycled holder may have been hidden for a
                // null item.
                helper.itemView.setVisibility(View.VISIBLE);
                if (item == null) {
                    helper.itemView.setVisibility(View.GONE);
                    return;
                }
                helper.setText(R.id.tv_book_name, item.getName())
                        .setText(R.id.tv_book_author, item.getPenName())
                        .setText(R.id.tv_book_desc, item.getDescription());

                ImageView iv_book_cover = helper.getView(R.id.iv_book_cover);
                ImageLoader.load(mContext, item.getCover(), iv_book_cover);

                SingleLineTagLayout mSingleLineTagLayout = helper.getView(R.id.mSingleLineTagLayout);
                // Cleared at once so a row without keywords drops tags from its earlier book, and
                // again in the posted runnable in case an earlier post adds tags after this point.
                mSingleLineTagLayout.removeAllViews();
                if (!TextUtils.isEmpty(item.getKeyword())) {
                    String[] tagArr = item.getKeyword().split(",");
                    mSingleLineTagLayout.post(() -> {
                        mSingleLineTagLayout.removeAllViews();
                        mSingleLineTagLayout.setLayoutWidth(mSingleLineTagLayout.getWidth())
                                .setTagBackgroundDrawableRes(R.drawable.shape_ffb0b0b0_border_4dp)
                                .addTags(Arrays.asList(tagArr));
                    });
                }
            }
        };

        View headerView = LayoutInflater.from(this).inflate(R.layout.header_book_detail, null);
        // The header is wired before it is added, so mTvBookDesc and mSingleLineTagLayout exist by
        // the time showBookInfo uses them.
        initHeaderView(headerView);
        mAdapter.addHeaderView(headerView);

        mRvBookList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            UserOtherReadBookBean.ListBean bean = mAdapter.getItem(position);
            if (bean == null) {
                return;
            }
            BookDetailActivity.start(this, String.valueOf(bean.getId()));
            AnalyticsDataTrack.getInstance().trackBookClickData(String.valueOf(bean.getId()),"recommend");
           // Finishing here keeps detail pages from stacking as the user follows recommendations.
           finish();
        });

        // The fade distance is 135 dp in pixels; at 3x density that is 405 px, so 270 px of scroll
        // gives alpha 270 / 405 ≈ 0.67.
        MAX_SCROLL_Y = DensityUtil.dip2px(this, 135);
        mRvBookList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Total scroll offset, built up from each dy delta rather than read from the
            // RecyclerView.
            int scrollY = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrollY += dy;

                //计算titlebar透明度
                float alpha = scrollY * 1.0f / MAX_SCROLL_Y;
                // Capped at 1 so the header fields stop at alpha 0 once the fade distance has been
                // scrolled past.
                if (alpha > 1) {
                    alpha = 1;
                }
                if (isFinishing() || isDestroyed()) {   //activity 已结束时不再更新视图
                    return;
                }
                try {
                    mTitleBar.setTitleViewAlpha(alpha);
                    mIvBookCover.setAlpha(1 - alpha);
                    mTvBookName.setAlpha(1 - alpha);
                    mTvBookAuthor.setAlpha(1 - alpha);
                    mTvBookType.setAlpha(1 - alpha);
                    mTvBookStatus.setAlpha(1 - alpha);
                    mTvBookNumber.setAlpha(1 - alpha);
                    mTvBookType.setAlpha(1 - alpha);
                    mBgView.setAlpha(1 - alpha);
                    mTypeRecyclerview.setAlpha(1 - alpha);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    void initHeaderView(View headerView) {
        mSingleLineTagLayout = headerView.findViewById(R.id.mBookTagLayout);
        mTvBookDesc = headerView.findViewById(R.id.mBookDesc);
        try {
            TextView headerTitle = headerView.findViewById(R.id.mheader_title);
            headerTitle.setText("猜你喜欢");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The listener is removed before the base class tears down, so no scroll callback reaches
        // the views afterwards.
        mRvBookList.setOnScrollListener(null);
        super.onDestroy();
    }

    private int MAX_SCROLL_Y;

    @Override
    protected BookDetailPresenter createPresenter() {
        return new BookDetailPresenter();
    }

    @Override
    public void showBookInfo(BookDetailInfo info) {
        details = info.getBookDetails();
        mTvBookName.setText(details.getName());
        mTitleBar.setTitle(details.getName());
        mTvBookAuthor.setText(details.getPenName());
        String bookType = details.getCategoryName();
        // Only the exact string "Y" shows as finished; every other value shows as serialising.
        String bookStatus = TextUtils.equals(details.getIsFinish(), "Y") ? "完结" : "连载中";
        String bookNumber = StringUtil.getNovelCount(details.getWordCount());
        mTvBookType.setText(bookType);
        mTvBookStatus.setText(bookStatus);
        mTvBookNumber.setText(bookNumber);
        // The word count is formatted and set but the view is hidden.
        mTvBookNumber.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(details.getKeyword())) {
            // The chips split on whitespace and keep the first three; "a b c d e" gives a, b, c.
            // The tag layout below splits the same keyword on commas instead, so "a,b c" gives
            // chips "a,b" and "c" but tags "a" and "b c".
            List<String> stringList = Arrays.asList(details.getKeyword().split("\\s")); //空格分割
            if (stringList.size() >= 4) {
                stringList = stringList.subList(0, 3);
            }
            mTypeAdapter.setNewData(stringList);
            // The chip adapter is attached only when keywords exist, so the chip row stays empty
            // otherwise.
            mTypeRecyclerview.setAdapter(mTypeAdapter);
        }
        mTvBookDesc.setText(details.getDescription());
        String keyword = details.getKeyword();
        if (!TextUtils.isEmpty(keyword)) {
            String[] tagArr = keyword.split(",");
            // Posted so the tag layout's width is known before tags are measured into one line.
            mSingleLineTagLayout.post(() -> mSingleLineTagLayout.setLayoutWidth(mSingleLineTagLayout.getWidth())
                    .setTagBackgroundDrawableRes(R.drawable.shape_14ffa336_4dp)
                    .setTagTextColor("#FFFFA02F")
                    .addTags(Arrays.asList(tagArr)));
        }
        ImageLoader.load(this, details.getCover(), mIvBookCover);
        AnalyticsDataTrack.getInstance().trackBookDetailData(mBookId);

    }

    @Override
    public void refreshUserOtherReadBookLists(List<UserOtherReadBookBean.ListBean> lists, boolean isRefresh, boolean nodata) {
        // A null page leaves the list as it was, but the loading state below is still finished.
        if (lists != null) {
            if (isRefresh) {
                mAdapter.setNewData(lists);
            } else {
                mAdapter.addData(lists);
            }
        }
        // The first argument is 1 for a load-more page and 0 for the first page; the second is
        // whether this page brought any items.
        mSmartRefreshLayout.finish(!isRefresh ? 1 : 0, null != lists && lists.size() > 0, nodata);
    }

    //=============================类型=========================
    private BaseQuickAdapter<String, BaseViewHolder> mTypeAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.novel_type_item) {
        // Flipped on every convert call, starting from 2, so bound chips alternate style 1, 2, 1;
        // it follows bind order rather than position, so rebinding can shift the pattern.
        private int lastRandom = 2;

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_book_type, item);
            lastRandom = lastRandom == 2 ? 1 : 2;
            switch (lastRandom) {
                case 1:
                    helper.setBackgroundRes(R.id.tv_book_type, R.drawable.shape_type_bookdetail);
                    helper.setTextColor(R.id.tv_book_type, Color.parseColor("#2ACD7B"));
                    break;
                case 2:
                    helper.setBackgroundRes(R.id.tv_book_type, R.drawable.shape_type_bookdetail2);
                    helper.setTextColor(R.id.tv_book_type, Color.parseColor("#FE8449"));
                    break;
            }
        }
    };
}
