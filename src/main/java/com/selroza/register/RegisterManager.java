/*
 * Registers the app with a business server. userRegister Base64-decodes a sign code into an appId
 * and public key and answers at once when both match the locally saved pair. Otherwise
 * requestRegisterInfo builds a device-metrics JSON, wraps it in a fixed header and sends it
 * through SecureHttpHandler. The asynchronous reply either saves the pair or blanks it. The
 * callback gets "00000" on success and "00001" on failure.
 */
package com.selroza.register;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.selroza.securehttp.JDJRResultMessage;
import com.selroza.securehttp.SecureHttpHandler;
import com.selroza.tools.CommonTools;
import com.selroza.tools.DeviceInfo;
import com.selroza.tools.JDJRLog;

import org.json.JSONObject;

/**
 * 向业务平台完成注册
 */
public class RegisterManager {
    private static final String TAG = "RegisterManager";

    /**
     * 网络通信
     */
    private SecureHttpHandler httpHandler;
    /**
     * 获取设备信息
     */
    private DeviceInfo deviceInfo;

    private Context mContext;

    public RegisterManager(Context context) {
        httpHandler = new SecureHttpHandler(context);
        deviceInfo = DeviceInfo.newInstance(context);
        mContext = context;
    }

    /**
     * 构建客户端认证基础信息，appID 不足32位时返回 null
     */
    private JSONObject getBasicMetrics(String appID) {
        // An appID under 32 characters yields null. Longer ones are cut to their first 32
        // characters, so a 40-character id sends only characters 0 to 31.
        if (appID == null || appID.length() < 32) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        DeviceInfo.composeJson(jsonObject,
                "app_id", appID.substring(0, 32),
                "app_info",
                deviceInfo.getAppPackageName(),
                "app_version",
                deviceInfo.getAppVersionName(),
                "device_id",
                deviceInfo.getDeviceID(),
                "device_type",
                deviceInfo.getDeviceType(),
                "os_type",
                deviceInfo.getOS(),
                "os_info",
                deviceInfo.getOSVersion(),
                "position",
                deviceInfo.getDeviceLocation());
        return jsonObject;
    }

    /**
     * 注册成功，保存注册的app_id和公钥
     */
    private void registerSuccess(String appId, String pubKey) {
        // The stored pair is what userRegister compares against to skip later network requests.
        CommonTools.saveRegisterInfo(mContext, appId, pubKey);
    }

    /**
     * 本地注册信息清空
     */
    private void registerFail() {
        // Writing empty strings clears the stored pair rather than leaving a stale one.
        CommonTools.saveRegisterInfo(mContext, "", "");
    }

    /**
     * 发送请求到服务端，完成注册
     */
    private void requestRegisterInfo(final RegisterCallback callback, final String appId, final String signCode) {
        String url = CommonTools.getRegisterAddress();
        JSONObject basicMetrics = getBasicMetrics(appId);
        // Null here means appId was shorter than 32 characters, so no request is sent.
        if (basicMetrics == null) {
            callback.getResult("00001");
            return;
        }
        String head = CommonTools.generateHttpFixedData(
                "0002",
                "0001",
                basicMetrics.toString());
        httpHandler.secureSendDataToServerMore(head, url, signCode, appId,
                new SecureHttpHandler.secureHttpRetCallback() {
                    @Override
                    public void getResultMessage(JDJRResultMessage resultMessage) {
                        // Success needs both error code "00000" and a result string that
                        // isOvertime20min does not flag; failing either check clears the stored
                        // pair.
                        if (resultMessage.getErrorCode().equals("00000") && !CommonTools.isOvertime20min(resultMessage.getResultString())) {
                            // signCode here holds the public key passed in from userRegister, so
                            // the decoded appId and key are saved together.
                            registerSuccess(appId, signCode);
                            callback.getResult("00000");
                            JDJRLog.i(TAG, "userRegister() success");
                        } else {
                            JDJRLog.i(TAG, "userRegister() failed");
                            callback.getResult("00001");
                            registerFail();
                        }
                    }
                });

    }

    /**
     * 向业务服务端注册
     */
    public void userRegister(String signCode, RegisterCallback callback) {
        // A null callback returns silently and leaves stored data untouched.
        if (callback == null) {
            return;
        }
        // Empty input reports failure but, unlike a decode failure, keeps the stored pair.
        if (TextUtils.isEmpty(signCode)) {
            callback.getResult("00001");
            return;
        }
        String signCodeFormJoyapp = "";
        try {
            signCodeFormJoyapp = new String(Base64.decode(signCode, Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            registerFail();
            callback.getResult("00001");
            return;
        }
        // Splits on a literal pipe. "abc|key" gives appId "abc" and pubKey "key", and fields after
        // index 1 are ignored. Trailing empty strings are dropped, so "abc|" has length 1 and
        // fails.
        String[] arr = signCodeFormJoyapp.split("\\|");
        if (arr == null || arr.length <= 1) {
            callback.getResult("00001");
            registerFail();
        } else {
            String appId = arr[0];
            String pubKey = arr[1];
            //1.本地已注册认证过
            if (pubKey.equals(CommonTools.getRegisterKey(mContext)) && appId.equals(CommonTools.getRegisterAppId(mContext))) {
                // An already registered pair reports success without contacting the server.
                callback.getResult("00000");
            } else { //2.本地未注册过或注册信息错误
                requestRegisterInfo(callback, appId, pubKey);
            }
        }
    }
}
