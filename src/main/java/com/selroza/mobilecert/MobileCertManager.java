/*
 * Builds a JSON request from the business type, app id, template, user pin and ws key. It hands
 * the request, the apply address and the app's register key to SecureHttpHandler, then forwards
 * the handler's result message to the caller's callback unchanged. If the JSON cannot be built,
 * the same callback gets code 28006 and nothing is sent.
 */
package com.selroza.mobilecert;

import android.content.Context;

import com.selroza.securehttp.JDJRResultMessage;
import com.selroza.securehttp.SecureHttpHandler;
import com.selroza.tools.CommonTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies for the user's signing certificate: the CA checks the user's login ticket (A2 / wsKey)
 * for the business; the key pair stays in the device's crypto module.
 */
public class MobileCertManager {
    private static final String APPLY_ADDR = "https://pdf-service.example/cert/apply";
    private final Context mContext;
    private final SecureHttpHandler mHttpHandler;

    /**
     * The constructor is private, so instances come only from newInstance, which makes a new one
     * with its own handler on every call.
     */
    private MobileCertManager(Context context) {
        mContext = context;
        mHttpHandler = new SecureHttpHandler(context);
    }

    public static MobileCertManager newInstance(Context context) {
        return new MobileCertManager(context);
    }

    public void checkApplyCertWithA2(String bizType, String appId, String template, String jdPin, String wsKey,
                                     final MobileCertRetCallback callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("biztype", bizType).put("appid", appId).put("template", template)
                    .put("jdpin", jdPin).put("wskey", wsKey);
        } catch (JSONException e) {
            // Reported at once on the caller's thread, before any request is made. The callback
            // must be non-null here and below.
            callback.getMobileCertResultMessage(new JDJRResultMessage("28006", e.toString()));
            return;
        }
        // The register key is fetched from CommonTools for this context on every call.
        mHttpHandler.secureSendDataToServer(param.toString(), APPLY_ADDR, CommonTools.getRegisterKey(mContext),
                new SecureHttpHandler.secureHttpRetCallback() {
                    @Override
                    public void getResultMessage(JDJRResultMessage resultMessage) {
                        callback.getMobileCertResultMessage(resultMessage);
                    }
                });
    }
}
