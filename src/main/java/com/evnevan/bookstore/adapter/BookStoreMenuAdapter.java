/*
 * Binds shortcut entries, each showing its name in tv_entry and an icon loaded from its icon URL
 * into iv_img.
 */
package com.evnevan.bookstore.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.FastEntryBean;
import com.brisafen.support.utils.ImageLoader;

import java.util.List;

public class BookStoreMenuAdapter extends BaseQuickAdapter<FastEntryBean, BaseViewHolder> {


    public BookStoreMenuAdapter(List<FastEntryBean> data) {
        super(R.layout.adapter_bookstore_menu, data);
    }

    /**
     * Each call sets both views from the current entry, so rebinding a recycled row replaces the
     * earlier text and icon.
     */
    @Override
    protected void convert(BaseViewHolder helper, FastEntryBean fastEntryBean) {
        helper.setText(R.id.tv_entry, fastEntryBean.getName());
        ImageLoader.load(mContext, fastEntryBean.getIconUrl(), (ImageView) helper.getView(R.id.iv_img));
    }
}
