/*
 * Loads native information ads from the quying SDK and caches each as a QuyingInformationAd in
 * mAdMap, keyed by its NativeObject. doInit creates a NativeView for one ad and registers
 * mRdInterface, and onLoadAd asks it to load one ad. Results arrive in onNativeList, where the
 * first item is wrapped, given its own listener, stored, and passed to onAdLoadSuccess. Other SDK
 * events are only logged, and notifyAdLoadFailed does nothing, so a failed load produces no
 * callback to the caller.
 */
package com.belrivel.adsdk.quying.information;

import android.app.Activity;
import android.view.ViewGroup;

import com.belrivel.adsdk.support.base.BelrivelBaseCacheInformationAdController;
import com.belrivel.adsdk.support.utils.LogUtils;
import com.iaalz.tzjyg.ww.sdk.Datas.NativeObject;
import com.iaalz.tzjyg.ww.sdk.Interfaces.RDInterface;
import com.iaalz.tzjyg.ww.sdk.rds.NativeView;

import java.util.List;

@Deprecated
public class QuyingInformationAdController extends BelrivelBaseCacheInformationAdController<NativeObject> {

    private static final String TAG = "QuyinInformationAd";
    private NativeView mNativeView;


    public QuyingInformationAdController(Activity activity, String adId) {
        super(activity, adId);
    }

    @Override
    public void notifyAdLoadFailed(String code, String msg) {
        // do nothing
    }

    @Override
    protected void onLoadAd() {
        // Asks for one ad, the same count given to the NativeView constructor.
        mNativeView.load(1);
    }

    @Override
    protected void onAdItemDestroy(NativeObject nativeObject) {
        // Releases the SDK's native object behind this cached item.
        nativeObject.destroy();
    }

    @Override
    protected void doInit() {

        mNativeView = new NativeView(1);
        mNativeView.setInterface(mActivity, mRdInterface);

    }

    /**
     * Only onNativeList acts on results; errors, shows, clicks and closes reported here are just
     * logged.
     */
    private RDInterface mRdInterface = new RDInterface() {
        @Override
        public void rdView(ViewGroup rdViewGroup) {
            super.rdView(rdViewGroup);
            LogUtils.e(TAG, "rdView ");
        }

        @Override
        public void onLoadSuccess() {
            LogUtils.e(TAG, "onLoadSuccess ");
        }

        @Override
        public void onError(String msg) {
            LogUtils.e(TAG, "onError " + msg);
        }

        @Override
        public void onShow() {
            super.onShow();
            LogUtils.e(TAG, "onShow ");
        }

        @Override
        public void onClick() {
            LogUtils.e(TAG, "onClick");
        }

        @Override
        public void onClose() {
            LogUtils.e(TAG, "onClose");
        }

        //获取信息回调的接口
        @Override
        public void onNativeList(List<Object> nativeList) {
            super.onNativeList(nativeList);
            LogUtils.e(TAG, "onNativeList " + nativeList.size());
            // An empty list ends the load with neither a success nor a failure callback.
            if (nativeList.size() == 0) return;

            // Only the first entry is used, and any others in the list are ignored.
            NativeObject nativeObject = NativeObject.create(nativeList.get(0));
            // Each ad gets its own listener, which passes events to the RDInterface defaults and
            // then logs them.
            bindListener(nativeObject);
            QuyingInformationAd informationAd = new QuyingInformationAd(nativeObject);
            // Keyed by the NativeObject, the same type that onAdItemDestroy receives.
            mAdMap.put(nativeObject, informationAd);
            if (mAdLoadCallback != null) {
                mAdLoadCallback.onAdLoadSuccess(informationAd);
            }

        }


    };

    private void bindListener(NativeObject object) {
        object.setNativeListener(new RDInterface() {

            @Override
            public void onLoadSuccess() {
                super.onLoadSuccess();
                LogUtils.e(TAG, "onLoadSuccess==>>");
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                LogUtils.e(TAG, "onError==>>" + message);
            }

            @Override
            public void onShow() {
                super.onShow();
                LogUtils.e(TAG, "onShow==>>");
            }

            @Override
            public void onClick() {
                super.onClick();
                LogUtils.e(TAG, "onClick==>>");
            }

            @Override
            public void onClose() {
                super.onClose();
                LogUtils.e(TAG, "onClose==>>");
            }
        });
    }

    @Override
    public String getAdPlatform() {
        return "quying";
    }
}
