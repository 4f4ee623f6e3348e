/*
 * Fetches remote settings and caches them in a singleton. init fires one request for the ad-free
 * time and four AB test lookups, each asynchronous and independent. Results land in fields read
 * through the getters, which return the defaults until the matching callback succeeds. Every
 * onError is empty, so a failed request leaves the default in place. The ad-free time is also
 * pushed into AdConfig and persisted.
 */
package com.evnevan.support.control;

import com.belrivel.mcabtest.MCABTestManager;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpCallback;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpDisposable;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.support.config.AdConfig;
import com.brisafen.base.BaseApplication;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.PackageUtil;
import com.brisafen.support.utils.SPUtil;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class AdController {

    public static final String SHARE_MINE_SHOW = "my";
    public static final String SHARE_TAB_SHOW = "tab";
    public static final String SHARE_PAGE_VIP = "display";

    private static AdController instance;

    /**
     * Default used until the share display test answers.
     */
    private String sharePageType = SHARE_PAGE_VIP;

    private String shareIsShowTab = SHARE_MINE_SHOW;

    private String loginType = "close";

    /**
     * isInitShareType becomes true once the share display test returns. This lets callers tell a
     * default sharePageType from a fetched one.
     */
    private boolean isInitShareType , isShowListenBook = false;

    private AdController() {
    }

    public static AdController getInstance() {
        if (instance == null) {
            synchronized (AdController.class) {
                if (instance == null) {
                    instance = new AdController();
                }
            }
        }
        return instance;
    }

    public String getSharePageType() {
        return sharePageType;
    }

    public String getShareIsShowTab() {
        return shareIsShowTab;
    }

    public String getLoginType(){
        return loginType;
    }

    public boolean isInitShareType() {
        return isInitShareType;
    }

    public boolean isShowListenBook() {
        return isShowListenBook;
    }

    /**
     * The five requests have no set order. Each callback writes its own field, so results may
     * arrive in any order.
     */
    public void init() {
        getFreeAdTime();
        getSharePageTypeByNet();
        getShareTabControl();
        getLoginAbTest();
        getListenBookAbTest();
    }

    public void getFreeAdTime() {
        UserRepositoryFactory.newInstance().getFreeAdTime(new RxObserver<String>() {
            @Override
            protected void onSuccess(String result) {
                try {
                    // The response body is treated as a plain number. A non-numeric body throws,
                    // the exception is printed, and the previous ad-free time stays.
                    long freeTime = Long.parseLong(result);
                    setFreeTime(freeTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });

    }

    //设置免广时间
    public void setFreeTime(long freeTime) {
        // Updates the in-memory value read by AdConfig.isFreeTime at once. It also persists the
        // value under the key that AdConfig's static block reads on the next start.
        AdConfig.freeAdTime = freeTime;
        SPUtil.putLong(AdConfig.FREE_SP, freeTime);
    }

    private void getSharePageTypeByNet(){
        MCABTestManager.getOkHttpAbTestConfig("qyb_share_display_v2", PackageUtil.getVersionName(BaseApplication.getAppContext()),false, new OkHttpCallback() {
            @Override
            public void onStart(OkHttpDisposable d) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    // Set before parsing, so it becomes true even if the body is not valid JSON
                    // and sharePageType keeps its default.
                    isInitShareType = true;
                    JSONObject obj = new JSONObject(result);
                    // optString returns an empty string when the key is absent, and that empty
                    // string replaces the default.
                    sharePageType = obj.optString("experiment_variable");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void getShareTabControl() {
        MCABTestManager.getOkHttpAbTestConfig("qyb_share_location", PackageUtil.getVersionName(BaseApplication.getAppContext()),false, new OkHttpCallback() {
            @Override
            public void onStart(OkHttpDisposable d) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Parsed the same way as the display test; a missing key stores an empty
                    // string.
                    shareIsShowTab = obj.optString("experiment_variable");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void getLoginAbTest(){
        MCABTestManager.getOkHttpAbTestConfig("qyb_login_display", PackageUtil.getVersionName(BaseApplication.getAppContext()),false, new OkHttpCallback() {
            @Override
            public void onStart(OkHttpDisposable d) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    loginType = obj.optString("experiment_variable");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void getListenBookAbTest() {
        MCABTestManager.getOkHttpAbTestConfig("qyb_reader_listen_open", PackageUtil.getVersionName(BaseApplication.getAppContext()),false, new OkHttpCallback() {
            @Override
            public void onStart(OkHttpDisposable d) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only the exact value "1" enables the listen feature. Any other value, or a
                    // missing key, turns it off.
                    isShowListenBook = "1".equals(obj.optString("experiment_variable"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

}
