/*
 * Signs a user in and out through the HMS agent's Hwid API and turns the signed-in identity into a
 * ThirdLoginMessage for the caller's OnLoginResultListener. login passes an anonymous
 * SignInHandler to HMSAgent.Hwid.signIn, and all the work after that runs inside its onResult.
 * logout only logs the outcome and gives the caller no result.
 */
package com.brisafen.thirdpartadapter.huawei;

import androidx.fragment.app.FragmentActivity;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.android.hms.agent.hwid.handler.SignOutHandler;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.hwid.SignOutResult;
import com.brisafen.thirdpartadapter.support.BaseThirdPartLoginManager;
import com.brisafen.thirdpartadapter.support.OnLoginResultListener;
import com.brisafen.thirdpartadapter.support.bean.ThirdLoginMessage;
import com.brisafen.thirdpartadapter.support.utils.LogUtils;

public class HuaweiLoginManager extends BaseThirdPartLoginManager {

    public HuaweiLoginManager(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void login(OnLoginResultListener callback) {
        HMSAgent.Hwid.signIn(true, new SignInHandler() {
            @Override
            public void onResult(int rtnCode, SignInHuaweiId signInHuaweiId) {
                // A result counts as success only when rtnCode is 0 and an identity object came
                // back; any other code, or 0 with a null identity, takes the error branch.
                if (rtnCode == 0 && signInHuaweiId != null) {
                    LogUtils.d("登录成功=========");
                    LogUtils.d("昵称:" + signInHuaweiId.getDisplayName());
                    LogUtils.d("openid:" + signInHuaweiId.getOpenId());
                    LogUtils.d("unionId:" + signInHuaweiId.getUnionId());
                    LogUtils.d("头像url:" + signInHuaweiId.getPhotoUrl());

                    ThirdLoginMessage message = new ThirdLoginMessage();
                    // The openId becomes userId and the access token becomes token; unlike the
                    // ShareSDK path, no expiry time is set on this message.
                    message.setUserId(signInHuaweiId.getOpenId());
                    message.setToken(signInHuaweiId.getAccessToken());
                    message.setUnionId(signInHuaweiId.getUnionId());

                    if (callback != null) {
                        callback.onSuccess(message);
                    }
                } else {
                    // With a null callback this branch does nothing, so the error code is not
                    // logged either.
                    if (callback != null) {
                        callback.onError("登录失败");
                        LogUtils.e("登录---error: " + rtnCode);
                    }
                }
            }
        });
    }

    @Override
    public void logout() {
        HMSAgent.Hwid.signOut(new SignOutHandler() {

            @Override
            public void onResult(int rst, SignOutResult signOutResult) {
                if (rst == 0 && signOutResult != null) {
                    LogUtils.d("退出登录成功");
                } else {
                    LogUtils.e("退出登录失败:" + rst);
                }
            }
        });
    }
}
