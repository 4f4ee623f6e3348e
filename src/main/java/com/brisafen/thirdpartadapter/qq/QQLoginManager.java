/*
 * Runs QQ login through ShareSDK by handing the QQ platform to the shared MobLoginManager
 * instance, wrapped in a DefaultPlatformActionListener so results reach the callback on the
 * activity's UI thread.
 */
package com.brisafen.thirdpartadapter.qq;

import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.brisafen.thirdpartadapter.support.BaseThirdPartLoginManager;
import com.brisafen.thirdpartadapter.support.DefaultPlatformActionListener;
import com.brisafen.thirdpartadapter.support.LoginType;
import com.brisafen.thirdpartadapter.support.MobLoginManager;
import com.brisafen.thirdpartadapter.support.OnLoginResultListener;

public class QQLoginManager extends BaseThirdPartLoginManager {

    private MobLoginManager mMobLoginManager;

    public QQLoginManager(FragmentActivity activity) {
        super(activity);
        mMobLoginManager = MobLoginManager.getInstance();
    }

    @Override
    public void login(OnLoginResultListener callback) {
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        mMobLoginManager.authorize(platform, new DefaultPlatformActionListener(mFragmentActivity, callback));
    }

    @Override
    public void logout() {
        // Logout removes any still-valid QQ authorization held by ShareSDK; no callback is told
        // about it.
        mMobLoginManager.cancelAuthorization(LoginType.LOGIN_TYPE_QQ);
    }
}
