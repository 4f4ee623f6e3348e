/*
 * Binds an activation code to this device: the signed content is the code joined to a device ID
 * read from CryptoUtils, kept in the auth file ACF-a and fetched from the common activation
 * address. Checking ignores time and collapses base results to 0 or -1.
 */
package com.selroza.activeCode;

import android.content.Context;

import com.selroza.tools.CommonTools;
import com.selroza.tools.JDJRLog;
import com.selroza.tools.JDJRSecureUtils;

public class ActiveByActiveIDMgr extends ActiveCodeManager {

    private final static String TAG = "ActiveByActiveIDMgr";

    public ActiveByActiveIDMgr(Context context) {
        super(context);
    }

    @Override
    String getAuthFileName() {
        return "ACF-a";
    }

    @Override
    String getActiveAddress() {
        return CommonTools.getActiveCodeAddress();
    }

    @Override
    String getActiveContent(String activeID) {

        if (activeID == null || activeID.length() == 0)
            return null;

        String deviceId = getCurrentDeviceId();
        if (deviceId == null || deviceId.length() == 0) {
            JDJRLog.e(TAG, "get deviceID failed ");
            return null;
        }

        return activeID + "|" + deviceId;
    }



    public long CheckActiveCode(String activeID) {
        // A limit of -1 tells the base check to skip time, and super binds to ActiveCodeManager,
        // so subclass overrides of the two-argument check are not reached from here.
        long ret = super.CheckActiveCode(activeID, -1);
        if (ret >= 0) {
            return 0;
        }
        return -1;
    }

    protected String getCurrentDeviceId() {

        byte[] retData = mCryptoUtils.GetDeviceID(mContext);
        if (retData != null) {
            // Only a result whose error code equals ACTIVECODE_OK yields the ID; otherwise the
            // empty string is returned, which getActiveContent treats as failure.
            if (new String(JDJRSecureUtils.getErrorCode(retData)).equals(ActiveCodeError.ACTIVECODE_OK)) {
                return new String(JDJRSecureUtils.getRetData(retData));
            }
        }
        return "";
    }
    @Override
    public void getActiveFile(String activeID, ActiveCodeCallback callback) {
        super.getActiveFile(activeID, callback);
    }


}
