/*
 * Binds the category list. Each row shows a category name, a cover image, and a line of its
 * subcategory names built by generateSubClassify. The adapter starts with no data, which is
 * supplied later through the base adapter.
 */
package com.evnevan.bookstore.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.ClassifyBean;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.brisafen.support.utils.EmptyUtils;
import com.brisafen.support.utils.ImageLoader;
import com.brisafen.support.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassifyAdapter extends BaseQuickAdapter<ClassifyListBean, BaseViewHolder> {
    public ClassifyAdapter() {
        super(R.layout.adapter_bookstore_classify_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyListBean classifyBean) {
        helper.setText(R.id.tv_type_name, classifyBean.getClassify().getName())
                .setText(R.id.tv_desc, generateSubClassify(classifyBean.getSubClassifyList()));

        ImageView mIvCover = helper.getView(R.id.iv_cover);
        ImageLoader.load(mContext, classifyBean.getClassify().getCategoryCover(), mIvCover);
    }

    /**
     * Collects subcategory names in list order and joins them through StringUtil with '|' as the
     * separator. When the helper reports the list empty it returns an empty string, so a recycled
     * row's description is cleared rather than kept.
     */
    private String generateSubClassify(List<ClassifyBean> subClassifies) {
        if (EmptyUtils.assertNotEmpty(subClassifies)) {
            // The list is presized to the subcategory count, since each subcategory adds exactly
            // one name.
            List<String> temps = new ArrayList<>(subClassifies.size());
            for (ClassifyBean subClassifyBean : subClassifies) {
                temps.add(subClassifyBean.getName());
            }
            return StringUtil.jointIdSplitWithChar(temps, '|');
        }
        return "";
    }
}
