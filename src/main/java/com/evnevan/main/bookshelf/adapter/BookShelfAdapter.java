/*
 * Binds each bookshelf row for view type 0: name, author, latest or current chapter text, an
 * edit-mode selection marker and an update badge. Transcoded and local books get one of four
 * template covers with the name and author drawn over it; the template index is chosen at random
 * on the first bind and then stored on the entity, so the same cover comes back later. Other books
 * load their cover URL, or a template with the name on top when the URL is empty. setEditing only
 * stores the flag, so rows change only when they are rebound.
 */
package com.evnevan.main.bookshelf.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.local.LocalBookRepository;
import com.evnevan.main.bookshelf.data.bean.BookShelfItem;
import com.evnevan.support.manager.DataCacheManager;
import com.brisafen.support.utils.ImageLoader;

public class BookShelfAdapter extends BaseMultiItemQuickAdapter<BookShelfItem.ListBean, BaseViewHolder> {
    /**
     * Read on every bind to show or hide the selection marker in each row.
     */
    private boolean isEditing;
    private final LocalBookRepository mLocalBookRepository = new LocalBookRepository();

    public BookShelfAdapter() {
        super(null);
        // Only view type 0 is registered, so each ListBean should report item type 0.
        addItemType(0, R.layout.adapter_bookshelf_normal_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookShelfItem.ListBean item) {
        ImageView ivSelect = helper.getView(R.id.iv_select);
        ivSelect.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        // Selection is restored from the item on every bind because view holders are recycled
        // between books.
        ivSelect.setSelected(item.isSelected());
        View updateView = helper.getView(R.id.tv_update);
        helper
                .setText(R.id.tv_book_name, item.getName())
                .setText(R.id.tv_book_author, item.getPenName())
                .setGone(R.id.tv_book_read_process, false)
                .setText(R.id.tv_book_read_process, item.getPercentage())
                .setText(R.id.tv_read_process, "最新章节：" + item.getLastUpdateChapterName());
        if (helper.getItemViewType() == 0) {
            helper.setText(R.id.tv_book_progress_read_now, item.getEntity() != null ? item.getEntity().getChapterName() : "");
        }
        ImageView ivCover = helper.getView(R.id.iv_book_cover);

        if (item.isTransCodeBook() || item.isLocalBook()) {
            TextView tempName = helper.getView(R.id.temp_name);
            tempName.setText(item.getName());
            helper.getView(R.id.temp_name).setVisibility(View.VISIBLE);

            TextView tempAuthorName = helper.getView(R.id.temp_author_name);
            tempAuthorName.setText(item.getPenName());
            helper.getView(R.id.temp_author_name).setVisibility(View.VISIBLE);

            // Math.random() is in [0, 1), so num is 1 to 4; for example 0.6 gives (int) 3.4 = 3
            // and template3.
            int num = (int) (Math.random() * 4 + 1);
            if (item.isSetBackBg()) {
                num = item.getBackBgIndex();
            } else {
                // On the first bind the random index is stored on the entity and saved, so later
                // binds reuse it (an update, which keeps the row's read time). Transcoded and local
                // books need a non-null entity here.
                TransCodeBookShelfEntity entity= item.getEntity();
                entity.setIsSetBackBg(true);
                entity.setBackBgIndex(num);
                //保存封面
                DataCacheManager.getInstance().getDaoSession().getTransCodeBookShelfEntityDao().update(entity);
            }
            switch (num) {
                case 1:
                    ivCover.setImageResource(R.mipmap.template1);
                    break;
                case 2:
                    ivCover.setImageResource(R.mipmap.template2);
                    break;
                case 3:
                    ivCover.setImageResource(R.mipmap.template3);
                    break;
                case 4:
                    ivCover.setImageResource(R.mipmap.template4);
                    break;
                default:
                    break;
            }

            // Replaces the latest-chapter text set above with the chapter being read, using the
            // same entity as the cover index.
            helper.setText(R.id.tv_read_process, "当前阅读：" + item.getEntity().getChapterName()).setGone(R.id.tv_book_read_process, false);
        } else {
            // With no cover URL the name is shown over template4 and the author line is hidden.
            if (TextUtils.isEmpty(item.getCover())) {
                helper.setText(R.id.temp_name, item.getName()).setGone(R.id.temp_name, true)
                        .setGone(R.id.temp_author_name, false);
                ImageLoader.load(mContext, R.mipmap.template4, ivCover);
            } else {
                // The overlays are hidden again because a recycled holder may still show them from
                // a local book.
                helper.getView(R.id.temp_author_name).setVisibility(View.GONE);
                helper.getView(R.id.temp_name).setVisibility(View.GONE);
                ImageLoader.load(mContext, item.getCover(), ivCover);
            }
        }

        updateView.setVisibility(item.isHaveUpdate() ? View.VISIBLE : View.GONE);
    }


    public void setEditing(boolean editing) {
        isEditing = editing;
    }

}
