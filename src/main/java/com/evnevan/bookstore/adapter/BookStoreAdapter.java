/*
 * Builds the book store home list from BookStoreMainBean sections, each mapped by item type to its
 * own layout. A section that carries a BookStoreRecommend gets a nested RecyclerView. Its adapter
 * is created the first time a holder view is bound, then reused through setNewData when the holder
 * is recycled for another section of the same type. A click on a book in any nested list opens
 * BookDetailActivity, reports a click to AnalyticsDataTrack and sends a TrackHelper event with the
 * book name. A click on a type chip opens BookClassifyListActivity.
 */
package com.evnevan.bookstore.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.analytics.AnalyticsDataTrack;
import com.evnevan.bookstore.classifylist.BookClassifyListActivity;
import com.evnevan.bookstore.data.bean.BaseBookStoreItem;
import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.bookstore.data.bean.BookStoreMainBean;
import com.evnevan.bookstore.data.bean.BookStoreRecommend;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.evnevan.main.bookshelf.bookdetail.BookDetailActivity;
import com.brisafen.support.track.TrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookStoreAdapter extends BaseMultiItemQuickAdapter<BookStoreMainBean, BaseViewHolder> {
    private List<Integer> positionList = new ArrayList<>();

    /**
     * Registers one layout per item type, which the base adapter inflates according to each bean's
     * reported type. Divider rows have no case in convert, so binding one only shows its layout.
     */
    public BookStoreAdapter(List<BookStoreMainBean> data) {
        super(data);
        addItemType(BookStoreMainBean.TYPE_RECOMMEND, R.layout.adapter_bookstore_recommend);
        addItemType(BookStoreMainBean.TYPE_BOOK_TYPE, R.layout.adapter_bookstore_book_type);
        addItemType(BookStoreMainBean.TYPE_DIVIDE_LINE, R.layout.adapter_bookstore_divide_line);
        addItemType(BookStoreMainBean.TYPE_NETIZEN_RECOMMEND, R.layout.adapter_bookstore_netizen_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookStoreMainBean bookStoreMainBean) {
        BaseBookStoreItem baseBookStoreItem = bookStoreMainBean.getData();
        // The title and the more link are set only when the section has data with a non-null
        // title. setGone shows tv_more when isEnableMore is true and hides it otherwise.
        if (baseBookStoreItem != null && baseBookStoreItem.getTitle() != null) {
            helper.setText(R.id.tv_title, baseBookStoreItem.getTitle()).setGone(R.id.tv_more, baseBookStoreItem.isEnableMore());
        }
        // Dispatches on the holder's view type, the same type that chose its layout.
        switch (helper.getItemViewType()) {
            case BookStoreMainBean.TYPE_RECOMMEND://精选推荐
                bindRecommendData(helper, baseBookStoreItem);
                break;
            case BookStoreMainBean.TYPE_BOOK_TYPE://种种书籍类型
                bindBookTypeData(helper, baseBookStoreItem);
                break;
            case BookStoreMainBean.TYPE_NETIZEN_RECOMMEND://网友推荐
                bindNetizenRecommendBookData(helper, baseBookStoreItem);
                break;
        }
    }

    /**
     * 网友推荐
     *
     * @param helper
     * @param baseBookStoreItem
     */
    private void bindNetizenRecommendBookData(BaseViewHolder helper, BaseBookStoreItem baseBookStoreItem) {
        RecyclerView mRvBookList = helper.getView(R.id.mRvBookList);
        //书籍推荐
        if (baseBookStoreItem instanceof BookStoreRecommend) {
            // Creating the inner adapter only once per holder view means a recycled holder keeps
            // that adapter. It also keeps the adapter's set of already-exposed book ids, so those
            // books are not reported again in that holder.
            if (mRvBookList.getAdapter() == null) {
                mRvBookList.setLayoutManager(new LinearLayoutManager(mContext));
                BookListAdapter bookStoreAdapter = new BookListAdapter(((BookStoreRecommend) baseBookStoreItem).getBookList());
                bookStoreAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // The item is read from the adapter's data at click time, not captured from
                    // the section. After setNewData, a click therefore resolves to the book now
                    // shown at that position.
                    BookItemBean item = (BookItemBean) adapter.getData().get(position);
                    BookDetailActivity.start(view.getContext(), String.valueOf(item.getId()));
                    AnalyticsDataTrack.getInstance().trackBookClickData(String.valueOf(item.getId()), AnalyticsDataTrack.SITE_BOOK_TYPE_RECOMMEND);
                    // An anonymous HashMap subclass with initial capacity 1 carries only the book
                    // name for this event.
                    TrackHelper.track(mContext, "event_book_store_book_click", new HashMap<String, Object>(1) {{
                        put("bookName", item.getName());
                    }});
                });
                mRvBookList.setAdapter(bookStoreAdapter);
            } else {
                ((BookListAdapter) mRvBookList.getAdapter()).setNewData(((BookStoreRecommend) baseBookStoreItem).getBookList());
            }
        }
    }

    /**
     * 不同类型的书籍
     *
     * @param helper
     * @param baseBookStoreItem
     */
    private void bindBookTypeData(BaseViewHolder helper, BaseBookStoreItem baseBookStoreItem) {
        RecyclerView mRvBookList = helper.getView(R.id.mRvBookList);
        // Turns off nested scrolling so the inner list does not take part in nested scrolling with
        // its parent.
        mRvBookList.setNestedScrollingEnabled(false);
        if (baseBookStoreItem instanceof BookStoreRecommend) {
            //设置推荐书籍
            if (mRvBookList.getAdapter() == null) {
                // Books in this section are stacked in a vertical list, and the type chips below
                // run horizontally.
                mRvBookList.setLayoutManager(new LinearLayoutManager(mContext));
                BookListAdapter bookStoreAdapter = new BookListAdapter(((BookStoreRecommend) baseBookStoreItem).getBookList());
                bookStoreAdapter.setOnItemClickListener((adapter, view, position) -> {
                    BookItemBean item = (BookItemBean) adapter.getData().get(position);
                    BookDetailActivity.start(view.getContext(), String.valueOf(item.getId()));
                    AnalyticsDataTrack.getInstance().trackBookClickData(String.valueOf(item.getId()), AnalyticsDataTrack.SITE_BOOK_TYPE_RECOMMEND);
                    TrackHelper.track(mContext, "event_book_store_book_click", new HashMap<String, Object>(1) {{
                        put("bookName", item.getName());
                    }});
                });
                mRvBookList.setAdapter(bookStoreAdapter);
            } else {
                ((BookListAdapter) mRvBookList.getAdapter()).setNewData(((BookStoreRecommend) baseBookStoreItem).getBookList());
            }
            //设置不同类型的标签
            RecyclerView mRvType = helper.getView(R.id.mRvType);
            // Uses the same create-once pattern as the book list. Later binds of a recycled holder
            // only swap the classify list.
            if (mRvType.getAdapter() == null) {
                mRvType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                BookStoreBookTypeAdapter bookStoreBookTypeAdapter = new BookStoreBookTypeAdapter(((BookStoreRecommend) baseBookStoreItem).getClassifyList());
                bookStoreBookTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
                    ClassifyListBean classifyListBean = (ClassifyListBean) adapter.getData().get(position);
                    // Passes the tapped entry's classify to the classify list screen.
                    BookClassifyListActivity.start(view.getContext(), classifyListBean.getClassify());
                });
                mRvType.setAdapter(bookStoreBookTypeAdapter);
            } else {
                ((BookStoreBookTypeAdapter) mRvType.getAdapter()).setNewData(((BookStoreRecommend) baseBookStoreItem).getClassifyList());
            }
        }
    }

    /**
     * 精选推荐
     *
     * @param helper
     * @param baseBookStoreItem
     */
    private void bindRecommendData(BaseViewHolder helper, BaseBookStoreItem baseBookStoreItem) {
        RecyclerView mRv = helper.getView(R.id.mRv);
        // Turns off nested scrolling for the featured grid as well.
        mRv.setNestedScrollingEnabled(false);
        if (baseBookStoreItem instanceof BookStoreRecommend) {
            if (mRv.getAdapter() == null) {
                // Three columns, so the cap of six below fills at most two rows.
                mRv.setLayoutManager(new GridLayoutManager(mContext, 3));
                BookStoreRecommend bookStoreRecommend = (BookStoreRecommend) baseBookStoreItem;
                List<BookItemBean> bookList = bookStoreRecommend.getBookList();
                // A section with 8 books shows its first 6. subList returns a view backed by the
                // section's list, not a copy. A null or shorter list is passed on unchanged.
                if (bookStoreRecommend.getBookList() != null && bookStoreRecommend.getBookList().size() > 6) {
                    bookList = bookStoreRecommend.getBookList().subList(0, 6);
                }
                BookStoreCarefulSelectAdapter carefulSelectAdapter = new BookStoreCarefulSelectAdapter(bookList);
                carefulSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
                    BookItemBean item = (BookItemBean) adapter.getData().get(position);
                    BookDetailActivity.start(view.getContext(), String.valueOf(item.getId()));
                    AnalyticsDataTrack.getInstance().trackBookClickData(String.valueOf(item.getId()), AnalyticsDataTrack.SITE_BOOK_TYPE_RECOMMEND);
                    TrackHelper.track(mContext, "event_book_store_book_click", new HashMap<String, Object>(1) {{
                        put("bookName", item.getName());
                    }});
                });
                mRv.setAdapter(carefulSelectAdapter);
            } else {
                // The rebind path applies the same cap of six, so a recycled holder also shows no
                // more than two rows.
                BookStoreRecommend bookStoreRecommend = (BookStoreRecommend) baseBookStoreItem;
                List<BookItemBean> bookList = bookStoreRecommend.getBookList();
                if (bookStoreRecommend.getBookList() != null && bookStoreRecommend.getBookList().size() > 6) {
                    bookList = bookStoreRecommend.getBookList().subList(0, 6);
                }
                ((BookStoreCarefulSelectAdapter) mRv.getAdapter()).setNewData(bookList);
            }
        }
    }
}
