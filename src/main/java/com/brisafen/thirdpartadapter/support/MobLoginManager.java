/*
 * Shared ShareSDK login driver for QQ, WeChat and Sina Weibo. authorize installs a result listener
 * on a platform, turns SSO off, removes any still-valid account and then calls showUser.
 * cancelAuthorization maps a login type back to its platform and removes a valid account. One
 * lazily created instance is shared by its callers.
 */
package com.brisafen.thirdpartadapter.support;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.brisafen.thirdpartadapter.support.bean.ThirdLoginMessage;
import com.brisafen.thirdpartadapter.support.utils.LogUtils;

import java.util.HashMap;

/**
 * Description: QQ、微信、微博登录
 */

public class MobLoginManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile MobLoginManager sMobLoginManager;

    /**
     * Used when authorize gets no listener. It only logs, never reports to a caller, and ignores
     * cancel.
     */
    private PlatformActionListener mDefaultPlatformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            String token = platform.getDb().getToken();
            String userId = platform.getDb().getUserId();         //获取用户账号
            long expiresTime = platform.getDb().getExpiresTime();   //令牌过期时长
            LogUtils.d("userId = " + userId + " expiresTime = " + expiresTime);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            LogUtils.d(" " + throwable.getMessage());
        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    };

    public static MobLoginManager getInstance() {
        if (sMobLoginManager == null) {
            synchronized (MobLoginManager.class) {
                if (sMobLoginManager == null) {
                    sMobLoginManager = new MobLoginManager();
                }
            }
        }
        return sMobLoginManager;
    }

    public void authorize(Platform platform, PlatformActionListener listener) {
        // A null platform is ignored silently, so no listener fires.
        if (platform == null) {
            return;
        }
        if (listener != null) {
            platform.setPlatformActionListener(listener);
        } else {
            platform.setPlatformActionListener(mDefaultPlatformActionListener);
        }
        //true使用SSO授权，false使用web授权
        platform.SSOSetting(false);

        //如果已经授权,先移除之前的授权
        if (platform.isAuthValid()) {
            // Removing the valid account first means showUser below runs with no saved account to
            // reuse.
            platform.removeAccount(true);
        }
        platform.showUser(null);//模拟登录
    }

    public void authorize(Platform platform) {
        authorize(platform, null);
    }

    public void cancelAuthorization(@NonNull String loginType) {
        String sharePlatformName = null;
        switch (loginType) {
            case LoginType.LOGIN_TYPE_WECHAT:
                sharePlatformName = Wechat.NAME;
                break;
            case LoginType.LOGIN_TYPE_QQ:
                sharePlatformName = QQ.NAME;
                break;
            case LoginType.LOGIN_TYPE_SINA:
                sharePlatformName = SinaWeibo.NAME;
                break;
            default:
                break;
        }

        // Huawei, Google, Facebook and unknown types leave the name null, so nothing is removed.
        if (TextUtils.isEmpty(sharePlatformName)) {
            return;
        }

        Platform platform = ShareSDK.getPlatform(sharePlatformName);
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
    }
}
