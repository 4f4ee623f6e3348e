/*
 * Shows each book entry as one row with its name, pen name, description and cover image. Only the
 * item-type layout is registered, and convert sends every entry through convertBook, which unwraps
 * the book bean from its wrapper and fills the row.
 */
package com.evnevan.main.classify.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.bookstore.data.bean.BookWithAdBean;
import com.brisafen.support.utils.ImageLoader;

import java.util.List;

public class NewBookWithListAdapter extends BaseMultiItemQuickAdapter<BookWithAdBean, BaseViewHolder> {
    public NewBookWithListAdapter(List<BookWithAdBean> data) {
        super(data);
        addItemType(BookWithAdBean.TYPE_ITEM, R.layout.adapter_book_recommend_item2);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookWithAdBean item) {
        convertBook(helper, item);
    }

    private void convertBook(BaseViewHolder helper, BookWithAdBean item) {
        BookItemBean data = item.getItem();
        helper.setText(R.id.tv_book_author, data.getPenName())
                .setText(R.id.tv_book_desc, data.getDescription())
                .setText(R.id.tv_book_name, data.getName());

        ImageView imageView = helper.getView(R.id.iv_book_cover);

        String url = data.getCover();
        // Loads the cover URL into the row's image view through the shared image loader, using the
        // adapter's context.
        ImageLoader.load(mContext, url, imageView);
    }
}
