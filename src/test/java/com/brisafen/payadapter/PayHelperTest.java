/*
 * Exercises PayHelper's choice of BasePayManager by pay type and the result paths of each manager.
 * Every callback is recorded as "success" or "code:reason". The AliPayManager path goes through
 * PayTask, whose static RESULT_STATUS the test sets before each payment. The WxPayManager path
 * reports only when a PayResp reaches WXPayEntryActivity.onResp, and the HuaweiPayManager path
 * answers before pay returns.
 */
package com.brisafen.payadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.brisafen.payadapter.alipay.AliPayManager;
import com.brisafen.payadapter.huawei.HuaweiPayManager;
import com.brisafen.payadapter.nono.EmptyPayManager;
import com.brisafen.payadapter.support.BasePayManager;
import com.brisafen.payadapter.support.OnPayResultCallback;
import com.brisafen.payadapter.support.PayHelper;
import com.brisafen.payadapter.wechat.WxPayManager;
import com.evnevan.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayHelperTest {
    /**
     * Cleared by alipay before each payment. The other tests rely on a fresh instance per test.
     */
    private final List<String> results = new ArrayList<>();
    private final OnPayResultCallback callback = new OnPayResultCallback() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onFailed(int code, String reason) {
            results.add(code + ":" + reason);
        }
    };

    @After
    public void tearDown() {
        // RESULT_STATUS is static and outlives the test, so it is put back to 4000 for whatever
        // test runs next.
        PayTask.RESULT_STATUS = "4000";
    }

    /**
     * The result can arrive asynchronously, so the helper idles the main looper 50 times, 10 ms
     * apart (about half a second), and returns a copy that later clears cannot change.
     */
    private List<String> alipay(Activity activity, String status) throws InterruptedException {
        PayTask.RESULT_STATUS = status;
        results.clear();
        BasePayManager manager = PayHelper.getInstance().getPayManager(activity, PayHelper.PAY_TYPE_ALIPAY);
        manager.pay(Collections.singletonMap(AliPayManager.PAY_KEY_ORDER_INFO, "order=1&sign=x"), callback);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return new ArrayList<>(results);
    }

    @Test
    public void helperPicksManagerPerPayType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The literal types 2 and 3 give AliPayManager and WxPayManager, and 0 below falls to
        // EmptyPayManager.
        assertTrue(PayHelper.getInstance().getPayManager(activity, 2) instanceof AliPayManager);
        assertTrue(PayHelper.getInstance().getPayManager(activity, 3) instanceof WxPayManager);
        BasePayManager empty = PayHelper.getInstance().getPayManager(activity, 0);
        assertTrue(empty instanceof EmptyPayManager);
        // EmptyPayManager reports failure at once with code 0 and an empty reason, which records
        // "0:".
        empty.pay(new HashMap<>(), callback);
        assertEquals(Collections.singletonList("0:"), results);
    }

    @Test
    public void alipayStandInAnswersUnpaidAndResultCodesMap() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Status 4000 gives onFailed(-1, "4000") and 9000 gives onSuccess. Status 6001 triggers no
        // callback at all, so the list is empty.
        assertEquals(Collections.singletonList("-1:4000"), alipay(activity, "4000"));
        assertEquals(Collections.singletonList("success"), alipay(activity, "9000"));
        assertEquals(Collections.emptyList(), alipay(activity, "6001"));
    }

    @Test
    public void wechatResultReachesCallbackThroughEntryActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BasePayManager manager = PayHelper.getInstance().getPayManager(activity, PayHelper.PAY_TYPE_WECHAT);
        Map<String, String> params = new HashMap<>();
        params.put(WxPayManager.KEY_APP_ID, "YOUR_WECHAT_APP_ID");
        params.put(WxPayManager.KEY_PREPAYID, "prepay-1");
        manager.pay(params, callback);
        // Nothing is reported at pay time. The outcome waits for the entry activity.
        assertEquals(Collections.emptyList(), results);

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.errStr = "cancel";
        // ERR_USER_CANCEL is -2, so the record is "-2:cancel". Handling the response also finishes
        // the entry activity.
        entry.onResp(resp);
        assertEquals(Collections.singletonList("-2:cancel"), results);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void huaweiPayReachesTheHmsStandInWhichAnswersUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BasePayManager manager = PayHelper.getInstance().getPayManager(activity, PayHelper.PAY_TYPE_HUAWEI);
        manager.pay(Collections.singletonMap(HuaweiPayManager.PAY_KEY_PAY_AMOUNT, "6.00"), callback);
        // The answer arrives synchronously inside pay, with code 30000 and its reason.
        assertEquals(Collections.singletonList("30000:未支付"), results);
    }
}
