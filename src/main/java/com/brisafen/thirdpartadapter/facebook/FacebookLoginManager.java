/*
 * Adapts FacebookLoginFragment to BaseThirdPartLoginManager: login attaches or reuses the fragment
 * for the activity and starts the flow.
 */
package com.brisafen.thirdpartadapter.facebook;

import androidx.fragment.app.FragmentActivity;

import com.brisafen.thirdpartadapter.support.BaseThirdPartLoginManager;
import com.brisafen.thirdpartadapter.support.OnLoginResultListener;

public class FacebookLoginManager extends BaseThirdPartLoginManager {

    private FacebookLoginFragment mFacebookLoginFragment;

    public FacebookLoginManager(FragmentActivity context) {
        super(context);
    }

    @Override
    public void login(OnLoginResultListener listener) {
        mFacebookLoginFragment = FacebookLoginFragment.getAvoidResultFragment(mFragmentActivity);
        mFacebookLoginFragment.startLogin(listener);
    }

    @Override
    public void logout() {

        // The fragment is kept only after login has run, so logout before any login does nothing.
        if (mFacebookLoginFragment != null) {
            mFacebookLoginFragment.logoutFacebook();
        }

    }

}
