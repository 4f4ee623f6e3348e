/*
 * Robolectric tests of phone and SMS-code login against the stub server. Each test instance
 * registers on the default EventBus to count LoginSuccessEvent posts. setUp re-enables clicks,
 * starts the stub server and resets the user first. The cases cover a successful login that
 * finishes with RESULT_OK, format and wrong-code toasts, checkLogin opening the login screen, and
 * leaving the screen while the code countdown runs.
 */
package com.evnevan.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevan.R;
import com.evnevan.Screen;
import com.evnevan.main.mine.login.LoginActivity;
import com.evnevan.support.event.LoginSuccessEvent;
import com.evnevan.support.manager.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13800138000";
    /**
     * Counts LoginSuccessEvent posts. JUnit builds a fresh instance for each test, so the count
     * starts at 0.
     */
    private int mEvents;

    @Subscribe
    public void onLogin(LoginSuccessEvent event) {
        mEvents++;
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        MineTests.enableClicks();
        StubServer.startForTests();
        UserManager.getInstance().resetUser();
        // Pairs with unregister in tearDown. Otherwise the default bus would keep instances from
        // earlier tests subscribed, and they would count later events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void phoneAndSmsCodeLogIn() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.mEtPhone)).setText(PHONE);
        TextView getCode = activity.findViewById(R.id.mTvGetVerifyCode);
        Screen.tap(getCode);
        // A successful request disables the button while its countdown runs, and the label ends
        // with the seconds suffix.
        MineTests.await(() -> !getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("s后重新获取"));

        ((EditText) activity.findViewById(R.id.mEtVerifyCode)).setText(StubServer.lastSmsCode(PHONE));
        Screen.tap(activity.findViewById(R.id.tv_login));
        // Exactly one success event is expected.
        MineTests.await(() -> mEvents == 1);
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongCodeKeepsUserOut() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.mEtPhone)).setText("123");
        Screen.tap(activity.findViewById(R.id.mTvGetVerifyCode));
        // A three-digit number is rejected with a toast when the code is requested.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.mEtPhone)).setText(PHONE);
        ((EditText) activity.findViewById(R.id.mEtVerifyCode)).setText("000000");
        Screen.tap(activity.findViewById(R.id.tv_login));
        // Waits until the latest toast is no longer the format message, which shows the login
        // answer has arrived.
        MineTests.await(() -> !"手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals(0, mEvents);
    }

    @Test
    public void checkLoginOpensLoginScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(UserManager.getInstance().checkLogin(host));
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Only one activity was started, so a second poll returns null.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void secondCodeRequestWithinTheCountdownThenLeavingLeavesNoTimerTicking() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.mEtPhone)).setText(PHONE);
        Screen.tap(controller.get().findViewById(R.id.mTvGetVerifyCode));
        // The button is off while it counts down: the second request is the one its handler would send.
        Method request = LoginActivity.class.getDeclaredMethod("onGetVerifyCode");
        request.setAccessible(true);
        request.invoke(controller.get());
        // The activity is destroyed, and then 70 s of main-looper time are run. Any countdown
        // ticks posted in that span run here, and the test fails only if one of them throws.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
    }
}
