package com.brisafen.thirdpartadapter.support;

/**
 * 支持的第三方登录,可通过第三方登录库路径判断sdk是否引入
 */
public class LoginType {

    /**
     * 华为登录
     */
    public static final String LOGIN_TYPE_HUAWEI = "huawei";

    /**
     * facebook 登录
     */
    public static final String LOGIN_TYPE_FACEBOOK = "facebook";

    /**
     * google登录
     */
    public static final String LOGIN_TYPE_GOOGLE = "google";

    /**
     * 微信登录
     */
    public static final String LOGIN_TYPE_WECHAT = "wechat";

    /**
     * newsina登录
     */
    public static final String LOGIN_TYPE_SINA = "sina";

    /**
     * QQ登录
     */
    public static final String LOGIN_TYPE_QQ = "qq";
}
