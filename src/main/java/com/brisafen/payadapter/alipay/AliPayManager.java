/*
 * Runs an Alipay payment off the main thread and maps the returned status to the shared callback.
 * pay copies the order string and loading flag from the parameter map into a new PayAsyncTask.
 * That task's background step calls PayTask.payV2 through a weakly held Activity, and its
 * post-execute step turns the returned map into onSuccess, onFailed or no call at all. Only the
 * most recently started task is kept, so destroy cancels just that one.
 */
package com.brisafen.payadapter.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.brisafen.payadapter.support.BasePayManager;
import com.brisafen.payadapter.support.OnPayResultCallback;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 可根据需要自行修改
 */
public class AliPayManager extends BasePayManager {

    /**
     * Map key for the signed order string that is handed unchanged to payV2.
     */
    public static final String PAY_KEY_ORDER_INFO = "pay_key_order_info";
    public static final String PAY_KEY_SHOW_LOADING = "pay_key_show_loading";

    private String mPayInfo;
    private String isShowLoading = "1";


    private Activity mActivity;


    private PayAsyncTask mPayAsyncTask;

    /**
     * The context must be an Activity, because it is cast here and later given to PayTask; any
     * other Context throws ClassCastException.
     */
    public AliPayManager(Context context) {
        super(context);
        mActivity = ((Activity) context);
    }

    @Override
    protected boolean checkPayConfig() {
        return false;
    }

    @Override
    public void pay(Map<String, String> payParams, OnPayResultCallback callback) {
        mPayInfo = payParams.get(PAY_KEY_ORDER_INFO);
        isShowLoading = payParams.get(PAY_KEY_SHOW_LOADING);
        mPayAsyncTask = new PayAsyncTask(mActivity, callback);
        mPayAsyncTask.execute(mPayInfo, isShowLoading);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mPayAsyncTask != null) {
            mPayAsyncTask.cancel(true);
        }
    }

    private static class PayAsyncTask extends AsyncTask<String, Void, Map<String, String>> {
        private WeakReference<Activity> mActivityWeakReference;
        private OnPayResultCallback callback;

        public PayAsyncTask(Activity context, OnPayResultCallback callback) {
            this.mActivityWeakReference = new WeakReference<>(context);
            this.callback = callback;
        }

        @Override
        protected Map<String, String> doInBackground(String... params) {
            // params arrive in the order used by pay: order info first, loading flag second. A
            // missing or null flag is not equal to "0", so the loading box is shown.
            String orderInfo = params[0];
            // "0" 表示不显示加载框
            boolean isShowLoading = !TextUtils.equals("0", params[1]);
            // If the Activity has already been collected, null is returned and PayTask is never
            // called.
            return isNotContextValid()
                    ? null : new PayTask(mActivityWeakReference.get()).payV2(orderInfo, isShowLoading);
        }

        @Override
        protected void onPostExecute(Map<String, String> aliResultMap) {
            super.onPostExecute(aliResultMap);
            PayResult payResult = new PayResult(aliResultMap);
            payResult.getResult();
            // Example: "9000" calls onSuccess, "6001" produces no callback, and any other status
            // such as "4000" calls onFailed(-1, "4000").
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                callback.onSuccess();
            } else if (!TextUtils.equals("6001", resultStatus)) {
                // 6001 为用户取消，不回调
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                callback.onFailed(-1, resultStatus);
            }
        }

        private boolean isNotContextValid() {
            return this.mActivityWeakReference.get() == null;
        }
    }
}
