/*
 * Binds each category entry, showing its name as text and a background image chosen from local
 * resources by matching that name.
 */
package com.evnevan.bookstore.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.brisafen.support.utils.ImageLoader;

import java.util.List;

public class BookStoreBookTypeAdapter extends BaseQuickAdapter<ClassifyListBean, BaseViewHolder> {
    public BookStoreBookTypeAdapter(List<ClassifyListBean> data) {
        super(R.layout.adapter_bookstore_book_type_subtype, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyListBean classifyBean) {
        helper.setText(R.id.tv_name, classifyBean.getClassify().getName());
        // res is assigned on every path of the switch below, because every unmatched name reaches
        // the default.
        int res;
        // The name is matched against eight fixed strings. Seven of them have their own image, and
        // the eighth shares the default image with any name not listed. A null name would make the
        // string switch throw a NullPointerException.
        String classifyName = classifyBean.getClassify().getName();
        switch (classifyName) {
            case "\u7384\u5e7b\u5947\u5e7b":
                res = R.mipmap.boy_xh;
                break;
            case "\u7075\u5f02\u60ac\u7591":
                res = R.mipmap.boy_ly;
                break;
            case "\u4ed9\u4fa0\u6b66\u4fa0":
                res = R.mipmap.boy_xx;
                break;
            case "\u73b0\u4ee3\u8a00\u60c5":
                res = R.mipmap.girl_xd;
                break;
            case "\u53e4\u4ee3\u8a00\u60c5":
                res = R.mipmap.girl_gd;
                break;
            case "\u5e7b\u60f3\u8a00\u60c5":
                res = R.mipmap.girl_hx;
                break;
            case "\u6d6a\u6f2b\u9752\u6625":
                res = R.mipmap.girl_qc;
                break;
            case "\u90fd\u5e02\u751f\u6d3b":
            default:
                res = R.mipmap.boy_ds;
                break;
        }
        // res is boxed to an Integer and handed to ImageLoader.load along with the target image
        // view.
        ImageLoader.load(mContext, Integer.valueOf(res), (ImageView) helper.getView(R.id.iv_bg));
    }
}
