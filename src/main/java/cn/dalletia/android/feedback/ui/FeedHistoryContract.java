/*
 * Pairs the feedback-history presenter, which loads the first page and further pages, with the
 * view calls that replace or append list rows and show or hide loading.
 */
package cn.dalletia.android.feedback.ui;

import android.app.Activity;

import cn.dalletia.android.feedback.base.mvp.BaseView;
import cn.dalletia.android.feedback.bean.FeedHistoryBean;

import java.util.List;

public class FeedHistoryContract {


    interface Presenter {
        void getFeedList(Activity activity);
        void loadMoreFeed(Activity activity);

    }

    interface View extends BaseView {
        void dismissLoading();

        void showLoadingView();

        void refreshUserOtherReadBookLists(List<FeedHistoryBean.DataBean> userOtherBeans);
        void showMoreUserOtherReadBookLists(List<FeedHistoryBean.DataBean> books);
    }
}
