// Stand-in for Google Play services auth (not served).
package com.google.android.gms.common.api;

public class Scope {
    private final String mScopeUri;

    public Scope(String scopeUri) {
        mScopeUri = scopeUri;
    }

    public String getScopeUri() {
        return mScopeUri;
    }
}
