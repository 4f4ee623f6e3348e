/*
 * Starts QQ or WeChat login for one FragmentActivity through the shared LoginHelper, which
 * supplies the login manager for each LoginType; the outcome arrives through the
 * OnLoginResultListener passed in.
 */
package com.evnevan.support.manager;

import androidx.fragment.app.FragmentActivity;

import com.brisafen.thirdpartadapter.support.LoginHelper;
import com.brisafen.thirdpartadapter.support.LoginType;
import com.brisafen.thirdpartadapter.support.OnLoginResultListener;

public class ThirdPartLoginManager {
    /**
     * Held for this manager's lifetime and handed to every login call as its host.
     */
    private final FragmentActivity mActivity;

    public ThirdPartLoginManager(FragmentActivity activity) {
        mActivity = activity;
    }

    public void loginByQQ(OnLoginResultListener listener) {
        LoginHelper.getInstance().getLoginManger(mActivity, LoginType.LOGIN_TYPE_QQ).login(listener);
    }

    public void loginByWechat(OnLoginResultListener listener) {
        LoginHelper.getInstance().getLoginManger(mActivity, LoginType.LOGIN_TYPE_WECHAT).login(listener);
    }
}
