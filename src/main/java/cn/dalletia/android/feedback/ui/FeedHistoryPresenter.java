/*
 * Pages the user's feedback history into the view. getFeedList asks for page 1, and loadMoreFeed
 * asks for the page after the last one that loaded; both go through requestPage and
 * HttpHelper.get. Page 1 results go to the refresh method and later pages to the show-more method.
 * Replies are dropped once there is no view or the activity is finishing.
 */
package cn.dalletia.android.feedback.ui;

import android.app.Activity;

import cn.dalletia.android.feedback.base.mvp.AbstractBasePresenter;
import cn.dalletia.android.feedback.bean.FeedHistoryBean;
import cn.dalletia.android.feedback.http.Api;
import cn.dalletia.android.feedback.http.HttpCallBack;
import cn.dalletia.android.feedback.http.HttpHelper;
import cn.dalletia.android.feedback.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 反馈历史: 分页拉取 /pub/feedback/list
 */
public class FeedHistoryPresenter extends AbstractBasePresenter<FeedHistoryContract.View> implements FeedHistoryContract.Presenter {
    private static final int PAGE_SIZE = 20;
    /**
     * Last page that loaded. It changes only in onSuccess, so after a failed load-more it stays
     * put and the next call asks for the same page again: with 3 loaded, page 4 is retried.
     */
    private int mPage = 1;

    @Override
    public void getFeedList(Activity activity) {
        requestPage(activity, 1);
    }

    @Override
    public void loadMoreFeed(Activity activity) {
        requestPage(activity, mPage + 1);
    }

    private void requestPage(Activity activity, int page) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("page", page);
        params.put("size", PAGE_SIZE);
        HttpHelper.getInstance().get(activity, Api.GET_USER_FEED_HISTORY, params, new HttpCallBack<FeedHistoryBean>() {
            @Override
            public void onSuccess(FeedHistoryBean result) {
                if (mView == null || activity.isFinishing()) {
                    return;
                }
                mPage = page;
                if (page == 1) {
                    // Page 1 never hands the view null: missing data becomes an empty list. Later
                    // pages pass the data exactly as it came.
                    mView.refreshUserOtherReadBookLists(result.getData() != null ? result.getData() : new ArrayList<>());
                } else {
                    mView.showMoreUserOtherReadBookLists(result.getData());
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtils.d(msg);
                // A failed page 1 is only logged, while a failed later page is passed to the
                // show-more method as null.
                if (mView != null && !activity.isFinishing() && page > 1) {
                    mView.showMoreUserOtherReadBookLists(null);
                }
            }
        });
    }
}
