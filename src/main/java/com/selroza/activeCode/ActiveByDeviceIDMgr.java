/*
 * Activates by code alone: the signed content is the SHA-1 hex of the code joined to the code
 * itself, saved as ACF-b and fetched from the common activation address; no device data enters the
 * content.
 */
package com.selroza.activeCode;

import android.content.Context;

import com.selroza.tools.CommonTools;
import com.selroza.tools.DigestUtils;

public class ActiveByDeviceIDMgr extends ActiveCodeManager {

    private final static String TAG = "ActiveByDeviceIDMgr";

    public ActiveByDeviceIDMgr(Context context) {
        super(context);
    }

    @Override
    String getAuthFileName() {
        return "ACF-b";
    }

    @Override
    String getActiveAddress() {
        return CommonTools.getActiveCodeAddress();
    }

    @Override
    String getActiveContent(String activeID) {

        if (activeID == null || activeID.length() == 0)
            return null;

        String activeIDHash = DigestUtils.sha1Hex(activeID.getBytes());

        //激活码的SHA1摘要 | 激活码明文
        return activeIDHash + "|" + activeID;
    }



    public long CheckActiveCode(String activeID) {
        // Passing -1 skips any time check; every non-negative base result becomes 0 and every
        // error code becomes -1.
        long ret = super.CheckActiveCode(activeID, -1);
        if (ret >= 0) {
            return 0;
        }
        return -1;
    }

    @Override
    public void getActiveFile(String activeID, ActiveCodeCallback callback) {
        super.getActiveFile(activeID, callback);
    }

}
