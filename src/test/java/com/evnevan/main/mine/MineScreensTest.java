package com.evnevan.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.MachineManager;
import com.evnevan.R;
import com.evnevan.main.mine.about.AboutActivity;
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
    private final List<Object[]> mCalls = new ArrayList<>();

    @Before
    public void setUp() {
        StubServer.startForTests();
        UserManager.getInstance().resetUser();
    }

    @SuppressWarnings("unchecked")
    private <V> V view(Class<V> type) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            mCalls.add(new Object[]{m.getName(), a == null ? null : a[0]});
            return null;
        });
    }

    private Object called(String name) {
        MineTests.await(() -> mCalls.stream().anyMatch(c -> c[0].equals(name)));
        return mCalls.stream().filter(c -> c[0].equals(name)).findFirst().get()[1];
    }

    private void logIn(String phone) {
        IUserRepository repository = UserRepositoryFactory.newInstance();
        repository.requestGetCaptcha(phone, new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean bean) {
            }

            @Override
            public void onError(String msg) {
            }
        });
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

    @Test
    public void mineTabShowsTheSignedInUserUntilLogout() {
        logIn("13900001234");
        MinePresenter mine = new MinePresenter();
        mine.onCreate(view(MineContract.View.class));
        mine.getUserInfo(false);
        UserInfoBean info = (UserInfoBean) called("showUserInfo");
        assertEquals("用户1234", info.getNickname());
        assertTrue(info.isBindPhone());

        SettingsPresenter settings = new SettingsPresenter();
        settings.onCreate(view(SettingsContract.View.class));
        settings.logout();
        called("logoutSuccess");
        assertFalse(UserManager.getInstance().isLogin());

        mCalls.clear();
        mine.getUserInfo(false);
        assertNotEquals("用户1234", ((UserInfoBean) called("showUserInfo")).getNickname());
    }

    @Test
    public void sixLogoTapsShowTheMachineId() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView machine = about.findViewById(R.id.tv_machine);
        for (int i = 0; i < 5; i++) {
            about.findViewById(R.id.iv_logo).performClick();
        }
        assertNotEquals(View.VISIBLE, machine.getVisibility());
        about.findViewById(R.id.iv_logo).performClick();
        assertEquals(View.VISIBLE, machine.getVisibility());
        assertEquals(MachineManager.instance().getMachine(about), machine.getText().toString());
    }

    @Test
    public void unpaidAlipayRechargeShowsTheFailureDialog() {
        logIn("13900005678");
        IngotsRechargeActivity activity = Robolectric.buildActivity(IngotsRechargeActivity.class).setup().get();
        RecyclerView products = activity.findViewById(R.id.mRvRecharge);
        MineTests.await(() -> products.getAdapter().getItemCount() > 0);
        activity.findViewById(R.id.mTvPay).performClick();
        MineTests.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_refresh));
    }
}
