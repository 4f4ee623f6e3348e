/*
 * Maps each login type to the class name used to tell whether that login SDK is present. It also
 * exposes the ShareSDK and Huawei names so LoginHelper can run its start-up checks. WeChat, QQ and
 * Sina map to ShareSDK platform classes.
 */
package com.brisafen.thirdpartadapter.support;

import androidx.annotation.Nullable;

/**
 * Package-private, so only classes in the support package can look up these paths.
 */
final class LoginLibraryPath {

    /**
     * mob share sdk 的类路径
     */
    public static final String LIBRARY_PATH_MOB_SHARE_SDK = "com.mob.MobSDK";

    /**
     * 华为登录的类路径
     */
    public static final String LIBRARY_PATH_HUAWEI = "com.huawei.hms.support.api.hwid.HuaweiIdApi";

    /**
     * google第三方登录的类路径
     */
    private static final String LIBRARY_PATH_GOOGLE = "com.google.android.gms.auth.api.signin.GoogleSignInClient";

    /**
     * facebook登录的类路径
     */
    private static final String LIBRARY_PATH_FACEBOOK = "com.facebook.login.LoginManager";

    /**
     * 微信登录的类路径
     */
    private static final String LIBRARY_PATH_WECHAT = "cn.sharesdk.wechat.friends.Wechat";

    /**
     * newsina登录的类路径
     */
    private static final String LIBRARY_PATH_SINA = "cn.sharesdk.sina.weibo.SinaWeibo";

    /**
     * QQ登录的类路径
     */
    private static final String LIBRARY_PATH_QQ = "cn.sharesdk.tencent.qq.QQ";

    /**
     * 获取指定登录方式的类路径
     */
    @Nullable
    static String getLoginLibraryPath(String loginType) {
        // A null or unrecognised login type yields null, which LoginHelper passes straight to
        // ClassUtils.isLibraryCompile.
        if (loginType == null) {
            return null;
        }
        switch (loginType) {
            case LoginType.LOGIN_TYPE_GOOGLE:
                return LIBRARY_PATH_GOOGLE;
            case LoginType.LOGIN_TYPE_HUAWEI:
                return LIBRARY_PATH_HUAWEI;
            case LoginType.LOGIN_TYPE_FACEBOOK:
                return LIBRARY_PATH_FACEBOOK;
            case LoginType.LOGIN_TYPE_WECHAT:
                return LIBRARY_PATH_WECHAT;
            case LoginType.LOGIN_TYPE_QQ:
                return LIBRARY_PATH_QQ;
            case LoginType.LOGIN_TYPE_SINA:
                return LIBRARY_PATH_SINA;
            default:
                return null;
        }
    }
}
