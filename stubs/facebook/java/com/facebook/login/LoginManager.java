// Stand-in for the Facebook SDK (not served): login starts the Facebook login activity for result
// from the fragment; nothing on this device answers it, so its result comes back cancelled.
package com.facebook.login;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.WeakHashMap;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    private static final LoginManager sInstance = new LoginManager();
    private final WeakHashMap<CallbackManager, FacebookCallback<LoginResult>> mCallbacks = new WeakHashMap<>();

    public static LoginManager getInstance() {
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallbacks.put(callbackManager, callback);
    }

    public FacebookCallback<LoginResult> getCallback(CallbackManager callbackManager) {
        return mCallbacks.get(callbackManager);
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        fragment.startActivityForResult(new Intent("com.facebook.LOGIN")
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions)), REQUEST_CODE);
    }

    public void logOut() {
    }
}
