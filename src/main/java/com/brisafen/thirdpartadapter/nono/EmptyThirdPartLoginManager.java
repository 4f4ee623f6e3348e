/*
 * Stands in when a login SDK is not detected: login reports an error with an empty message at once
 * on the calling thread, and logout does nothing.
 */
package com.brisafen.thirdpartadapter.nono;

import androidx.fragment.app.FragmentActivity;

import com.brisafen.thirdpartadapter.support.BaseThirdPartLoginManager;
import com.brisafen.thirdpartadapter.support.OnLoginResultListener;

/**
 * 第三方登录sdk未引入时,可用于兜底
 *
 */

public class EmptyThirdPartLoginManager extends BaseThirdPartLoginManager {

    public EmptyThirdPartLoginManager(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void login(OnLoginResultListener callback) {
        if (callback != null) {
            callback.onError("");
        }
    }

    @Override
    public void logout() { }
}
