// Stand-in for Google Play services auth (not served).
package com.google.android.gms.auth.api.signin;

/**
 * Carries only id, ID token and server auth code; the real account also has email and display
 * name.
 */
public class GoogleSignInAccount {
    private final String mId;
    private final String mIdToken;
    private final String mServerAuthCode;

    GoogleSignInAccount(String id, String idToken, String serverAuthCode) {
        mId = id;
        mIdToken = idToken;
        mServerAuthCode = serverAuthCode;
    }

    public String getId() {
        return mId;
    }

    public String getIdToken() {
        return mIdToken;
    }

    public String getServerAuthCode() {
        return mServerAuthCode;
    }
}
