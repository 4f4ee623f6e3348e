// Stand-in for the Huawei HMS Agent 2.x (not served): connect succeeds; sign-in answers a stand-in
// account; pay answers unpaid (PAY_RESULT) unless a test sets PAY_RESULT.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.android.hms.agent.hwid.handler.SignOutHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.hwid.SignOutResult;
import com.huawei.hms.support.api.pay.PayResultInfo;

public final class HMSAgent {
    private static boolean sInited;
    private static boolean sSignedIn;

    public static boolean init(Application application) {
        sInited = true;
        return true;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(sInited ? AgentResultCode.HMSAGENT_SUCCESS : AgentResultCode.HMSAGENT_NO_INIT);
    }

    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
        handler.onResult(AgentResultCode.HMSAGENT_SUCCESS);
    }

    public static void destroy() {
        sInited = false;
    }

    public static final class AgentResultCode {
        public static final int HMSAGENT_SUCCESS = 0;
        public static final int HMSAGENT_NO_INIT = -1000;
    }

    public static final class Hwid {
        /**
         * Ignores forceLogin and answers at once with a fixed account instead of a real Huawei ID
         * sign-in.
         */
        public static void signIn(boolean forceLogin, SignInHandler handler) {
            sSignedIn = true;
            handler.onResult(AgentResultCode.HMSAGENT_SUCCESS, new SignInHuaweiId("华为用户", "hw-open-id",
                    "hw-union-id", "", "hw-access-token"));
        }

        public static void signOut(SignOutHandler handler) {
            boolean was = sSignedIn;
            sSignedIn = false;
            handler.onResult(was ? AgentResultCode.HMSAGENT_SUCCESS : -1, was ? new SignOutResult() : null);
        }
    }

    public static final class Pay {
        /** 30000: PAY_STATE_CANCEL (not paid). */
        public static int PAY_RESULT = 30000;

        /**
         * Ignores the request; the code and message come only from PAY_RESULT, where 0 gives an
         * empty message.
         */
        public static void pay(PayReq request, PayHandler handler) {
            handler.onResult(PAY_RESULT, new PayResultInfo(PAY_RESULT, PAY_RESULT == 0 ? "" : "未支付"));
        }
    }
}
