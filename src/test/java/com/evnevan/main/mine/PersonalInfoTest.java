/*
 * Robolectric tests with native graphics for the personal information and settings screens, run
 * against the stub server. Most tests first log in a fresh phone number through the real
 * repository: request a captcha, read the code the stub server recorded, log in, and store the
 * login in UserManager. They then tap through screens and check both the UI and the user the
 * server returns. Screens opened for a result are built from the recorded intent, and answer hands
 * their result back by hand.
 */
package com.evnevan.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.thirdpartadapter.support.bean.ThirdLoginMessage;
import com.evnevan.MaJiaActivity;
import com.evnevan.R;
import com.evnevan.Screen;
import com.evnevan.main.mine.about.AboutActivity;
import com.evnevan.main.mine.bindphone.BindPhoneActivity;
import com.evnevan.main.mine.data.bean.LoginBean;
import com.evnevan.main.mine.data.bean.UserInfoBean;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.evnevan.main.mine.editnickname.EditNickNameActivity;
import com.evnevan.main.mine.login.LoginContract;
import com.evnevan.main.mine.login.LoginPresenter;
import com.evnevan.main.mine.personalinformation.PersonalInformationActivity;
import com.evnevan.main.mine.settings.SettingsActivity;
import com.evnevan.support.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;

import stubserver.StubServer;

/**
 * Native graphics make Bitmap compress and decode do real work, which the avatar test needs to
 * check the uploaded image's width and colour.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalInfoTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        MineTests.enableClicks();
        StubServer.startForTests();
        UserManager.getInstance().resetUser();
    }

    /**
     * The captcha must be requested first, because the login reads back the code StubServer
     * recorded for this same phone. The method returns only after UserManager reports a login.
     */
    private static void logIn(String phone) {
        IUserRepository repository = UserRepositoryFactory.newInstance();
        repository.requestGetCaptcha(phone, observer(null));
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
     * Builds an observer that stores either the success value or the error message in out[0]. With
     * a null out it ignores both. A wait on out[0] != null therefore also ends on an error.
     */
    private static <T> RxObserver<T> observer(Object[] out) {
        return new RxObserver<T>() {
            @Override
            protected void onSuccess(T t) {
                if (out != null) out[0] = t;
            }

            @Override
            public void onError(String msg) {
                if (out != null) out[0] = msg;
            }
        };
    }

    /**
     * Fetches the current user from the server. If the request fails, got[0] holds the error
     * string and the cast throws ClassCastException, failing the test.
     */
    private static UserInfoBean serverUser() {
        Object[] got = {null};
        UserRepositoryFactory.newInstance().getUserInfo(observer(got));
        MineTests.await(() -> got[0] != null);
        return (UserInfoBean) got[0];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static PersonalInformationActivity openPersonalInfo() {
        PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        // Profile data arrives asynchronously, so the screen counts as ready once the nickname
        // view has text.
        MineTests.await(() -> text(info, R.id.tv_nickname).length() > 0);
        return info;
    }

    /** Answers the request the screen started for a result with what the started screen set. */
    private static void answer(Activity from, ShadowActivity.IntentForResult started, Activity to) {
        // The started screen must already be finishing. Its result code and data are then
        // delivered to from as the reply to started's intent.
        assertTrue(to.isFinishing());
        shadowOf(from).receiveResult(started.intent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    @Test
    public void avatarFromTheAlbumIsCompressedAndUploaded() throws Exception {
        logIn("13900011001");
        PersonalInformationActivity info = openPersonalInfo();
        // Both permissions are granted before the tap, so the permission check in front of the
        // picker passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screen.tap(info.findViewById(R.id.rl_avatar));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        Screen.tap(picker.findViewById(com.brisafen.base.R.id.base_pick_album));
        // Choosing the album option starts an ACTION_PICK request for a result.
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File photo = new File(info.getCacheDir(), "album_photo.png");
        // A 3000x2000 solid red image is written as PNG into the cache, then returned as the
        // picked file's URI.
        Bitmap big = Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888);
        big.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            big.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Compression and upload happen in the background. The test polls the server until the
        // user has a non-empty avatar URL.
        MineTests.await(() -> !serverUser().getAvatar().isEmpty());

        try (InputStream in = new URL(serverUser().getAvatar()).openStream()) {
            Bitmap uploaded = android.graphics.BitmapFactory.decodeStream(in);
            // The upload was scaled to 750 px wide. From 3000x2000 that is a factor of 4, giving
            // 750x500 if the aspect ratio is kept; only the width is asserted.
            assertEquals(750, uploaded.getWidth());
            // Red above 240 and green below 16 leaves room for compression error while still
            // showing the red survived.
            assertTrue(Color.red(uploaded.getPixel(10, 10)) > 240 && Color.green(uploaded.getPixel(10, 10)) < 16);
        }
    }

    @Test
    public void nicknameAndGenderAreSavedOnTheServerAndShown() {
        logIn("13900011002");
        PersonalInformationActivity info = openPersonalInfo();
        // The default nickname is 用户 followed by the phone's last four digits, so 13900011002
        // gives 用户1002.
        assertEquals("用户1002", text(info, R.id.tv_nickname));
        assertEquals("13900011002", text(info, R.id.tv_phone));
        Screen.tap(info.findViewById(R.id.rl_nickname));
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(EditNickNameActivity.class.getName(), started.intent.getComponent().getClassName());

        EditNickNameActivity edit = Robolectric.buildActivity(EditNickNameActivity.class, started.intent).setup().get();
        EditText name = edit.findViewById(R.id.mEtNickName);
        assertEquals("用户1002", name.getText().toString());
        // A nickname of only spaces is rejected, and the edit screen stays open.
        name.setText("  ");
        Screen.tap(edit.findViewById(com.brisafen.base.R.id.base_title_bar_right));
        assertFalse(edit.isFinishing());
        name.setText("夜读人");
        Screen.tap(edit.findViewById(com.brisafen.base.R.id.base_title_bar_right));
        MineTests.await(edit::isFinishing);
        // Without relaying the edit screen's result, the personal info screen would not refresh
        // the nickname.
        answer(info, started, edit);
        MineTests.await(() -> "夜读人".equals(text(info, R.id.tv_nickname)));
        assertEquals("夜读人", serverUser().getNickname());

        // The profile starts out showing 男. Choosing female then stores 0 on the server.
        assertEquals("男", text(info, R.id.tv_sex));
        Screen.tap(info.findViewById(R.id.rl_sex));
        Dialog gender = ShadowDialog.getLatestDialog();
        Screen.tap(gender.findViewById(R.id.rb_female));
        Screen.tap(gender.findViewById(R.id.tv_confirm));
        MineTests.await(() -> "女".equals(text(info, R.id.tv_sex)));
        assertEquals(0, serverUser().getSex());
    }

    @Test
    public void qqUserBindsAPhoneWithTheSmsCodeThenLogsOut() {
        LoginPresenter login = new LoginPresenter();
        // The presenter gets a proxy view whose every method returns null, so its UI calls do
        // nothing; only the login side effect matters.
        login.onCreate((LoginContract.View) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{LoginContract.View.class}, (p, m, a) -> null));
        login.reportQQLoginToken(new ThirdLoginMessage("qq-token", "qq-open-11003", 0));
        MineTests.await(() -> UserManager.getInstance().isLogin());
        PersonalInformationActivity info = openPersonalInfo();
        // After a QQ login the server user has no bound phone.
        assertFalse(serverUser().isBindPhone());

        Screen.tap(info.findViewById(R.id.rl_bind_phone));
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        // The bind screen is told through this extra that the current login came from QQ.
        assertEquals("qq", started.intent.getStringExtra("extra_login_type"));
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, started.intent).setup().get();
        ((EditText) bind.findViewById(R.id.mEtPhone)).setText("13900011003");
        Screen.tap(bind.findViewById(R.id.mTvGetVerifyCode));
        MineTests.await(() -> StubServer.lastSmsCode("13900011003") != null);
        ((EditText) bind.findViewById(R.id.mEtVerifyCode)).setText(StubServer.lastSmsCode("13900011003"));
        Screen.tap(bind.findViewById(R.id.tv_login));
        MineTests.await(bind::isFinishing);
        answer(info, started, bind);
        MineTests.await(() -> "13900011003".equals(text(info, R.id.tv_phone)));
        assertTrue(serverUser().isBindPhone());

        Screen.tap(info.findViewById(R.id.rl_bind_phone));
        // Once a phone is bound, tapping the bind row starts nothing.
        assertNull(shadowOf(info).getNextStartedActivityForResult());
        Screen.tap(info.findViewById(R.id.mTvLogout));
        assertFalse(UserManager.getInstance().isLogin());
        // Logging out clears the login and finishes the personal info screen.
        assertTrue(info.isFinishing());
    }

    private static View row(SettingsActivity settings, int position) {
        return ((RecyclerView) settings.findViewById(R.id.mRvFunction)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void settingsRowsOpenPersonalInfoAndAboutAndDeleteTheAccount() {
        logIn("13900011004");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A logged-in user sees three rows: personal info, about, and account deletion. A guest
        // sees two.
        assertEquals(3, ((RecyclerView) settings.findViewById(R.id.mRvFunction)).getAdapter().getItemCount());
        assertEquals(settings.getString(R.string.about_us), ((TextView) row(settings, 1).findViewById(R.id.tv_desc)).getText().toString());
        Screen.tap(row(settings, 0));
        assertEquals(PersonalInformationActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        Screen.tap(row(settings, 1));
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        Screen.tap(row(settings, 2));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The confirmation's cancel-id view carries the delete text, so it is the view tapped to
        // confirm.
        TextView delete = confirm.findViewById(R.id.tv_cancel);
        assertEquals(settings.getString(R.string.delete_account_confirm), delete.getText().toString());
        Screen.tap(delete);
        MineTests.await(() -> !UserManager.getInstance().isLogin());
        // After deleting, the screen starts MaJiaActivity once the asynchronous sign-out has
        // finished.
        MineTests.await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(MaJiaActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsLogoutShowsOnlyWhenLoggedInAndSignsOut() {
        // As a guest the logout button is hidden and the list has one row fewer than when logged
        // in.
        SettingsActivity guest = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, guest.findViewById(R.id.mTvLogout).getVisibility());
        assertEquals(2, ((RecyclerView) guest.findViewById(R.id.mRvFunction)).getAdapter().getItemCount());

        logIn("13900011005");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.mTvLogout).getVisibility());
        Screen.tap(settings.findViewById(R.id.mTvLogout));
        MineTests.await(settings::isFinishing);
        assertFalse(UserManager.getInstance().isLogin());
    }
}
