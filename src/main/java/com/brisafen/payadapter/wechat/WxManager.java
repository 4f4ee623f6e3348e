/*
 * Builds a WeChat open SDK API handle on the application context for the shared APP_ID, and
 * registers that id with the handle before returning it.
 */
package com.brisafen.payadapter.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxManager {
    /**
     * 由 WxPayManager.checkPayConfig 从 manifest meta-data 写入
     */
    public static String APP_ID;

    public static IWXAPI getWXApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        api.registerApp(APP_ID);
        return api;
    }
}
