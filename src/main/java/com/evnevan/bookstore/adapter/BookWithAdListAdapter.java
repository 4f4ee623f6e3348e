/*
 * Binds a list that mixes book rows and ad rows, each item type with its own layout. Book rows get
 * name, author, description, cover and keyword tags, as in BookListAdapter, but no exposure is
 * reported here. Ad rows only get their layout inflated; convert binds nothing for them.
 */
package com.evnevan.bookstore.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.bookstore.data.bean.BookWithAdBean;
import com.evnevan.support.widget.SingleLineTagLayout;
import com.brisafen.support.utils.EmptyUtils;
import com.brisafen.support.utils.ImageLoader;

import java.util.Arrays;
import java.util.List;

public class BookWithAdListAdapter extends BaseMultiItemQuickAdapter<BookWithAdBean, BaseViewHolder> {
    public BookWithAdListAdapter(List<BookWithAdBean> data) {
        super(data);
        addItemType(BookWithAdBean.TYPE_ITEM, R.layout.adapter_book_item);
        addItemType(BookWithAdBean.TYPE_AD, R.layout.adapter_ad_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookWithAdBean bookItemBean) {
        // Dispatches on the item's own type, which also chose its layout through addItemType.
        switch (bookItemBean.getItemType()) {
            case BookWithAdBean.TYPE_ITEM:
                convertBook(helper, bookItemBean);
                break;
            case BookWithAdBean.TYPE_AD:
                break;
        }
    }

    private void convertBook(BaseViewHolder helper, BookWithAdBean bookItemBean) {
        // For book items getItem must return a book, because its fields are read directly with no
        // null check.
        BookItemBean bookInfo = bookItemBean.getItem();
        helper.setText(R.id.tv_book_author, bookInfo.getPenName())
                .setText(R.id.tv_book_desc, bookInfo.getDescription())
                .setText(R.id.tv_book_name, bookInfo.getName());
        ImageView mIvBookCover = helper.getView(R.id.iv_book_cover);
        ImageLoader.load(mContext, bookInfo.getCover(), mIvBookCover);
        SingleLineTagLayout mSingleLineTagLayout = helper.getView(R.id.mSingleLineTagLayout);
        if (bookInfo.getKeyword() != null) {
            // Splits the keywords on commas, so "a,b" gives two tags, and a string made only of
            // commas gives a zero-length list for the empty check.
            List<String> tags = Arrays.asList(bookInfo.getKeyword().split(","));
            if (EmptyUtils.assertEmpty(tags)) {
                mSingleLineTagLayout.setVisibility(View.INVISIBLE);
            } else {
                mSingleLineTagLayout.setVisibility(View.VISIBLE);
                // Posting defers the tag setup so that getWidth is read after layout rather than
                // on a view not yet measured.
                mSingleLineTagLayout.post(() -> mSingleLineTagLayout.setLayoutWidth(mSingleLineTagLayout.getWidth())
                        .setTagBackgroundDrawableRes(R.drawable.shape_ffb0b0b0_border_4dp)
                        .addTags(tags));
            }
        } else {
            // Every branch sets visibility explicitly, so a recycled row never shows the previous
            // book's tag row.
            mSingleLineTagLayout.setVisibility(View.INVISIBLE);
        }
    }
}
