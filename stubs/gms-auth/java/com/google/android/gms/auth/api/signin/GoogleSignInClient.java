// Stand-in for Google Play services auth (not served): the sign-in intent names the Google
// sign-in action; nothing on this device answers it, so its result comes back empty (cancelled).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private final GoogleSignInOptions mOptions;

    GoogleSignInClient(GoogleSignInOptions options) {
        mOptions = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra("serverClientId", mOptions.serverClientId);
    }

    public Task<Void> signOut() {
        return new Task<>(null, null);
    }
}
