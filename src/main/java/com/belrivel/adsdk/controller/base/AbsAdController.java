/*
 * Drives the shared load flow for one ad type and index: it obtains an ordered list of ad
 * positions, either from a matching entry in the local AdConfig or from AdApi, validates it, waits
 * for SDK initialization if needed, then tries positions one at a time. Subclasses create and load
 * a platform controller in initConcreteAdController and report back through addSuccessAdController
 * or onLoadAdFailed. onLoadAdFailed either advances to the next position or calls
 * notifyAdLoadFailed once the list is exhausted. Request disposables, the pending SDK-init
 * observer and successful controllers are held here so destroy can release them.
 */
package com.belrivel.adsdk.controller.base;

import android.app.Activity;
import android.text.TextUtils;

import com.belrivel.adsdk.BelrivelAdManager;
import com.belrivel.adsdk.controller.factory.BaseAdControllerFactory;
import com.belrivel.adsdk.controller.factory.PlatformAdControllerFactory;
import com.belrivel.adsdk.support.SDKIniter;
import com.belrivel.adsdk.support.base.BelrivelBaseAdController;
import com.belrivel.adsdk.support.base.IAdPlatformIniter;
import com.belrivel.adsdk.support.entity.AdConfig;
import com.belrivel.adsdk.support.entity.AdLocalPlatformConfig;
import com.belrivel.adsdk.support.entity.AdPositionBean;
import com.belrivel.adsdk.support.entity.AdPositionWrapperBean;
import com.belrivel.adsdk.support.net.AdApi;
import com.belrivel.adsdk.support.net.BaseHttpCallback;
import com.belrivel.adsdk.support.observable.Observer;
import com.belrivel.adsdk.support.utils.LogUtils;
import com.brisafen.http.net.disposables.CompositeDisposable;
import com.brisafen.http.net.disposables.Disposable;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbsAdController {

    private static final String TAG = "AbsAdController==>>";
    /**
     * Collects the Disposable handed over in each request's onStart; destroy disposes them all
     * together.
     */
    private CompositeDisposable mCompositeDisposable;
    private Map<String, IAdPlatformIniter> mPlatformIniterMap;
    private List<AdPositionBean> mAdPositionBeans;
    /**
     * Controllers that reported a successful load; being a set, adding the same controller twice
     * keeps one entry.
     */
    private Set<BelrivelBaseAdController> mSuccessAdControllerSet;
    private Activity activity;
    /**
     * Ad slot number for this type, 0 with the one-argument constructor; together with getAdType
     * it selects the local config entry and the remote position list.
     */
    private int index;
    /**
     * Held only while waiting for SDK initialization, so destroy can unregister it.
     */
    private Observer mSdkInitObserver;

    public AbsAdController(Activity activity) {
        this(activity, 0);
    }

    public AbsAdController(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
        mCompositeDisposable = new CompositeDisposable();
        mPlatformIniterMap = SDKIniter.instance().getIniterMap();
        mSuccessAdControllerSet = new HashSet<>();
    }

    protected void loadAdPosIdLists() {
        // Local and remote paths both funnel through this callback: success goes to prepareLoadAd,
        // and any error collapses to code "-1" with a fixed message, dropping the code and text it
        // received.
        BaseHttpCallback<AdPositionWrapperBean> callback = new BaseHttpCallback<AdPositionWrapperBean>(AdPositionWrapperBean.class) {
            @Override
            public void success(AdPositionWrapperBean entity) {
                prepareLoadAd(entity, this);
            }

            @Override
            public void error(int code, String errorMsg) {
                AbsAdController.this.notifyAdLoadFailed("-1", "广告序号列表加载失败");
            }

            @Override
            public void onStart(Disposable disposables) {
                mCompositeDisposable.add(disposables);
            }
        };
        // A locally configured position list takes precedence over the remote one
        AdConfig adConfig = BelrivelAdManager.instance().getAdConfig();
        // The first key whose ad type and index both match and whose value is non-null is
        // delivered synchronously and the remote request is skipped; without such a key the loop
        // falls through to AdApi.
        if (adConfig != null && adConfig.hasAdPositionLocalMap()) {
            Map<AdLocalPlatformConfig.AdPositionLocalKey, AdPositionWrapperBean> adPositionMap = adConfig.getAdPositionMap();
            Set<AdLocalPlatformConfig.AdPositionLocalKey> keySet = adPositionMap.keySet();
            for (AdLocalPlatformConfig.AdPositionLocalKey key : keySet) {
                if (getAdType().equals(key.getAdType()) && index == key.getAdIndex()) {
                    AdPositionWrapperBean positionBean = adPositionMap.get(key);
                    if (positionBean != null) {
                        callback.success(positionBean);
                        return;
                    }
                }
            }
        }
        AdApi.getPlatformAdPosIds(getAdType(), index, callback);
    }

    protected void prepareLoadAd(final AdPositionWrapperBean adPositionWrapperBean, BaseHttpCallback callback) {
        // Only code "0" counts as success; any other code goes to callback.error, which ends in
        // notifyAdLoadFailed with "-1".
        if (!TextUtils.equals(adPositionWrapperBean.getCode(), "0")) {
            callback.error(Integer.parseInt(adPositionWrapperBean.getCode()), adPositionWrapperBean.getMsg());
            return;
        }
        final List<AdPositionBean> data = adPositionWrapperBean.getData();
        // A null or empty list fails the same way, so startLoadAd always receives at least one
        // position.
        if (data == null || data.size() == 0) {
            callback.error(Integer.parseInt("-1"), "广告序号列表为空");
            return;
        }
        mAdPositionBeans = data;
        // The requested platform order is reported through upAdReqList unless the wrapper's
        // message equals this fixed text.
        if (!"我是本地的广告配置".equals(adPositionWrapperBean.getMsg())) {
            upAdReqList(data);
        }
        if (SDKIniter.isPlatformInit) {
            startLoadAd(0, data);
        } else {
            // The observer is one-shot: it unregisters itself and clears the field before starting
            // at position 0, so a later init notification cannot start a second pass.
            mSdkInitObserver = new Observer() {
                @Override
                public void onChanged() {
                    SDKIniter.instance().removeObserver(this);
                    mSdkInitObserver = null;
                    startLoadAd(0, data);
                }
            };
            SDKIniter.instance().addObserver(mSdkInitObserver);
            LogUtils.e(TAG, "等待SDK初始化");
        }
    }

    // Tries each position in order, falling through to the next one on failure
    private void startLoadAd(int position, List<AdPositionBean> adPositionLists) {
        // Reached when the remaining positions were all skipped as uninitialized, e.g. [tt, gdt]
        // with tt failing and gdt uninitialized goes 0, onLoadAdFailed, 1 skipped, 2, ending here
        // with the generic message.
        if (position >= adPositionLists.size()) {
            notifyAdLoadFailed("-1", "广告加载失败");
            return;
        }
        AdPositionBean adPositionBean = adPositionLists.get(position);
        if (!isPlatformSDKInit(adPositionBean.getPlatform())) {
            // Skipping recurses synchronously, so the log line below prints only after the rest of
            // the list has been attempted.
            startLoadAd(position + 1, adPositionLists);
            LogUtils.e(TAG, adPositionBean.getPlatform() + "未初始化");
            return;
        }
        BaseAdControllerFactory controllerFactory =
                PlatformAdControllerFactory.getFactory(adPositionBean.getPlatform());
        // getFactory returns null for an unknown platform key; for BannerController the factory
        // call on null then throws, and this catch treats it like any other load failure at this
        // position.
        try {
            initConcreteAdController(activity, controllerFactory, position, adPositionLists);
        } catch (Exception e) {
            onLoadAdFailed(adPositionBean.getPlatform(), position, adPositionLists, "-1", e.getMessage());
        }
    }

    private boolean isPlatformSDKInit(String platform) {
        // A platform counts as ready only if an initer is registered under its key and that initer
        // reports isInit.
        IAdPlatformIniter adPlatformIniter = mPlatformIniterMap.get(platform);
        return adPlatformIniter != null && adPlatformIniter.isInit();
    }

    protected abstract BelrivelBaseAdController initConcreteAdController(Activity activity,
                                                                     BaseAdControllerFactory factory,
                                                                     int position,
                                                                     List<AdPositionBean> adPositionLists) throws Exception;

    protected void onLoadAdFailed(String platform, int position, List<AdPositionBean> adPositionLists, String code, String message) {
        LogUtils.e(TAG, String.format("platform = %s code = %s message = %s", platform, code, message));
        // On the last position the failure is reported with the platform name prefixed to the
        // message, e.g. "gdt timeout"; otherwise the next position is tried.
        if (position + 1 >= adPositionLists.size()) {
            notifyAdLoadFailed(code, String.format("%s %s", platform, message));
        } else {
            startLoadAd(position + 1, adPositionLists);
        }
    }

    /**
     * Empty hook called once the whole chain has failed; subclasses override it to notify their
     * listeners.
     */
    protected void notifyAdLoadFailed(String code, String msg) {

    }

    protected void addSuccessAdController(BelrivelBaseAdController adController) {
        if (adController == null) {
            return;
        }
        mSuccessAdControllerSet.add(adController);
    }

    public int getAdIndex() {
        return index;
    }

    public abstract String getAdType();

    /**
     * Disposes pending requests, drops the SDK-init observer so loading cannot begin afterwards,
     * and destroys every recorded controller.
     */
    public void destroy() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        if (mSdkInitObserver != null) {
            SDKIniter.instance().removeObserver(mSdkInitObserver);
            mSdkInitObserver = null;
        }
        releaseAdControllers();
    }

    private void releaseAdControllers() {
        for (BelrivelBaseAdController adController : mSuccessAdControllerSet) {
            // Controllers already destroyed are skipped, and the set is cleared afterwards so a
            // second destroy finds nothing to release.
            if (adController != null && !adController.isDestroy()) {
                adController.destroy();
            }
        }
        mSuccessAdControllerSet.clear();
    }

    private void upAdReqList(List<AdPositionBean> adPositionLists) {
        String list = getPlatformLoadList(adPositionLists);
        AdApi.upAdReqPosition(getAdType(), getAdIndex(), list);
    }

    /**
     * Joins platform names with commas in list order, e.g. [tt, gdt, google] gives
     * "tt,gdt,google"; no comma follows the last element.
     */
    private String getPlatformLoadList(List<AdPositionBean> adPositionLists) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adPositionLists.size(); i++) {
            AdPositionBean positionBean = adPositionLists.get(i);
            sb.append(positionBean.getPlatform() + (i != adPositionLists.size() - 1 ? "," : ""));
        }
        return sb.toString();
    }

}
