/*
 * Entry point for the adapter. init starts ShareSDK and the HMS agent only when
 * ClassUtils.isLibraryCompile accepts their class paths. getLoginManger picks and caches a login
 * manager for each login type, and connect and destroy drive the HMS agent's lifetime. Each SDK
 * call is guarded by the same class-path check.
 */
package com.brisafen.thirdpartadapter.support;

import android.app.Activity;
import android.app.Application;
import android.util.ArrayMap;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.mob.MobSDK;
import com.brisafen.thirdpartadapter.nono.EmptyThirdPartLoginManager;
import com.brisafen.thirdpartadapter.support.utils.ClassUtils;

import java.util.Map;

public class LoginHelper {

    private Map<String, BaseThirdPartLoginManager> mLoginManagerMap;

    private LoginHelper() {
        mLoginManagerMap = new ArrayMap<>();
    }

    /**
     * Returns a new helper on every call, so the manager cache belongs to that one instance and is
     * not shared between calls.
     */
    public static LoginHelper getInstance() {
        return new LoginHelper();
    }

    public static void init(Application application) {
        if (ClassUtils.isLibraryCompile(LoginLibraryPath.LIBRARY_PATH_MOB_SHARE_SDK)) {
            MobSDK.init(application);
        }

        if (ClassUtils.isLibraryCompile(LoginLibraryPath.LIBRARY_PATH_HUAWEI)) {
            HMSAgent.init(application);
        }
    }

    /**
     * 先得使用者那边的第三方登录依赖库没有引入时,返回{@link EmptyThirdPartLoginManager},
     * 否则调用{@link LoginManagerFactory#newLoginManager(FragmentActivity, String)}方法返回相应的登录管理器
     */
    public BaseThirdPartLoginManager getLoginManger(FragmentActivity activity, String loginType) {
        // Managers are cached by login type, so a later call with another activity gets the
        // manager built with the first activity passed.
        BaseThirdPartLoginManager loginManager = mLoginManagerMap.get(loginType);
        if (loginManager == null) {
            // When the check fails, an EmptyThirdPartLoginManager is cached for that type instead,
            // and its login reports an error.
            if (ClassUtils.isLibraryCompile(LoginLibraryPath.getLoginLibraryPath(loginType))) {
                loginManager = LoginManagerFactory.newLoginManager(activity, loginType);
            } else {
                loginManager = new EmptyThirdPartLoginManager(activity);
            }
            mLoginManagerMap.put(loginType, loginManager);
        }
        return loginManager;
    }

    public static void connect(final Activity activity) {
        if (ClassUtils.isLibraryCompile(LoginLibraryPath.LIBRARY_PATH_HUAWEI)) {
            HMSAgent.connect(activity, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    if (rst == 0) {
                        // The update check runs only after a successful connect, signalled by rst
                        // 0, and its result is only logged.
                        HMSAgent.checkUpdate(activity, new CheckUpdateHandler() {
                            @Override
                            public void onResult(int rst) {
                                Log.e("PayHelper", "check app update end:" + rst);
                            }
                        });
                    }
                }
            });
        }
    }

    public static void destroy() {
        if (ClassUtils.isLibraryCompile(LoginLibraryPath.LIBRARY_PATH_HUAWEI)) {
            HMSAgent.destroy();
        }
    }

    public String getVersion() {
        return "1.0.3";
    }
}
