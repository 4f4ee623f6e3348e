/*
 * Builds a new login manager for a login type, with one class for each supported type. LoginHelper
 * calls it only after that type's class-path check passes, and it caches the result.
 */
package com.brisafen.thirdpartadapter.support;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brisafen.thirdpartadapter.facebook.FacebookLoginManager;
import com.brisafen.thirdpartadapter.google.GoogleLoginManager;
import com.brisafen.thirdpartadapter.huawei.HuaweiLoginManager;
import com.brisafen.thirdpartadapter.qq.QQLoginManager;
import com.brisafen.thirdpartadapter.sina.SinaLoginManager;
import com.brisafen.thirdpartadapter.wechat.WeChatLoginManager;

import java.util.Objects;

class LoginManagerFactory {

    @Nullable
    static BaseThirdPartLoginManager newLoginManager(FragmentActivity activity, String loginType) {
        BaseThirdPartLoginManager loginManager = null;

        // Switching on a null loginType throws NullPointerException, while an unrecognised type
        // falls through to default and the method returns null.
        switch (loginType) {
            case LoginType.LOGIN_TYPE_HUAWEI:
                loginManager = new HuaweiLoginManager(activity);
                break;
            case LoginType.LOGIN_TYPE_FACEBOOK:
                loginManager = new FacebookLoginManager(activity);
                break;
            case LoginType.LOGIN_TYPE_GOOGLE:
                loginManager = new GoogleLoginManager(activity);
                break;
            case LoginType.LOGIN_TYPE_WECHAT:
                loginManager = new WeChatLoginManager(activity);
                break;
            case LoginType.LOGIN_TYPE_QQ:
                loginManager = new QQLoginManager(activity);
                break;
            case LoginType.LOGIN_TYPE_SINA:
                loginManager = new SinaLoginManager(activity);
                break;
            default:
                break;
        }
        return loginManager;
    }

    @Nullable
    static BaseThirdPartLoginManager newLoginManager(Fragment fragment, String loginType) {
        // The fragment must be attached: requireNonNull throws if getActivity returns null, for
        // example before attach or after detach.
        return newLoginManager(Objects.requireNonNull(fragment.getActivity()), loginType);
    }
}
