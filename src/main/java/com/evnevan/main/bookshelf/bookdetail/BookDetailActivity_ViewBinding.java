/*
 * Wires the book detail screen's views into the activity's fields and connects the share and read
 * buttons to the activity's handlers. The constructor looks up each required view under the source
 * view and assigns it to the target. The layout must contain every listed id, or the lookup fails
 * with an exception naming the field. The two clickable views are also kept here so unbind can
 * later detach their listeners. unbind clears the target's fields and those listeners, and may run
 * only once.
 */
package com.evnevan.main.bookshelf.bookdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.brisafen.support.widget.ImageTextView;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.brisafen.support.widget.TitleBar;

public class BookDetailActivity_ViewBinding implements Unbinder {
    private BookDetailActivity target;

    private View ivShareView;
    private View mTvReadBookView;

    public BookDetailActivity_ViewBinding(BookDetailActivity target) {
        // The window's decor view is the search root, so every id below is looked up across the
        // whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
        this.target = target;

        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        target.mIvBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'mIvBookCover'", ImageView.class);
        target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'mTvBookName'", TextView.class);
        target.mTvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'mTvBookAuthor'", TextView.class);
        target.mTvBookType = Utils.findRequiredViewAsType(source, R.id.tv_book_type, "field 'mTvBookType'", TextView.class);
        target.mTvBookStatus = Utils.findRequiredViewAsType(source, R.id.tv_book_status, "field 'mTvBookStatus'", TextView.class);
        target.mTvBookNumber = Utils.findRequiredViewAsType(source, R.id.tv_book_number, "field 'mTvBookNumber'", TextView.class);
        target.mRvBookList = Utils.findRequiredViewAsType(source, R.id.mRvBookList, "field 'mRvBookList'", RecyclerView.class);
        View view;
        // The share icon is looked up once as a plain View, then cast to ImageView for the field.
        // The same instance is stored so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.imIvShare, "field 'ivShare' and method 'onShareBook'");
        target.ivShare = Utils.castView(view, R.id.imIvShare, "field 'ivShare'", ImageView.class);
        ivShareView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a fast double tap calls onShareBook once.
        ivShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareBook();
            }
        });
        // The cover background is bound without a type check, so any view class under this id is
        // accepted.
        target.mBgView = Utils.findRequiredView(source, R.id.fl_book_cover_bg, "field 'mBgView'");
        target.mItvAddShelfState = Utils.findRequiredViewAsType(source, R.id.mTvAddToBookShelf, "field 'mItvAddShelfState'", ImageTextView.class);
        // The read button follows the same pattern as the share icon: it becomes a TextView field
        // and also the source of onReadBook clicks.
        view = Utils.findRequiredView(source, R.id.mTvReadBook, "field 'mTvReadBook' and method 'onReadBook'");
        target.mTvReadBook = Utils.castView(view, R.id.mTvReadBook, "field 'mTvReadBook'", TextView.class);
        mTvReadBookView = view;
        mTvReadBookView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReadBook();
            }
        });
        target.mTypeRecyclerview = Utils.findRequiredViewAsType(source, R.id.novel_rv_type, "field 'mTypeRecyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BookDetailActivity target = this.target;
        // A second unbind call finds the target already nulled and throws, so callers must unbind
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mTitleBar = null;
        target.mIvBookCover = null;
        target.mTvBookName = null;
        target.mTvBookAuthor = null;
        target.mTvBookType = null;
        target.mTvBookStatus = null;
        target.mTvBookNumber = null;
        target.mRvBookList = null;
        target.ivShare = null;
        target.mBgView = null;
        target.mItvAddShelfState = null;
        target.mTvReadBook = null;
        target.mTypeRecyclerview = null;

        // The anonymous listeners hold the activity, so they are removed from the stored views;
        // otherwise the views would keep calling its handlers.
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        mTvReadBookView.setOnClickListener(null);
        mTvReadBookView = null;
    }
}
