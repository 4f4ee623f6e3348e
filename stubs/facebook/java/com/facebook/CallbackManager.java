// Stand-in for the Facebook SDK (not served): hands the login activity result to the callback
// LoginManager registered: RESULT_OK with extras "token" and "userId" is a login, RESULT_CANCELED
// a cancel, anything else an error.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    FacebookCallback<LoginResult> callback = LoginManager.getInstance().getCallback(this);
                    if (requestCode != LoginManager.REQUEST_CODE || callback == null) {
                        return false;
                    }
                    if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("token") != null) {
                        callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra("token"), data.getStringExtra("userId"))));
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        callback.onCancel();
                    } else {
                        callback.onError(new FacebookException("Facebook login failed"));
                    }
                    return true;
                }
            };
        }
    }
}
