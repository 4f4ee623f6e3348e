/*
 * Receives responses from the WeChat SDK through handleIntent in both onCreate and onNewIntent,
 * forwards a pay response to the callback of the current pay manager when that manager is a
 * WxPayManager, and then finishes itself.
 */
package com.evnevan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brisafen.payadapter.support.BasePayManager;
import com.brisafen.payadapter.support.OnPayResultCallback;
import com.brisafen.payadapter.support.PayHelper;
import com.brisafen.payadapter.wechat.WxManager;
import com.brisafen.payadapter.wechat.WxPayManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果页: 微信把支付结果送到这里, 再交给 WxPayManager 保存的回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxManager.getWXApi(this).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest delivery when the running activity
        // is reused.
        setIntent(intent);
        WxManager.getWXApi(this).handleIntent(intent, this);
    }

    /**
     * Requests from the SDK are ignored; only responses matter here.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        BasePayManager manager = PayHelper.getInstance().getCurrentPayManager();
        // Responses of other types, or those arriving while a different kind of pay manager is
        // current, are dropped without any callback.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && manager instanceof WxPayManager) {
            OnPayResultCallback callback = ((WxPayManager) manager).getOnPayResultCallback();
            if (callback != null) {
                // ERR_OK reports success; any other code, including a user cancel, goes to
                // onFailed with the SDK's code and message.
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    callback.onSuccess();
                } else {
                    callback.onFailed(resp.errCode, resp.errStr);
                }
            }
        }
        // Finishes after every response, whether or not a callback was run.
        finish();
    }
}
