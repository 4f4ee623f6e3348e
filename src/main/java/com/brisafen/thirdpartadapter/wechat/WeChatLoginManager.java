/*
 * Signs a user in through WeChat via ShareSDK. It uses the shared MobLoginManager, taken at
 * construction, both to authorize on login and to cancel on logout. The login outcome reaches the
 * caller's listener through a DefaultPlatformActionListener bound to the hosting activity.
 */
package com.brisafen.thirdpartadapter.wechat;

import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.brisafen.thirdpartadapter.support.BaseThirdPartLoginManager;
import com.brisafen.thirdpartadapter.support.DefaultPlatformActionListener;
import com.brisafen.thirdpartadapter.support.LoginType;
import com.brisafen.thirdpartadapter.support.MobLoginManager;
import com.brisafen.thirdpartadapter.support.OnLoginResultListener;

public class WeChatLoginManager extends BaseThirdPartLoginManager {

    private MobLoginManager mMobLoginManager;

    public WeChatLoginManager(FragmentActivity activity) {
        super(activity);
        mMobLoginManager = MobLoginManager.getInstance();
    }

    @Override
    public void login(OnLoginResultListener callback) {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        // Nothing is returned here; the outcome arrives later through the wrapped callback.
        mMobLoginManager.authorize(platform, new DefaultPlatformActionListener(mFragmentActivity, callback));
    }

    @Override
    public void logout() {
        // Removes the stored WeChat authorization if it is still valid, so the next login starts
        // fresh.
        mMobLoginManager.cancelAuthorization(LoginType.LOGIN_TYPE_WECHAT);
    }
}
