package cn.dalletia.android.feedback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.dalletia.android.feedback.bean.FeedBackSucBean;
import cn.dalletia.android.feedback.http.Api;
import cn.dalletia.android.feedback.http.HttpCallBack;
import cn.dalletia.android.feedback.http.HttpHelper;
import cn.dalletia.android.feedback.support.FeedBackConfig;
import cn.dalletia.android.feedback.ui.FeedBackHomeActivity;
import cn.dalletia.android.feedback.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedBackSdk {
    private volatile static FeedBackSdk mFeedBackSdk;
    private static Application mContext;
    private FeedBackConfig mConfig;
    private FeedbackCustomParams feedbackCustomParams;
    private int unCheckNum;
    private FeedCallback mCallback;

    private FeedBackSdk() {
    }

    public static FeedBackSdk instance() {
        if (mFeedBackSdk == null) {
            synchronized (FeedBackSdk.class) {
                if (mFeedBackSdk == null) {
                    mFeedBackSdk = new FeedBackSdk();
                }
            }
        }
        return mFeedBackSdk;
    }

    /**
     * 初始化
     *
     * @param context Application
     * @param config  配置
     */
    public void init(Application context, FeedBackConfig config) {
        mContext = context;
        mConfig = config;
        getUnCheckFeedNum();
    }

    public Context getContext() {
        return mContext;
    }

    public FeedBackConfig getConfig() {
        return mConfig;
    }

    /**
     * 设置自定义参数
     *
     * @param feedbackCustomParams
     */
    public void setFeedbackCustomParams(FeedbackCustomParams feedbackCustomParams) {
        this.feedbackCustomParams = feedbackCustomParams;
    }

    public FeedbackCustomParams getFeedbackCustomParams() {
        return feedbackCustomParams;
    }

    public void setFeedCallback(FeedCallback callback) {
        mCallback = callback;
    }

    public FeedCallback getCallback() {
        return mCallback;
    }


    public int getUnCheckNum() {
        return unCheckNum;
    }

    /**
     * 开启反馈界面
     *
     * @param activity
     */
    public void startFeedBack(Activity activity) {
        activity.startActivity(new Intent(activity, FeedBackHomeActivity.class));
    }

    /**
     * 获取待查看的反馈信息回调
     */
    public void getUnCheckFeedNum() {
        HashMap<String, Object> map = new HashMap<>(1);
        HttpHelper.getInstance().get(mContext, Api.GET_USER_FEED_UN_CHECK, map, new HttpCallBack<FeedBackSucBean>() {
            @Override
            public void onSuccess(FeedBackSucBean bean) {
                LogUtils.d("onSuccess");
                if (mCallback != null) {
                    mCallback.onUnCheckFeedNum(bean.getData());
                }
            }

            @Override
            public void onFail(String errorString) {
                LogUtils.d(errorString);
            }
        });
    }


    public interface FeedbackCustomParams {
        Map<String, Object> getCustomParams();
    }

    public interface FeedCallback {
        /**
         * 待查看消息个数
         *
         * @param unCheckNum
         */
        void onUnCheckFeedNum(int unCheckNum);
    }
}
