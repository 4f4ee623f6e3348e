/*
 * Manages a signed authorization file: subclasses supply its name, the server address and the
 * content to sign. getActiveFile sends the first 32 characters of the registered app ID plus that
 * content, then saves the reply under the files directory and records the code in shared
 * preferences. CheckActiveCode later rebuilds the same content and verifies the stored signature
 * with the registered key, optionally checking the file's timestamp against local time corrected
 * by serverTimeDiff from setServerTime.
 */
package com.selroza.activeCode;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.selroza.securehttp.JDJRResultMessage;
import com.selroza.securehttp.SecureHttpHandler;
import com.selroza.tools.CommonTools;
import com.selroza.tools.JDJRLog;
import com.selroza.tools.JDJRSecureUtils;
import com.wangyin.platform.CryptoUtils;

import java.io.IOException;

/**
 * 通过检查authFile文件中的签名信息验证
 */
public abstract class ActiveCodeManager {
    private final static String TAG = "ActiveCodeManager";

    public interface ActiveCodeCallback {
        void getResultCode(String s);
    }

    protected Context mContext;
    private SecureHttpHandler httpHandler;
    protected CryptoUtils mCryptoUtils;


    public ActiveCodeManager(Context context) {

        mContext = context;
        httpHandler = new SecureHttpHandler(context);
        mCryptoUtils = CryptoUtils.newInstance(context);
    }


    abstract String getAuthFileName();

    abstract String getActiveAddress();

    abstract String getActiveContent(String activeID);

    // 错误类型；
    protected static final int APP_INVALID = -1;
    protected static final int ACTIVECODE_EXPIRED = -2;
    protected static final int ACTIVEFILE_NOT_EXISTED = -3;
    protected static final int INNER_ERROR = -4;



    // 传入的时间小于0时，表示不检查时间； -1：signature verify failed ; -2：expired -3： authfile not exist -4: user input illegal
    protected long CheckActiveCode(String activeID, long timeLimit)
    {
        String authContent = ReadActiveFile();

        String key = CommonTools.getRegisterKey(mContext), appID = CommonTools.getRegisterAppId(mContext);
        // The app ID needs at least 32 characters because only its first 32 are signed; a shorter
        // or missing ID returns INNER_ERROR.
        if (activeID == null || activeID.length() == 0 || appID == null || appID.length() < 32)
            return INNER_ERROR;

        String activeContent = getActiveContent(activeID);
        if (activeContent == null || activeContent.length() == 0)
            return INNER_ERROR;

        if (authContent == null || authContent.length() == 0)
            return ACTIVEFILE_NOT_EXISTED;

        long ret = 0;
        String content = "";
        //授权文件带时间信息时，还需要验证时间；
        if (authContent.split("\\|").length <= 1 || timeLimit < 0) //无时间或不验证时间；
            content = appID.substring(0, 32) + "|" + activeContent;
        else    //time Verify；
        {
            String timestamp = authContent.split("\\|")[1];
            long time = Long.parseLong(timestamp) ;
            // Age is corrected local time minus the stored timestamp: with timestamp 1000, now
            // 5000 and no diff, age is 4000, which fails a limit of 3000 with ACTIVECODE_EXPIRED
            // and passes a limit of 5000, returning 4000.
            ret = System.currentTimeMillis() + serverTimeDiff - time;
            if (ret > timeLimit)
                return ACTIVECODE_EXPIRED;
            else
                ret = Math.abs(ret);

            content = appID.substring(0, 32) + "|" + activeContent + "|" + timestamp;
            // Only the part before the first '|' is the signature; the timestamp is appended to
            // the signed content instead.
            authContent = authContent.split("\\|")[0];
        }

        if (getActiveCode(authContent, key, content) != 0) {
            return APP_INVALID;
        }

        return ret;
    }


    private String ReadActiveFile() {
        return JDJRSecureUtils.readFile(mContext.getFilesDir().getPath() + getAuthFileName());
    }


    private int SaveActiveFile(String result) {
        String sdPath = mContext.getFilesDir().getPath();
        try {
            JDJRSecureUtils.writeFile(sdPath + getAuthFileName(), result);
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }



    protected void getActiveFile(String activeID, final ActiveCodeCallback callback) {

        if (activeID == null || activeID.length() == 0) {
            callback.getResultCode(ActiveCodeError.ACTIVECODE_PARAMETER_ERROR);
            return;
        }

        if (!CommonTools.checkRegister(mContext)) {
            JDJRLog.e(TAG, "NOT register ");
            callback.getResultCode(ActiveCodeError.ACTIVECODE_NOT_REGISTER);
            return;
        }

        String msg = getActiveContent(activeID);

        if (msg == null) {
            callback.getResultCode(ActiveCodeError.ACTIVECODE_DEVICEID_ERROR);
            return;
        }

        String appID = CommonTools.getRegisterAppId(mContext);

        if (appID == null || appID.length() < 32) {
            callback.getResultCode(ActiveCodeError.ACTIVECODE_NOT_REGISTER);
            return;
        }

        String encryptData = appID.substring(0, 32) + "|" + msg;

        requestForActiveFile(encryptData, getActiveAddress(), activeID, callback);
    }


    private void requestForActiveFile(final String encryptData, String serverUrl,
                                      final String activeID, final ActiveCodeCallback callback) {

        String appID = CommonTools.getRegisterAppId(mContext);
        String key = CommonTools.getRegisterKey(mContext);
        if (appID == null || appID.length() < 32) {
            callback.getResultCode(ActiveCodeError.ACTIVECODE_NOT_REGISTER);
            return;
        }


        httpHandler.secureSendDataToServerMore(encryptData, serverUrl, key, appID, new SecureHttpHandler.secureHttpRetCallback() {
            @Override
            public void getResultMessage(JDJRResultMessage result) {
                // Besides ACTIVECODE_OK, the codes "22056" and "22048" count as success; any other
                // code is reported as RESPONSE_FORMAT_ERROR and the stored file is left as it was.
                if (!result.getErrorCode().equals(ActiveCodeError.ACTIVECODE_OK) && !result.getErrorCode().equals("22056") && !result.getErrorCode().equals("22048")) {
                    callback.getResultCode(ActiveCodeError.RESPONSE_FORMAT_ERROR);
                    JDJRLog.i(TAG, "getActiveFile() failed");
                } else {
                    if (SaveActiveFile(new String(result.getResult())) != 0) {
                        callback.getResultCode(ActiveCodeError.ACTIVECODE_SAVE_ERROR);
                        return;
                    }
                    // The callback fires before the code is stored under APP_ACTIVE_ID, which
                    // AuthorizeAppMgr reads to detect a changed code.
                    callback.getResultCode(ActiveCodeError.ACTIVECODE_OK);

                    if (!TextUtils.isEmpty(activeID))
                        CommonTools.putStringSharePreference(mContext, "APP_ACTIVE_ID", activeID);
                }
            }
        });
    }


    private int getActiveCode(String signature, String appKey, String sourceString) {

        byte[] randKey = Base64.decode(appKey.getBytes(), Base64.DEFAULT);
        byte[] signdata = Base64.decode(signature.getBytes(), Base64.DEFAULT);
        // The registered key is Base64-decoded and passed to CryptoUtils with the signed content
        // and the decoded signature.
        byte[] retData = mCryptoUtils.verifyP1SignMsgWithPubKey(randKey, 672, sourceString.getBytes(), signdata);

        // Verification passes on "00000" or "22056"; every other code yields -1, which
        // CheckActiveCode reports as APP_INVALID.
        if ((new String(JDJRSecureUtils.getErrorCode(retData)).equals("00000"))
                || (new String(JDJRSecureUtils.getErrorCode(retData)).equals("22056")))
            return 0;
        else
            return -1;
    }


    /**
     * Server clock minus local clock in milliseconds, zero until setServerTime gets a reply;
     * CheckActiveCode adds it to local time.
     */
    private long serverTimeDiff = 0;
    // 获取服务器的时间；
    protected void setServerTime() {

        httpHandler.secureGetDataFromServer("https://timeserver.example/timeMillis", new SecureHttpHandler.secureHttpRetCallback() {
            @Override
            public void getResultMessage(JDJRResultMessage result) {

                // An empty body leaves the previous difference unchanged; a non-numeric body makes
                // Long.valueOf throw.
                if (!TextUtils.isEmpty(result.getResultString()))
                {
                    serverTimeDiff = Long.valueOf(result.getResultString()) - System.currentTimeMillis();
                }
            }
        });
    }


}
