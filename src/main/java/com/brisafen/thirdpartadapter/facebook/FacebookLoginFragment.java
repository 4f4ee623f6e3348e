/*
 * Runs the Facebook SDK login inside a headless fragment attached to a FragmentActivity and turns
 * the result into a ThirdLoginMessage for an OnLoginResultListener. getAvoidResultFragment looks
 * the fragment up by tag and adds it only when absent, so callers reuse one instance per fragment
 * manager. startLogin stores the listener, clears any current session and launches login with this
 * fragment as host. The result returns through onActivityResult, which passes it to the
 * CallbackManager created in onCreate, and that manager calls the callback registered in
 * initFacebookLoginConfig. Only the listener from the latest startLogin call receives the outcome.
 */
package com.brisafen.thirdpartadapter.facebook;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.brisafen.thirdpartadapter.support.OnLoginResultListener;
import com.brisafen.thirdpartadapter.support.bean.ThirdLoginMessage;

import java.util.Collections;

public class FacebookLoginFragment extends Fragment {

    private static final String TAG = "FacebookLoginFragment";
    private CallbackManager mCallbackManager;
    private OnLoginResultListener mOnResultCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance across configuration changes keeps mCallbackManager and the
        // stored listener alive while the login screen is in front.
        setRetainInstance(true);
        initFacebookLoginConfig();
    }

    private void initFacebookLoginConfig() {
        mCallbackManager = CallbackManager.Factory.create();
        // A new CallbackManager is created and registered with the LoginManager singleton each
        // time onCreate runs.
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Until startLogin has stored a listener, results are dropped.
                        if (mOnResultCallback != null) {
                            ThirdLoginMessage thirdLoginMessage = new ThirdLoginMessage();
                            thirdLoginMessage.setToken(loginResult.getAccessToken().getToken());
                            thirdLoginMessage.setUserId(loginResult.getAccessToken().getUserId());
                            mOnResultCallback.onSuccess(thirdLoginMessage);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (mOnResultCallback != null) {
                            mOnResultCallback.onCancel();
                        }
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        if (mOnResultCallback != null) {
                            mOnResultCallback.onError(exception.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the registered FacebookCallback never fires; mCallbackManager is
        // set in onCreate, so it must have run first.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public static FacebookLoginFragment getAvoidResultFragment(FragmentActivity activity) {
        FacebookLoginFragment fragment = findFragmentByTag(activity);
        if (fragment == null) {
            fragment = new FacebookLoginFragment();
            FragmentManager fm = activity.getSupportFragmentManager();
            fm.beginTransaction().add(fragment, TAG).commit();
            try {
                // Running the pending add right away attaches the fragment before startLogin
                // launches login from it; any exception is swallowed and the new fragment is still
                // returned.
                fm.executePendingTransactions();
            } catch (Exception e) {
                //ignore;
            }
        }
        return fragment;
    }

    private static FacebookLoginFragment findFragmentByTag(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FacebookLoginFragment fragmentByTag = (FacebookLoginFragment) fm.findFragmentByTag(TAG);
        return fragmentByTag;
    }

    public void startLogin(OnLoginResultListener callback) {
        mOnResultCallback = callback;
        // Logging out first clears the current access token, so the token reported on success
        // comes from this login.
        logoutFacebook();
        LoginManager.getInstance().logInWithReadPermissions(FacebookLoginFragment.this,
                Collections.singletonList("public_profile"));
    }

    public void logoutFacebook() {
        LoginManager.getInstance().logOut();
    }

}
