/*
 * Binds book rows showing name, author, description, cover and keyword tags. It reports a book's
 * exposure to AnalyticsDataTrack the first time this adapter instance binds that book, using the
 * recommend site type.
 */
package com.evnevan.bookstore.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.analytics.AnalyticsDataTrack;
import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.support.widget.SingleLineTagLayout;
import com.brisafen.support.utils.EmptyUtils;
import com.brisafen.support.utils.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookListAdapter extends BaseQuickAdapter<BookItemBean, BaseViewHolder> {


    /**
     * Holds the book ids already reported as exposed, despite its name. It only grows, so a book
     * that scrolls back into view or survives a setNewData is not reported again. contains scans
     * the list linearly.
     */
    private List<Integer> positionList = new ArrayList<>();

    /**
     * layoutTag is the row layout resource id handed to the base adapter.
     */
    public BookListAdapter(List<BookItemBean> data, int layoutTag) {
        super(layoutTag, data);
    }

    public BookListAdapter(List<BookItemBean> data) {
        super(R.layout.adapter_book_recommend_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookItemBean bookInfo) {
        helper.setText(R.id.tv_book_author, bookInfo.getPenName())
                .setText(R.id.tv_book_desc, bookInfo.getDescription())
                .setText(R.id.tv_book_name, bookInfo.getName());
        ImageView imageView = helper.getView(R.id.iv_book_cover);
        ImageLoader.load(mContext, bookInfo.getCover(), imageView);
        SingleLineTagLayout mSingleLineTagLayout = helper.getView(R.id.mSingleLineTagLayout);
        if (bookInfo.getKeyword() != null) {
            // Splits the keywords on commas, so "a,b" gives two tags. A keyword made only of
            // commas, such as ",,", splits to a zero-length array, which reaches the empty check
            // below.
            List<String> tags = Arrays.asList(bookInfo.getKeyword().split(","));
            if (EmptyUtils.assertEmpty(tags)) {
                // INVISIBLE, not GONE, keeps the space the tag row takes. Every branch sets
                // visibility, so a recycled row never keeps the previous book's state.
                mSingleLineTagLayout.setVisibility(View.INVISIBLE);
            } else {
                mSingleLineTagLayout.setVisibility(View.VISIBLE);
                // Posting defers the tag setup until the view's queue runs it. By then getWidth
                // returns the laid-out width, which is passed to setLayoutWidth.
                mSingleLineTagLayout.post(() -> mSingleLineTagLayout.setLayoutWidth(mSingleLineTagLayout.getWidth())
                        .setTagBackgroundDrawableRes(R.drawable.shape_ffb0b0b0_border_4dp)
                        .addTags(tags));
            }
        } else {
            mSingleLineTagLayout.setVisibility(View.INVISIBLE);
        }
        // contains relies on equals, so an id is matched by value whether or not it is the same
        // boxed object.
        if (!positionList.contains(bookInfo.getId())) {
            positionList.add(bookInfo.getId());
            AnalyticsDataTrack.getInstance().trackBookExposureData(String.valueOf(bookInfo.getId()),AnalyticsDataTrack.SITE_BOOK_TYPE_RECOMMEND);
        }

    }
}
