// Stand-in for Google Play services auth (not served).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();
    final List<Scope> scopes = new ArrayList<>();
    String serverClientId;
    boolean email;

    public static final class Builder {
        private final GoogleSignInOptions mOptions = new GoogleSignInOptions();

        /**
         * Copies only the scopes of the given options, while the real builder also keeps their
         * other settings, such as email.
         */
        public Builder(GoogleSignInOptions options) {
            mOptions.scopes.addAll(options.scopes);
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            mOptions.scopes.add(scope);
            mOptions.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public Builder requestServerAuthCode(String serverClientId) {
            mOptions.serverClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            mOptions.email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return mOptions;
        }
    }
}
