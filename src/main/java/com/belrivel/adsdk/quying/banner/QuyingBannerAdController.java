/*
 * Drives a banner from the quying SDK. doInit creates the BannerView and registers the
 * RDInterface, and onLoadAd only calls load, so doInit must run first. The SDK hands over the ad
 * view through rdView, which puts it as the only child of mAdContainer. It then reports load,
 * show, click, close or error, and each of these is forwarded to mAdLoadCallback and logged.
 */
package com.belrivel.adsdk.quying.banner;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.belrivel.adsdk.support.base.BelrivelBaseBannerAdController;
import com.iaalz.tzjyg.ww.sdk.Interfaces.RDInterface;
import com.iaalz.tzjyg.ww.sdk.rds.BannerView;

@Deprecated
public class QuyingBannerAdController extends BelrivelBaseBannerAdController {

    private static final String TAG = "QuyinBannerAdController";

    private BannerView mBannerView;
    /**
     * Created as a field initializer, so it already exists when doInit passes it to the
     * BannerView.
     */
    private RDInterface mRDInterface = new RDInterface() {
        @Override
        public void rdView(ViewGroup rdViewGroup) {
            // Clearing first keeps at most one banner view in the container when a new one
            // arrives.
            mAdContainer.removeAllViews();
            mAdContainer.addView(rdViewGroup);
        }

        @Override
        public void onLoadSuccess() {
            notifyAdLoadSuccess();
            // Success is reported before show is called, so the callback sees load success ahead
            // of the exposure that onShow reports.
            mBannerView.show();
            Log.e(TAG, "onLoadSuccess");
        }

        @Override
        public void onError(String msg) {
            notifyAdLoadFailed("-1", msg);
            Log.e(TAG, "onError");
        }

        @Override
        public void onClose() {
            // The banner view leaves the layout before the close is reported.
            mAdContainer.removeAllViews();
            if (mAdLoadCallback != null) {
                mAdLoadCallback.onADClosed();
            }
            Log.e(TAG, "onClose");
        }

        @Override
        public void onShow() {
            if (mAdLoadCallback != null) {
                mAdLoadCallback.onAdExposure();
            }
            Log.e(TAG, "onShow");
        }

        @Override
        public void onClick() {
            if (mAdLoadCallback != null) {
                mAdLoadCallback.onAdClick();
            }
            Log.e(TAG, "onClick");
        }
    };

    public QuyingBannerAdController(Activity activity, String adId) {
        super(activity, adId);
    }

    @Override
    protected void onLoadAd(ViewGroup container) {
        mBannerView.load();
    }

    @Override
    public void notifyAdLoadSuccess() {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadSuccess();
        }
    }

    @Override
    protected void doInit() {
        mBannerView = new BannerView();
        mBannerView.setInterface(mActivity, mRDInterface);
    }

    @Override
    public void notifyAdLoadFailed(String code, String msg) {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadFailed(code, msg);
        }
    }

    @Override
    public String getAdPlatform() {
        return "quying";
    }
}
