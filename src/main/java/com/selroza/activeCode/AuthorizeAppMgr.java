/*
 * Authorizes the app rather than the device: the signed content is the code joined to app
 * information from CryptoUtils, saved as ACF-c. Its getActiveFile uses the local check result to
 * decide whether to download a new file or answer directly.
 */
package com.selroza.activeCode;

import android.content.Context;
import android.text.TextUtils;

import com.selroza.tools.CommonTools;
import com.selroza.tools.JDJRLog;
import com.selroza.tools.JDJRSecureUtils;

/**
 * 应用授权管理，授权内容为授权码加应用信息；
 */
public class AuthorizeAppMgr extends ActiveCodeManager {

    private final static String TAG = "AuthroizeAppMgr";
    public AuthorizeAppMgr(Context context) {
        super(context);
    }

    @Override
    String getAuthFileName() {
        return "ACF-c";
    }

    @Override
    String getActiveAddress() {
        return CommonTools.getAuthorizeAppCodeAddress();
    }

    @Override
    String getActiveContent(String activeID) {

        if (activeID == null || activeID.length() == 0)
            return null;

        String AuthInfo = getCurrentAppInfo();
        if (AuthInfo == null || AuthInfo.length() == 0) {
            JDJRLog.e(TAG, "get deviceID failed ");
            return null;
        }

        return activeID + "|" + AuthInfo;
    }


    private String getCurrentAppInfo() {

        byte[] retData = mCryptoUtils.GetAuthInfo(mContext);
        if (retData != null) {
            if (new String(JDJRSecureUtils.getErrorCode(retData)).equals(ActiveCodeError.ACTIVECODE_OK)) {
                return new String(JDJRSecureUtils.getRetData(retData));
            }
        }
        return "";
    }

    public long CheckActiveCode(String activeID) {
        // A limit of zero means a time-stamped file passes only when its corrected age is zero or
        // less; any positive age returns ACTIVECODE_EXPIRED.
        return super.CheckActiveCode(activeID, 0);
    }

    // 下载授权时检查；
    public void getActiveFile(String activeID, long timeLimit, boolean checkPass, ActiveCodeCallback callback) {

        // A non-empty code that differs from the one saved after the last successful download
        // skips the local check and fetches a new file.
        if (!TextUtils.isEmpty(activeID) && !activeID.equals(CommonTools.getStringSharePreference(mContext, "APP_ACTIVE_ID", ""))) {
            //激活码变更时重新获取授权文件；
            super.getActiveFile(activeID, callback);
            return;
        }


        long ret = CheckActiveCode(activeID);
        if (ret == APP_INVALID) {
            //应用信息不匹配则不联网
            callback.getResultCode(ActiveCodeError.ACTIVECODE_APPINFO_INCORRECT);
            return;
        }
        // A missing file always triggers a download, whatever checkPass is.
        if (ret == ACTIVEFILE_NOT_EXISTED)
        {
            super.getActiveFile(activeID, callback);
        }
        else if (ret == ACTIVECODE_EXPIRED)
        {
            if (checkPass) // 过期了需要再联网去下载
                super.getActiveFile(activeID, callback);
            else
                callback.getResultCode(ActiveCodeError.ACTIVECODE_EXPIRED_NOTUPDATED);
        }
        else if (ret == INNER_ERROR)
        {
            callback.getResultCode(ActiveCodeError.ACTIVECODE_PARAMETER_ERROR);
        }
        else if (ret >= 0) //签名OK
        {
            // Example: with a returned age of 0, timeLimit 1000 and checkPass true, the file is
            // downloaded again; with checkPass false the callback gets ACTIVECODE_OK.
            if (ret <= timeLimit && checkPass)
            {
                super.getActiveFile(activeID, callback);
            }
            else    // 认证通过；不需要认证了；
                callback.getResultCode(ActiveCodeError.ACTIVECODE_OK);
        }
    }

}
