/*
 * Shows recommended books and lets the user add one, add all, open one, or leave. The presenter
 * loads the list in initData and returns it through showBookRecommendList. Shelf actions go to the
 * presenter, whose success callback redraws the list, records an analytics event for each added
 * book and closes the screen. Opening a book also records a click and closes this screen.
 */
package com.evnevan.main.bookshelf.bookrecommend;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.analytics.AnalyticsDataTrack;
import com.evnevan.main.bookshelf.bookdetail.BookDetailActivity;
import com.evnevan.main.bookshelf.data.bean.BookRecommend;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.utils.ImageLoader;
import com.brisafen.support.utils.SPUtil;
import com.brisafen.support.widget.ImageTextView;

import java.util.List;

public class BookRecommendActivity extends AbstractBaseActivity<BookRecommendContract.View
        , BookRecommendPresenter> implements BookRecommendContract.View {

    /**
     * Shared-preferences key that is set to true when the user taps add-all.
     */
    public static final String CLICK_ADD_TO_SHELF = "CLICK_ADD_TO_SHELF";

    @BindView(R.id.mRvBookList)
    RecyclerView mRvBookList;

    private BaseQuickAdapter<BookRecommend, BaseViewHolder> mAdapter;

    @OnClick({R.id.itvAddToShelf})
    void onAllAddToShelf() {
        //记录用户点击一键加入书架
        SPUtil.putBoolean(CLICK_ADD_TO_SHELF, true);
        // The flag is stored before the request is made, so it stays set even if adding fails.
        mPresenter.allAddToShelf();
    }

    @Override
    protected BookRecommendPresenter createPresenter() {
        return new BookRecommendPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_book_recommend;
    }

    @Override
    protected void initData() {
        mPresenter.loadBookRecommendList();
    }

    @Override
    protected void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRvBookList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<BookRecommend, BaseViewHolder>(R.layout.adapter_book_recommend) {
            @Override
            protected void convert(BaseViewHolder helper, BookRecommend item) {
                ImageView ivBookCover = helper.getView(R.id.iv_book_cover);
                ImageLoader.load(mContext, item.getCover(), ivBookCover);
                helper.setText(R.id.tv_book_name, item.getName())
                        .setText(R.id.tv_desc, item.getDescription())
                        .addOnClickListener(R.id.tv_add_to_bookshelf)
                        .addOnClickListener(R.id.tv_go_to_see_book);

                // A shelf status of 1 checks the add button; any other value leaves it unchecked.
                boolean isAddToShelf = item.getBookCaseStatus() == 1;
                ImageTextView itvAddToShelf = helper.getView(R.id.tv_add_to_bookshelf);
                // Background and check state are set on every bind, because recycled rows
                // otherwise keep the previous item's state.
                itvAddToShelf.setBackgroundResource(R.drawable.shape_ffb0b0b0_4dp_border);
                itvAddToShelf.setCheck(isAddToShelf);
            }
        };

        mRvBookList.setAdapter(mAdapter);
        // Only ids registered with addOnClickListener in convert reach this listener.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
        	int vId = view.getId();
            BookRecommend data = mAdapter.getItem(position);
            if (vId == R.id.tv_add_to_bookshelf) {
                // Adds just this book, yet addToShelfSuccess still closes the screen once the add
                // succeeds.
                mPresenter.addToShelf(data.getId());
            } else if (vId == R.id.tv_go_to_see_book) {
                BookDetailActivity.start(this,String.valueOf(data.getId()));
                //记录用户点击书籍
                AnalyticsDataTrack.getInstance().trackBookClickData(String.valueOf(data.getId()), "recommend");
                // Finishing after opening the detail means back navigation skips this screen.
                finish();
            }
        });
    }

    @OnClick({R.id.tv_go_to})
    void onImmediatelyGoTo() {
        finish();
    }

    @Override
    public void showBookRecommendList(List<BookRecommend> lists) {
        mAdapter.setNewData(lists);
    }

    @Override
    public void addToShelfSuccess(List<Integer> bookIds) {
        // Redraws the rows so books the presenter marked as added show as checked before the
        // screen closes.
        mAdapter.notifyDataSetChanged();
        //记录加入书架
        for(Integer id : bookIds){
            AnalyticsDataTrack.getInstance().trackBookRack(String.valueOf(id), "recommend");
        }

        finish();
    }
}
