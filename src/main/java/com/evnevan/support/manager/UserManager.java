/*
 * Keeps the login token in SPUtil preferences under user_token and mirrors it into the shared
 * RetrofitApi.HEADERS map, so requests carry a token header only while one is stored. The
 * singleton is created when the class loads, and its constructor restores the header from the
 * saved token; loginSuccess and resetUser then update the preference and the header together.
 */
package com.evnevan.support.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.utils.SPUtil;
import com.evnevan.main.mine.data.bean.LoginBean;
import com.evnevan.main.mine.login.LoginActivity;
import com.evnevan.support.config.Config;

public class UserManager {
    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_SEX = "user_sex";
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    private UserManager() {
        applyToken(SPUtil.getString(KEY_TOKEN));
    }

    /**
     * Reads preferences on every call, so it reflects the stored token; an empty string counts as
     * logged out.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(SPUtil.getString(KEY_TOKEN));
    }

    public String getToken() {
        return SPUtil.getString(KEY_TOKEN);
    }

    public boolean checkLogin(Activity activity) {
        if (isLogin()) {
            return true;
        }
        // Opens the login screen and returns false, so callers should abandon the action that
        // needed a login.
        activity.startActivity(new android.content.Intent(activity, LoginActivity.class));
        return false;
    }

    public void loginSuccess(LoginBean bean) {
        SPUtil.putString(KEY_TOKEN, bean.getToken());
        applyToken(bean.getToken());
    }

    public void resetUser() {
        // Clears by writing empty strings rather than removing keys; isLogin treats empty as
        // logged out.
        SPUtil.putString(KEY_TOKEN, "");
        SPUtil.putString(KEY_SEX, "");
        Config.logout();
        applyToken(null);
    }

    public void updateSex(String sex) {
        SPUtil.putString(KEY_SEX, sex);
    }

    private void applyToken(String token) {
        // A null or empty token removes the header entirely instead of sending an empty value.
        if (TextUtils.isEmpty(token)) {
            RetrofitApi.HEADERS.remove("token");
        } else {
            RetrofitApi.HEADERS.put("token", token);
        }
    }
}
