/*
 * Common base for the login managers: it keeps the activity passed at construction for subclasses
 * and leaves login and logout to them.
 */
package com.brisafen.thirdpartadapter.support;

import androidx.fragment.app.FragmentActivity;

/**
 * Description: 三方登录抽象
 *
 */

public abstract class BaseThirdPartLoginManager {

    protected FragmentActivity mFragmentActivity;

    public BaseThirdPartLoginManager(FragmentActivity activity) {
        mFragmentActivity = activity;
    }

    public abstract void login(OnLoginResultListener listener);

    public abstract void logout();
}
