/*
 * Binds mixed search results, where type 0 rows hold a normal book and type 1 rows a transcoded
 * book, and convert picks the NewSearchBean field by the holder's view type. Normal rows load the
 * cover at the image view's layout size through the host fragment. They highlight the first match
 * of the current keyword in the title, lay out comma-separated tags once the tag layout has a
 * width, and fill up to three chapter-name slots. Transcoded rows show only the name. setKeyword
 * does not refresh rows, so it takes effect on rows bound after it is called.
 */
package com.evnevan.main.bookshelf.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.main.bookshelf.data.bean.NewSearchBean;
import com.evnevan.main.bookshelf.data.bean.SearchResultEntity;
import com.evnevan.main.bookshelf.data.bean.TransCodeBookEntity;
import com.evnevan.support.widget.SingleLineTagLayout;
import com.brisafen.support.utils.ImageLoader;

import java.util.Arrays;
import java.util.List;

public class NewAppSearchResultAdapter extends BaseMultiItemQuickAdapter<NewSearchBean, BaseViewHolder> {

    private Fragment mHostFragment;
    private int lightColor;
    private String keyword;

    /**
     * @param fragment A fragment which can help you load image pictures.
     */
    public NewAppSearchResultAdapter(Fragment fragment) {
        super(null);
        addItemType(0, R.layout.adapter_search_result_item);
        addItemType(1, R.layout.adapter_search_transcode_item);
        this.mHostFragment = fragment;
        // The 8-digit form is AARRGGBB, so the highlight colour is fully opaque.
        lightColor = Color.parseColor("#FFF13B3B");
    }

    /**
     * Read during each bind of a normal row; an empty or null keyword turns highlighting off.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * A null entity leaves the row's text as the recycled holder had it.
     */
    private void bindTransCodeBook(BaseViewHolder helper, TransCodeBookEntity item) {
        if (item != null) {
            helper.setText(R.id.tv_book_name, item.getName());
        }
    }

    private void bindNormalBook(final BaseViewHolder helper, final SearchResultEntity item) {
        if (item == null) {
            return;
        }
        // Only the exact string "Y" counts as finished; anything else, null included, is treated
        // as serialising and shows ivBookNews.
        boolean isFinish = TextUtils.equals("Y", item.getIsFinish());  //完结状态 Y 完结  N 连载
        // Clicks on tv_more go to the adapter's child-click listener instead of the row click.
        helper.addOnClickListener(R.id.tv_more);

        //==============书籍封面图片==============
        ImageView iv_book_cover = helper.getView(R.id.iv_book_cover);
        ViewGroup.LayoutParams layoutParams = iv_book_cover.getLayoutParams();
        // These are pixel sizes only when the layout gives the cover fixed dimensions;
        // MATCH_PARENT and WRAP_CONTENT arrive as negative constants.
        ImageLoader.loadWithSize(mHostFragment, item.getCover(), iv_book_cover, layoutParams.width, layoutParams.height);

        helper.setText(R.id.tv_book_author, item.getPenName())
                .setText(R.id.tv_book_desc, item.getDescription())
                .setGone(R.id.tvCompeteBook, false)
                .setGone(R.id.tv_first_chapter, false)
                .setGone(R.id.tv_second_chapter, false)
                .setVisible(R.id.ivBookNews, !isFinish);
        //==============书籍名称(高亮显示关键字)===============
        TextView textView = helper.getView(R.id.tv_book_name);
        String name = item.getName();
        SpannableString ss = new SpannableString(name);
        // 有关键字时高亮第一次出现的位置
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(keyword)) {
            int idx = name.indexOf(keyword);
            if (idx != -1) {
                // The match is case-sensitive and covers the first occurrence only; for name
                // "abcKey" and keyword "Key", idx is 3 and the span covers 3 to 6.
                ss.setSpan(new ForegroundColorSpan(lightColor), idx, idx + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        textView.setText(ss);
        //==============书籍标签==============
        helper.setVisible(R.id.mSingleLineTagLayout, !TextUtils.isEmpty(item.getKeyword()));
        if (!TextUtils.isEmpty(item.getKeyword())) {
            String[] tagArr = item.getKeyword().split(",");
            SingleLineTagLayout mSingleLineTagLayout = helper.getView(R.id.mSingleLineTagLayout);
            // Posted so getWidth returns the measured width after layout; clearing inside the
            // runnable drops tags left from the holder's earlier book.
            mSingleLineTagLayout.post(() -> {
                mSingleLineTagLayout.removeAllViews();
                mSingleLineTagLayout
                        .setLayoutWidth(mSingleLineTagLayout.getWidth())
                        .setTagBackgroundDrawableRes(R.drawable.shape_ffb0b0b0_border_4dp)
                        .addTags(Arrays.asList(tagArr));
            });
        }
        //==============书籍最新章节名称=================
        List<SearchResultEntity.ChapterListBean> chapterListBeans = item.getChapterList();
        if (chapterListBeans == null || chapterListBeans.size() == 0) {
            // No chapters also hides the news icon, overriding the visibility set from the finish
            // status.
            helper.setGone(R.id.ivBookNews, false);
        } else {
            // A list longer than three matches no branch, so all three slots stay hidden.
            if (chapterListBeans.size() == 1) {
                setChapterName(helper, R.id.tvCompeteBook, item.getId(), chapterListBeans.get(0));
            } else if (chapterListBeans.size() == 2) {
                setChapterName(helper, R.id.tvCompeteBook, item.getId(), chapterListBeans.get(0));
                setChapterName(helper, R.id.tv_first_chapter, item.getId(), chapterListBeans.get(1));
            } else if (chapterListBeans.size() == 3) {
                setChapterName(helper, R.id.tvCompeteBook, item.getId(), chapterListBeans.get(0));
                setChapterName(helper, R.id.tv_first_chapter, item.getId(), chapterListBeans.get(1));
                setChapterName(helper, R.id.tv_second_chapter, item.getId(), chapterListBeans.get(2));
            }
        }
    }

    /**
     * Puts the chapter's cname into the given slot and makes it visible again, undoing the hide
     * done at the start of the bind.
     */
    public void setChapterName(BaseViewHolder helper, int textID, String id, SearchResultEntity.ChapterListBean chapterListBean) {
        TextView textView = helper.getView(textID);
        String last = chapterListBean.getCname();
        textView.setText(last);
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewSearchBean item) {
        // View types other than 0 and 1 bind nothing.
        switch (helper.getItemViewType()) {
            case 0:
                SearchResultEntity searchResultEntity = item.getNormalBook();
                bindNormalBook(helper, searchResultEntity);
                break;
            case 1:
                bindTransCodeBook(helper, item.getTransCodeBook());
                break;
        }
    }
}
