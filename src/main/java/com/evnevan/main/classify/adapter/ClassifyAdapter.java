/*
 * Renders the category entries, showing the title in bold and marking the title and row as
 * selected when the entry's flag is set. setNewData also refreshes this class's own list field
 * before handing the data to the base adapter.
 */
package com.evnevan.main.classify.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.ClassifyListBean;

import java.util.ArrayList;
import java.util.List;

public class ClassifyAdapter extends BaseQuickAdapter<ClassifyListBean, BaseViewHolder> {
    private List<ClassifyListBean> mData = new ArrayList<>();

    public ClassifyAdapter(List<ClassifyListBean> data) {
        super(R.layout.item_book_classify_layout, data);
        mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyListBean item) {
        helper.setText(R.id.title_tv, item.getClassify().getName());
        TextView textView = helper.getView(R.id.title_tv);
        View view = helper.getView(R.id.root_view);
        // Selection is set on both the title and the root view, so the state-dependent styling of
        // each follows the same flag.
        textView.setSelected(item.isSelect());
        if (item.isSelect()) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            textView.setTypeface(Typeface.DEFAULT);
        }
        view.setSelected(item.isSelect());
    }


    @Override
    public void setNewData(List<ClassifyListBean> data) {
        // This is skipped when the caller passes the very list this field already holds, because
        // clearing it first would empty the source before addAll could copy it.
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        super.setNewData(data);
    }
}
