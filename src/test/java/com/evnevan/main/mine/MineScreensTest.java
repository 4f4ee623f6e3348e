/*
 * Robolectric tests of the mine section against the stub server. They cover repository calls for
 * invite codes, ad-free time and reward reports, presenters bound to recording proxy views, and
 * the about and recharge screens. view() builds a dynamic proxy for a contract's View interface
 * that appends each call's method name and first argument to mCalls, and called() waits for that
 * name and returns its argument. logIn resets the user, requests an SMS code, reads it back from
 * the stub server and logs in through UserManager. call() turns a single RxObserver request into a
 * return value.
 */
package com.evnevan.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.MachineManager;
import com.evnevan.R;
import com.evnevan.Screen;
import com.evnevan.main.mine.about.AboutActivity;
import com.evnevan.main.mine.data.bean.InviteInfoBean;
import com.evnevan.main.mine.data.bean.LoginBean;
import com.evnevan.main.mine.data.bean.UserInfoBean;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.evnevan.main.mine.recharge.IngotsRechargeActivity;
import com.evnevan.main.mine.settings.SettingsContract;
import com.evnevan.main.mine.settings.SettingsPresenter;
import com.evnevan.main.mine.tab.MineContract;
import com.evnevan.main.mine.tab.MinePresenter;
import com.evnevan.support.manager.UserManager;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    /**
     * Shared by every proxy that view() makes. A test clears it by hand when it needs a later call
     * with the same name.
     */
    private final List<Object[]> mCalls = new ArrayList<>();

    @Before
    public void setUp() throws ReflectiveOperationException {
        MineTests.enableClicks();
        StubServer.startForTests();
        UserManager.getInstance().resetUser();
    }

    @SuppressWarnings("unchecked")
    private <V> V view(Class<V> type) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            // Only the first argument is kept, and a call with no arguments stores null.
            mCalls.add(new Object[]{m.getName(), a == null ? null : a[0]});
            return null;
        });
    }

    private Object called(String name) {
        MineTests.await(() -> mCalls.stream().anyMatch(c -> c[0].equals(name)));
        // Returns the first recorded call with that name, so a repeated call can be read only
        // after mCalls is cleared.
        return mCalls.stream().filter(c -> c[0].equals(name)).findFirst().get()[1];
    }

    private void logIn(String phone) {
        UserManager.getInstance().resetUser();
        IUserRepository repository = UserRepositoryFactory.newInstance();
        repository.requestGetCaptcha(phone, new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean bean) {
            }

            @Override
            public void onError(String msg) {
            }
        });
        // The captcha observer does nothing. The request is known to be done once the stub server
        // holds a code for the number.
        MineTests.await(() -> StubServer.lastSmsCode(phone) != null);
        repository.login(phone, StubServer.lastSmsCode(phone), new RxObserver<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean bean) {
                UserManager.getInstance().loginSuccess(bean);
            }

            @Override
            public void onError(String msg) {
            }
        });
        MineTests.await(() -> UserManager.getInstance().isLogin());
    }

    /**
     * The request receives the observer. On error, result holds "error:" plus the message, and
     * tests compare it as a String. A success that delivers null leaves result null, so the await
     * keeps waiting.
     */
    private <T> T call(java.util.function.Consumer<RxObserver<T>> request) {
        Object[] result = new Object[1];
        request.accept(new RxObserver<T>() {
            @Override
            protected void onSuccess(T t) {
                result[0] = t;
            }

            @Override
            public void onError(String msg) {
                result[0] = "error:" + msg;
            }
        });
        MineTests.await(() -> result[0] != null);
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    @Test
    public void inviteCodeBindsOnceAndExtendsAdFreeTime() {
        IUserRepository repository = UserRepositoryFactory.newInstance();
        logIn("13900002222");
        // The inviter's code and starting ad-free time are read while logged in as the first
        // number.
        InviteInfoBean inviter = call(repository::getInviteInfo);
        long before = Long.parseLong(call(repository::getFreeAdTime));
        assertEquals("0", inviter.getInviteNumber());

        logIn("13900003333");
        // Binding one's own invite code is rejected. The inner call reads the current user's own
        // code.
        assertEquals("error:不能填写自己的邀请码", this.<String>call(o -> repository.bindInviteByCode(((InviteInfoBean) call(repository::getInviteInfo)).getInvitedCode(), o)));
        // The first binding with the inviter's code succeeds, and a second binding is rejected.
        assertFalse(this.<String>call(o -> repository.bindInviteByCode(inviter.getInvitedCode(), o)).toString().startsWith("error:"));
        assertEquals("error:已填写过邀请码", this.<String>call(o -> repository.bindInviteByCode(inviter.getInvitedCode(), o)));

        logIn("13900002222");
        // Back as the inviter, the invite count has gone from 0 to 1 and the ad-free time has
        // grown.
        assertEquals("1", ((InviteInfoBean) call(repository::getInviteInfo)).getInviteNumber());
        assertTrue(Long.parseLong(call(repository::getFreeAdTime)) > before);
    }

    @Test
    public void watchedRewardVideoExtendsAdFreeTime() {
        IUserRepository repository = UserRepositoryFactory.newInstance();
        logIn("13900004444");
        long before = Long.parseLong(call(repository::getFreeAdTime));
        // rewardReport is expected to return 1. Afterwards the ad-free time must exceed both its
        // old value and the current clock time.
        assertEquals(Integer.valueOf(1), call(repository::rewardReport));
        assertTrue(Long.parseLong(call(repository::getFreeAdTime)) > Math.max(before, System.currentTimeMillis()));
    }

    @Test
    public void mineTabShowsTheSignedInUserUntilLogout() {
        logIn("13900001234");
        MinePresenter mine = new MinePresenter();
        mine.onCreate(view(MineContract.View.class));
        mine.getUserInfo(false);
        UserInfoBean info = (UserInfoBean) called("showUserInfo");
        // The nickname is expected to be the fixed prefix plus the last four digits of the phone,
        // so 13900001234 gives 用户1234.
        assertEquals("用户1234", info.getNickname());
        assertTrue(info.isBindPhone());

        SettingsPresenter settings = new SettingsPresenter();
        settings.onCreate(view(SettingsContract.View.class));
        settings.logout();
        called("logoutSuccess");
        assertFalse(UserManager.getInstance().isLogin());

        // Clearing mCalls makes called() wait for the new showUserInfo instead of returning the
        // first one.
        mCalls.clear();
        mine.getUserInfo(false);
        assertNotEquals("用户1234", ((UserInfoBean) called("showUserInfo")).getNickname());
    }

    @Test
    public void sixLogoTapsShowTheMachineId() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView machine = about.findViewById(R.id.tv_machine);
        // Five taps leave the machine text hidden. The sixth tap shows it, holding the machine id.
        for (int i = 0; i < 5; i++) {
            Screen.tap(about.findViewById(R.id.iv_logo));
        }
        assertNotEquals(View.VISIBLE, machine.getVisibility());
        Screen.tap(about.findViewById(R.id.iv_logo));
        assertEquals(View.VISIBLE, machine.getVisibility());
        assertEquals(MachineManager.instance().getMachine(about), machine.getText().toString());
    }

    @Test
    public void unpaidAlipayRechargeShowsTheFailureDialog() {
        logIn("13900005678");
        IngotsRechargeActivity activity = Robolectric.buildActivity(IngotsRechargeActivity.class).setup().get();
        RecyclerView products = activity.findViewById(R.id.mRvRecharge);
        // Waits for the products to load, then expects the default payment option to be checked.
        MineTests.await(() -> products.getAdapter().getItemCount() > 0);
        assertTrue(((RadioButton) activity.findViewById(R.id.mRbAlipay)).isChecked());
        Screen.tap(activity.findViewById(R.id.mTvPay));
        // Paying without completing the payment is expected to show a dialog that contains a
        // refresh view.
        MineTests.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_refresh));
    }
}
