/*
 * Binds one cell of the featured book grid with the book's name, pen name and cover image.
 * BookStoreAdapter uses it for its three-column section, capped at six books.
 */
package com.evnevan.bookstore.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.BookItemBean;
import com.brisafen.support.utils.ImageLoader;

import java.util.List;

public class BookStoreCarefulSelectAdapter extends BaseQuickAdapter<BookItemBean, BaseViewHolder> {
    public BookStoreCarefulSelectAdapter(List<BookItemBean> data) {
        super(R.layout.adapter_bookstore_careful_select, data);
    }

    /**
     * The adapter holds no state of its own. Each bind sets all three views from the current book,
     * so a recycled cell shows the new book.
     */
    @Override
    protected void convert(BaseViewHolder helper, BookItemBean bookItemBean) {
        helper.setText(R.id.tv_book_name, bookItemBean.getName())
                .setText(R.id.tv_book_author, bookItemBean.getPenName());
        ImageView mIvBookCover = helper.getView(R.id.iv_book_cover);
        ImageLoader.load(mContext, bookItemBean.getCover(), mIvBookCover);
    }
}
