/*
 * Runs Google Sign-In for a FragmentActivity and reports the account's server auth code, id and id
 * token to an OnLoginResultListener. login builds the sign-in options and client once, launches
 * the sign-in intent through an AvoidResultManager under REQ_LOGIN, and parses the returned intent
 * in that manager's callback. mGoogleSignInClient is shared with logout, which only signs out once
 * login has created it.
 */
package com.brisafen.thirdpartadapter.google;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.brisafen.thirdpartadapter.support.BaseThirdPartLoginManager;
import com.brisafen.thirdpartadapter.support.OnLoginResultListener;
import com.brisafen.thirdpartadapter.support.bean.ThirdLoginMessage;
import com.brisafen.thirdpartadapter.support.utils.AvoidResultManager;
import com.brisafen.thirdpartadapter.support.utils.LogUtils;

/**
 * ***************************************
 *
 * @function : google登录
 * *****************************************
 */
public class GoogleLoginManager extends BaseThirdPartLoginManager {

    /**
     * Request code passed to startForResult and compared in the callback to recognise the sign-in
     * result.
     */
    public static final int REQ_LOGIN = 0x3431;
    private GoogleSignInOptions mGoogleSignInOptions;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Web client id passed to requestServerAuthCode so the signed-in account carries a server auth
     * code.
     */
    private static final String GOOGLE_WEB_CLIENT_ID =
            "YOUR_GOOGLE_WEB_CLIENT_ID";
    private AvoidResultManager mAvoidResultManager;

    public GoogleLoginManager(FragmentActivity fragmentActivity) {
        this(fragmentActivity, null);
    }

    public GoogleLoginManager(FragmentActivity fragmentActivity, AvoidResultManager manager) {
        super(fragmentActivity);
        this.mAvoidResultManager = manager;
        // A null manager is replaced with one built for this activity, so the field is set after
        // either constructor.
        if (mAvoidResultManager == null) {
            mAvoidResultManager = new AvoidResultManager(fragmentActivity);
        }
    }

    private void initGoogleLoginConfig() {
        // Makes setup one-time: later login calls reuse the same options and client.
        if (mGoogleSignInClient != null) {
            return;
        }
        // Besides default sign-in, the options ask for one extra scope, a server auth code for the
        // web client id, and the email address.
        mGoogleSignInOptions =
                new GoogleSignInOptions
                        .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                        .requestServerAuthCode(GOOGLE_WEB_CLIENT_ID)
                        .requestEmail()
                        .build();
        mGoogleSignInClient = GoogleSignIn.getClient(mFragmentActivity, mGoogleSignInOptions);

        if (mAvoidResultManager == null) {
            mAvoidResultManager = new AvoidResultManager(mFragmentActivity);
        }

    }

    @Override
    public void login(OnLoginResultListener callback) {
        initGoogleLoginConfig();
        // The client's sign-in intent is launched through mAvoidResultManager, whose callback
        // below receives the outcome.
        Intent intent = mGoogleSignInClient.getSignInIntent();
        mAvoidResultManager.startForResult(intent, REQ_LOGIN, new AvoidResultManager.OnResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent intent) {
                // Any other request code is reported to the listener as a failure.
                if (requestCode == REQ_LOGIN) {
                    //google登录的结果回调
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
                    try {
                        // getResult throws ApiException when sign-in did not succeed; the catch
                        // below handles that and any other exception thrown while reading the
                        // account.
                        GoogleSignInAccount account = task.getResult(ApiException.class);
                        // The server auth code goes in through the constructor; user id and id
                        // token are set afterwards.
                        ThirdLoginMessage loginMessage = new ThirdLoginMessage(account.getServerAuthCode());
                        loginMessage.setUserId(account.getId());
                        loginMessage.setToken(account.getIdToken());
                        if (null != callback) {
                            callback.onSuccess(loginMessage);
                        }
                    } catch (Exception e) {
                        // The ApiException status code indicates the detailed failure reason.
                        // Please refer to the GoogleSignInStatusCodes class reference for more information.
                        if (null != callback) {
                            // The listener gets a fixed failure message rather than the exception,
                            // whose message is logged; with no listener nothing is reported or
                            // logged.
                            callback.onError("登录失败");
                            LogUtils.e(e.getMessage() + "");
                        }
                    }
                } else {
                    if (null != callback) {
                        callback.onError("登录失败");
                    }
                }
            }
        });

    }


    @Override
    public void logout() {
        // Before login has built the client there is nothing to sign out, so the call returns.
        if (mGoogleSignInClient == null) return;
        // signOut runs asynchronously; the listener is tied to the activity and does not inspect
        // the result.
        mGoogleSignInClient.signOut().addOnCompleteListener(mFragmentActivity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {

            }
        });
    }

}
