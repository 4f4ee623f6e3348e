/*
 * Submits a feedback, then uploads any pictures and binds the uploaded names to the returned
 * feedback id. The submit callback stores the id and the pending paths; each upload callback moves
 * one path from pending to done, and once nothing is pending, the done names are bound in one
 * request whose success finishes the view. A repeated submit of the same text is refused until a
 * submit fails. The upload helper lives from onCreate to onDestroy.
 */
package cn.dalletia.android.feedback.ui;

import android.app.Activity;

import cn.dalletia.android.feedback.FeedBackSdk;
import cn.dalletia.android.feedback.R;
import cn.dalletia.android.feedback.base.mvp.AbstractBasePresenter;
import cn.dalletia.android.feedback.bean.EmptyBean;
import cn.dalletia.android.feedback.bean.FeedBackSucBean;
import cn.dalletia.android.feedback.http.Api;
import cn.dalletia.android.feedback.http.HttpCallBack;
import cn.dalletia.android.feedback.http.HttpHelper;
import cn.dalletia.android.feedback.oss.ImageUploadHelper;
import cn.dalletia.android.feedback.utils.LogUtils;
import cn.dalletia.android.feedback.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBackHomePresenter extends AbstractBasePresenter<FeedBackHomeContract.View> implements FeedBackHomeContract.Presenter {

    /**
     * Created once in onCreate, released and nulled in onDestroy.
     */
    private ImageUploadHelper mImageUploadHelper;
    /**
     * Handle from the most recent upload start, passed back to the helper on destroy.
     */
    private Object uploadObject;
    private Activity mActivity;
    /**
     * Names of uploaded pictures, each with ".jpg" appended; it is never cleared, so names from
     * earlier submits stay included.
     */
    private List<String> mAliYunImgId = new ArrayList<>();
    /**
     * Paths still uploading; the final success or failure is detected when this becomes empty.
     */
    private List<String> mPaths = new ArrayList<>();
    /**
     * Id from the last successful submit, used by the upload callbacks when binding.
     */
    private int mCurrentFeedId;
    /**
     * Text of the last submit that has not failed, used to refuse an identical resubmit.
     */
    private String feedContent = "";

    @Override
    public void onCreate(FeedBackHomeContract.View view) {
        super.onCreate(view);
        initImageUploadHelper(view);
    }

    @Override
    public void init(Activity activity) {
        mActivity = activity;

    }

    private void initImageUploadHelper(FeedBackHomeContract.View view) {
        if (mImageUploadHelper == null) {
            mImageUploadHelper = new ImageUploadHelper((Activity) view);
            // Image auth is requested as soon as the helper exists, before any upload is asked
            // for.
            mImageUploadHelper.requestAliyunImageAuth();
            mImageUploadHelper.setUploadListener(new ImageUploadHelper.UploadListener() {
                @Override
                public void onStart(Object uploadObject) {
                    FeedBackHomePresenter.this.uploadObject = uploadObject;

                }

                @Override
                public void onSuccess(boolean is_ok, String originPath, String reallyName) {
                    // Binding happens only when this upload empties the pending list and the
                    // activity is still alive; for example, with two pictures, the second success
                    // binds both names.
                    mAliYunImgId.add(reallyName + ".jpg");
                    mPaths.remove(originPath);
                    if (mActivity != null && !mActivity.isDestroyed()) {
                        if (mPaths.size() == 0) {
                            bindFeedWithPic(mActivity, mCurrentFeedId, mAliYunImgId);
                        }
                    }
                }

                @Override
                public void onFailed(String originPath, String error) {
                    LogUtils.e("Upload", "ModifyUser onFailed......" + error);
                    mPaths.remove(originPath);
                    if (mActivity != null && !mActivity.isDestroyed()) {
                        // When the last pending upload fails and no picture succeeded, loading is
                        // dismissed and the error shown; the bind call then returns at once on the
                        // empty list. If some pictures succeeded, only those are bound.
                        if (mPaths.size() == 0) {
                            if (mAliYunImgId.isEmpty() && mView != null) {
                                mView.dismissLoading();
                                mView.showMessage(error);
                            }
                            bindFeedWithPic(mActivity, mCurrentFeedId, mAliYunImgId);
                        }
                    }
                }
            });
        }
    }


    @Override
    public void uploadAliyunImg(List<String> imgUrl) {
        // An empty list starts no upload.
        if (!imgUrl.isEmpty()) {
            mImageUploadHelper.imageUpload(imgUrl);
        }
    }

    @Override
    public void feedBack(Activity activity, String content, String mobile, List<String> imgIds) {
        // Compares with the last submitted text, so pressing submit twice with unchanged text only
        // shows the repeat toast.
        if (feedContent.equals(content)) {
            // 反馈意见重复
            mView.showMessage(activity.getString(R.string.toast_feed_repeat));
            return;
        }
        feedContent = content;
        // 处理多余参数
        Map<String, Object> params = new HashMap<>(1);

        params.put("problemType", "1");
        params.put("description", content);
        if (mobile != null) {
            params.put("mobile", mobile);

        }


        // Custom parameters are merged only for non-null keys and values, and never overwrite a
        // key already set above. A throw during the loop is printed, stops the merge, and does not
        // block the submit.
        FeedBackSdk.FeedbackCustomParams customParams = FeedBackSdk.instance().getFeedbackCustomParams();
        if (customParams != null) {
            if (customParams.getCustomParams() != null) {
                try {
                    for (Map.Entry<String, Object> entry : customParams.getCustomParams().entrySet()) {
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        if (key != null && value != null && !params.containsKey(key)) {
                            params.put(key, value);
                        }

                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }


        // Loading is shown only while the activity is not finishing.
        if (mView != null && activity != null && !activity.isFinishing()) {
            mView.showLoadingView();
        }
        HttpHelper.getInstance().postBody(activity, false, Api.API_FEEDBACK_REPORT, params, new HttpCallBack<FeedBackSucBean>() {
            @Override
            public void onSuccess(FeedBackSucBean result) {
                if (mView != null && activity != null && !activity.isFinishing()) {
                    mCurrentFeedId = result.getData();
                    // Stores the same list object the caller passed, so the upload callbacks'
                    // removals also shrink that caller's list.
                    mPaths = imgIds;
                    // With no pictures, the screen reports success at once; any names left over
                    // from earlier uploads are also bound to the new id.
                    if (imgIds.isEmpty()) {
                        if (!mAliYunImgId.isEmpty()) {
                            bindFeedWithPic(activity, mCurrentFeedId, mAliYunImgId);
                        }
                        mView.showMessage(activity.getString(R.string.toast_feed_suc));
                        mView.feedSuccess();
                    } else {
                        // With pictures, success is reported later, from the bind request that
                        // runs after the last upload finishes.
                        uploadAliyunImg(imgIds);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                if (mView != null && activity != null && !activity.isFinishing()) {
                    mView.showMessage(error);
                    mView.dismissLoading();

                }
                // Cleared so that the same text can be sent again after a failure.
                feedContent = "";

            }
        });
    }

    @Override
    public void bindFeedWithPic(Activity activity, int feedId, List<String> imgIds) {
        // Returns without touching the loading state, so the callers handle that case themselves.
        if (imgIds == null || imgIds.isEmpty()) {
            return;
        }
        Map<String, Object> params = new HashMap<>(1);
        params.put("id", feedId);
        // The list is joined into one string by StringUtil before sending.
        params.put("pictures", StringUtil.arrayToSplitSting(imgIds));
        HttpHelper.getInstance().postBody(activity, false, Api.API_FEEDBACK_BIND_PIC, params, new HttpCallBack<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean result) {

                if (mView != null && activity != null && !activity.isFinishing()) {
                    mView.showMessage(activity.getString(R.string.toast_feed_suc));
                    mView.feedSuccess();
                    // The screen is finished first and the loading dialog dismissed after it.
                    mView.dismissLoading();
                }
            }

            @Override
            public void onFail(String error) {
                // A failed bind only logs and hides loading, and the screen stays open.
                LogUtils.d("error" + error);
                if (mView != null && activity != null && !activity.isFinishing()) {
                    mView.dismissLoading();
                }
            }
        });
    }

    @Override
    public void getUnCheckFeedNum(Activity activity) {
        HashMap<String, Object> params = new HashMap<>(1);
        // A GET with no parameters; the count comes back in the same bean type the submit uses.
        HttpHelper.getInstance().get(activity, Api.GET_USER_FEED_UN_CHECK, params, new HttpCallBack<FeedBackSucBean>() {
            @Override
            public void onSuccess(FeedBackSucBean result) {
                if (mView != null && activity != null && !activity.isFinishing()) {
                    // The count goes to the view and, if the SDK has a callback set, to that
                    // callback as well.
                    mView.unCheckFeedNum(result.getData());
                    if (FeedBackSdk.instance().getCallback() != null) {
                        FeedBackSdk.instance().getCallback().onUnCheckFeedNum(result.getData());
                    }
                }
            }

            @Override
            public void onFail(String error) {

                LogUtils.d(error);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels through the upload handle and drops the helper before the base class releases
        // the view.
        if (mImageUploadHelper != null) {
            mImageUploadHelper.onDestroy(uploadObject);
            mImageUploadHelper = null;
        }
        super.onDestroy();
    }
}
