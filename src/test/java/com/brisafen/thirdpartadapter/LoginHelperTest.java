/*
 * Checks that LoginHelper returns the manager class that matches each LoginType and that login
 * outcomes reach an OnLoginResultListener. The QQ manager's success message has arrived by the
 * time login returns. The Google manager starts an activity for result, and a cancelled result
 * comes back through onError.
 */
package com.brisafen.thirdpartadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.brisafen.thirdpartadapter.google.GoogleLoginManager;
import com.brisafen.thirdpartadapter.qq.QQLoginManager;
import com.brisafen.thirdpartadapter.support.BaseThirdPartLoginManager;
import com.brisafen.thirdpartadapter.support.LoginHelper;
import com.brisafen.thirdpartadapter.support.LoginType;
import com.brisafen.thirdpartadapter.support.OnLoginResultListener;
import com.brisafen.thirdpartadapter.support.bean.ThirdLoginMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {
    /**
     * Holds every callback in arrival order: the message object on success, "cancel", or "error:"
     * plus the text. One list can then be checked for any outcome.
     */
    private final List<Object> results = new ArrayList<>();
    private final OnLoginResultListener listener = new OnLoginResultListener() {
        @Override
        public void onSuccess(ThirdLoginMessage bean) {
            results.add(bean);
        }

        @Override
        public void onCancel() {
            results.add("cancel");
        }

        @Override
        public void onError(String msg) {
            results.add("error:" + msg);
        }
    };

    @Test
    public void qqLoginGoesThroughShareSdkToMessage() {
        // The helper is initialised with the application before a manager is requested.
        LoginHelper.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseThirdPartLoginManager manager = LoginHelper.getInstance().getLoginManger(activity, LoginType.LOGIN_TYPE_QQ);
        assertTrue(manager instanceof QQLoginManager);
        manager.login(listener);
        // Read right after login returns, so the success callback must already have run. If an
        // error string was recorded first, the cast fails.
        ThirdLoginMessage message = (ThirdLoginMessage) results.get(0);
        assertEquals("qq-token", message.getToken());
        assertEquals("qq-user", message.getUserId());
        // The expiry time must lie in the future.
        assertTrue(message.getExpiresAt() > System.currentTimeMillis());
    }

    @Test
    public void googleCancelledResultIsReportedAsError() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseThirdPartLoginManager manager = LoginHelper.getInstance().getLoginManger(activity, LoginType.LOGIN_TYPE_GOOGLE);
        assertTrue(manager instanceof GoogleLoginManager);
        manager.login(listener);
        // Takes the intent the manager launched for result and returns RESULT_CANCELED with no
        // data to the activity.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
        // A cancelled result counts as an error here, not as onCancel.
        assertEquals("error:登录失败", results.get(0));
    }
}
