package com.evnevan.bookstore.classify;

import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

/**
 * Pairs the category page's view and presenter: the presenter fetches one channel's category list
 * and hands it to the view for display.
 */
public interface BookClassifyContract {
    interface View extends BaseView{
        void showClassifyList(List<ClassifyListBean> data);
    }
    interface Presenter{
        void getClassifyList();
    }

}
