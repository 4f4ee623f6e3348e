// Stand-in for the Facebook SDK (not served).
package com.facebook;

public class AccessToken {
    private final String mToken;
    private final String mUserId;

    /**
     * The real SDK constructor also takes applicationId and other fields.
     */
    public AccessToken(String token, String userId) {
        mToken = token;
        mUserId = userId;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }
}
