/*
 * Checks an app id against the auth server through HttpUtiles, and can also verify a licence. auth
 * checks its input, then runs request on a new thread. request posts appId, the package name and
 * any licence as JSON, and maps the reply to an ErrCode in a fixed order: a server error passes
 * through first, then an expired term, then a licence mismatch. Only a request that passes all
 * three stores the auth code in the static licence.
 */
package com.jd.ai.auth;

import android.content.Context;

import com.jd.ai.auth.basic.AuthListener;
import com.jd.ai.tool.ErrCode;
import com.jd.ai.tool.HttpUtiles;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the NeuHub auth server for a licence of the app id (or verifies a given one) on a worker
 * thread; a licence granted and not expired is kept for the statistics upload.
 */
public class AuthManager {
    /**
     * Shared by all instances. It is volatile because the worker thread writes it while getLicense
     * may read it from any thread. It stays null until a request succeeds.
     */
    private static volatile String sLicense;
    private final Context mContext;
    private final HttpUtiles mHttp = new HttpUtiles();

    public AuthManager(Context context) {
        mContext = context;
    }

    public static String getLicense() {
        return sLicense;
    }

    /**
     * Sets the address on the one HttpUtiles that every later request uses, so call it before
     * auth.
     */
    public void setUrl(String url) {
        mHttp.setURL(url);
    }

    public void auth(String appId, AuthListener listener) {
        auth(appId, null, listener);
    }

    public void auth(final String appId, final String licence, final AuthListener listener) {
        // Bad input is reported at once on the caller's thread; with a null listener nothing is
        // reported at all.
        if (appId == null || appId.isEmpty() || listener == null) {
            if (listener != null) listener.onState(ErrCode.AUTH_CHECK_ERROR);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The listener is called on this worker thread, not on the caller's.
                listener.onState(request(appId, licence));
            }
        }).start();
    }

    private int request(String appId, String licence) {
        JSONObject body = new JSONObject();
        try {
            body.put("appId", appId);
            body.put("packageName", mContext.getPackageName());
            if (licence != null) body.put("license", licence);
        } catch (JSONException e) {
            return ErrCode.AUTH_CHECK_ERROR;
        }
        HttpUtiles.AuthResponse response = mHttp.post(body.toString());
        if (response.getErrCode() != ErrCode.AUTH_SUCC) {
            return response.getErrCode();
        }
        // The term date is compared with System.currentTimeMillis, so it must be in epoch
        // milliseconds. A past date fails even when the server reported success.
        if (response.getTermDate() < System.currentTimeMillis()) {
            return ErrCode.AUTH_TIME_EXPIRED;
        }
        // Without a licence, any granted code is accepted; with one, the returned code must equal
        // it exactly.
        if (licence != null && !licence.equals(response.getAuthCode())) {
            return ErrCode.AUTH_LICENSE_ERROR;
        }
        sLicense = response.getAuthCode();
        return ErrCode.AUTH_SUCC;
    }
}
