/*
 * Pairs the feedback-entry presenter, which submits text, uploads pictures, binds them to the new
 * feedback and queries the unchecked count, with the view calls it uses to show loading, messages,
 * success and that count.
 */
package cn.dalletia.android.feedback.ui;

import android.app.Activity;

import cn.dalletia.android.feedback.base.mvp.BaseView;

import java.util.List;

public interface FeedBackHomeContract {
    interface Presenter {
        void init(Activity activity);
        void uploadAliyunImg(List<String> imgUrl);
        void feedBack(Activity activity,String content,String mobile, List<String> imgIds);
        void bindFeedWithPic(Activity activity,int feedId,List<String> imgIds);

        void getUnCheckFeedNum(Activity activity);

    }

    interface View extends BaseView {
        void dismissLoading();
        void showLoadingView();
        void feedSuccess();
        void showMessage(String message);
        void unCheckFeedNum(int num);
    }
}
