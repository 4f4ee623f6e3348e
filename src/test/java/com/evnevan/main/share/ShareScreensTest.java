/*
 * Robolectric tests for the invite and share screens, run against the stub server with the share
 * A/B values set per test. Each test sets the share location and page type through shareAb, then
 * either starts the main activity and opens tab 2 or builds a share screen directly. It then polls
 * with await until the server-filled views settle. Expected invite codes and links come from
 * inviteInfo, which asks the stub server directly for the same machine header the app sends, so
 * they are not read back from the app. What a tap copies is read through clipboard. setUp and
 * tearDown keep the shared static state (user, request headers, click debouncing) from carrying
 * over between tests.
 */
package com.evnevan.main.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisafen.support.net.RetrofitApi;
import com.evnevan.MaJiaActivity;
import com.evnevan.R;
import com.evnevan.Screen;
import com.evnevan.StartTest;
import com.evnevan.main.mine.share.NewShareActivity;
import com.evnevan.main.mine.share.ShareDetailsActivity;
import com.evnevan.support.control.AdController;
import com.evnevan.support.manager.DataCacheManager;
import com.evnevan.support.manager.UserManager;
import com.evnevan.support.widget.dialog.InvitedSuccessDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the QR code on screen is read back from its pixels
public class ShareScreensTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own random device
     * id and its own invite code on the stub server.
     */
    private final String mMachine = UUID.randomUUID().toString();

    @Before
    public void setUp() throws ReflectiveOperationException {
        StubServer.startForTests();
        UserManager.getInstance().resetUser();
        // a fresh device: the stub server tells guests apart by this header, which the app does not send
        RetrofitApi.HEADERS.put("machine", mMachine);
        // DebouncingOnClickListener keeps one static flag for all click listeners. Setting it to
        // true here means a tap from an earlier test that left it off cannot swallow the first tap
        // in this one.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void tearDown() {
        // HEADERS is static and outlives the test, so the device id is dropped here; otherwise
        // later tests would act as this device.
        RetrofitApi.HEADERS.remove("machine");
    }

    /**
     * Polls up to 400 rounds, about eight seconds of sleeping. Each round idles the main looper so
     * callbacks posted by background network replies get run. The final assert turns a timeout
     * into a test failure instead of a silent pass.
     */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Opens a plain HttpURLConnection to the stub endpoint, outside the app's Retrofit stack, and
     * returns data.<field> as a string. A field missing from the reply ends in an exception.
     * Passing a fresh random id yields a different device's code.
     */
    private static String inviteInfo(String machine, String field) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.evnevan.example/pub/user/invited/info").openConnection();
        c.setRequestProperty("machine", machine);
        try (InputStream in = c.getInputStream()) {
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data").get(field).getAsString();
        }
    }

    private static String text(Activity a, int id) {
        // Works for EditText as well, since it extends TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; if nothing was copied yet there is no clip and
        // the call throws, so a tap that copies nothing fails the test.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void shareTabShowsInviteInfoQrAndRulesAndCopiesTheLink() throws Exception {
        // Share location "tab" puts the invite screen on tab 2; page type "display" selects the
        // layout whose view ids are checked below.
        shareAb("tab", "display");
        MaJiaActivity a = StartTest.start(true);
        StartTest.tab(a, 2);
        String code = inviteInfo(mMachine, "invitedCode");
        // Waits for both the code and the rules, because they arrive from separate replies and
        // either may land first.
        await(() -> code.equals(text(a, R.id.tv_invited_code)) && text(a, R.id.tv_rules).length() > 0);
        assertNotNull(((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_invited_qr_code)).getDrawable()).getBitmap());
        Screen.tap(a.findViewById(R.id.tv_copy_invited_link));
        // The link is the fixed share host with the device's own code as the code query parameter.
        assertEquals("http://share.evnevan.example/invite?code=" + code, clipboard());
        Screen.tap(a.findViewById(R.id.tv_copy_invited_code));
        assertEquals(code, clipboard());

        Screen.tap(a.findViewById(R.id.tv_fill_invited));
        // getNextStartedActivity removes the intent it returns, so each check sees only the
        // activity started by the tap just before it.
        assertEquals(FillInvitedCodeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Screen.tap(a.findViewById(R.id.cl_to_book_box));
        assertEquals(BookBlindBoxActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filledInviteCodeBindsThenTheDialogOpensTheBlindBox() throws Exception {
        FillInvitedCodeActivity a = Robolectric.buildActivity(FillInvitedCodeActivity.class).setup().get();
        EditText input = a.findViewById(R.id.et_fill_invited_code);
        // A code the stub server does not know must give the not-found toast and no success
        // dialog.
        input.setText("NOSUCH");
        Screen.tap(a.findViewById(R.id.tv_submit));
        await(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof InvitedSuccessDialog);

        // A code owned by a fresh device exists on the stub server; the spaces around it check
        // that the input is trimmed before it is submitted.
        input.setText(" " + inviteInfo(UUID.randomUUID().toString(), "invitedCode") + " ");
        Screen.tap(a.findViewById(R.id.tv_submit));
        await(() -> ShadowDialog.getLatestDialog() instanceof InvitedSuccessDialog && ShadowDialog.getLatestDialog().isShowing());
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals(BookBlindBoxActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Confirming the dialog opens the blind box and also finishes the fill-in screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void blindBoxListsFreeBooksAndAddsOneToTheShelf() {
        BookBlindBoxActivity a = Robolectric.buildActivity(BookBlindBoxActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_book_box);
        await(() -> a.getMAdapter().getData().size() > 0);
        String bookId = a.getMAdapter().getData().get(0).getId();
        // A further idle lets the RecyclerView lay out its rows once the data has arrived.
        shadowOf(Looper.getMainLooper()).idle();
        // Child 1 is the row for data item 0, as the assertion on item 0 below requires.
        Screen.tap(list.getChildAt(1).findViewById(R.id.tv_join_book_shelf));
        await(() -> "已加入书架".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.getMAdapter().getData().get(0).isJoinBookshelf());
        // The book must also reach the local shelf table, not only the adapter's flag.
        assertTrue(DataCacheManager.getInstance().getDaoSession().getTransCodeBookShelfEntityDao().loadAll().stream().anyMatch(e -> bookId.equals(e.getBookId())));
    }

    @Test
    public void shareDetailsAndNewShareScreensShowTheLinkAndTheInviteCode() throws Exception {
        // Location "my" moves the share entry into the Mine tab; page type "1" makes that entry
        // open ShareDetailsActivity.
        shareAb("my", "1");
        MaJiaActivity a = StartTest.start(true);
        StartTest.tab(a, 2);
        Screen.tap(a.findViewById(R.id.layout_share));
        // The activity is built from the intent the tap produced, so it gets whatever extras the
        // tab passed.
        ShareDetailsActivity details = Robolectric.buildActivity(ShareDetailsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        String code = inviteInfo(mMachine, "invitedCode");
        await(() -> text(details, R.id.tv_copy_link_text).endsWith("?code=" + code));
        Screen.tap(details.findViewById(R.id.tv_copy_link));
        assertEquals(text(details, R.id.tv_copy_link_text), clipboard());

        // NewShareActivity is built with no intent and still loads the same device's code; a fresh
        // device has no invited people, hence "0".
        NewShareActivity share = Robolectric.buildActivity(NewShareActivity.class).setup().get();
        await(() -> code.equals(text(share, R.id.tv_qr)));
        assertEquals("0", text(share, R.id.tv_reward_people_value));
        Screen.tap(share.findViewById(R.id.tv_copy_qr));
        assertEquals(code, clipboard());
    }

    /** The share A/B values the app reads at its start. */
    private static void shareAb(String location, String pageType) {
        // The experiments live on the stub server and AdController is a singleton. Re-running init
        // and waiting until it reports both values makes screens built afterwards read this test's
        // values and not those of an earlier test.
        StubServer.setExperiment("qyb_share_location", location);
        StubServer.setExperiment("qyb_share_display_v2", pageType);
        AdController.getInstance().init();
        await(() -> location.equals(AdController.getInstance().getShareIsShowTab()) && pageType.equals(AdController.getInstance().getSharePageType()));
    }

    private static String decodeQr(Bitmap b) throws Exception {
        // Copies the ARGB pixels row by row, with the stride equal to the width. ZXing then turns
        // them into luminance, binarizes them and decodes a QR code. If no code is found, decode
        // throws and the test fails.
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }

    @Test
    public void shareTabShowsTheQrCodeOfEachUsersOwnLink() throws Exception {
        // Page type "1" with location "tab" shows the layout with iv_code_link and
        // tv_copy_link_text.
        shareAb("tab", "1");
        Set<String> links = new HashSet<>();
        for (String machine : new String[]{mMachine, UUID.randomUUID().toString()}) {
            // Switching the header before each start makes the second pass act as a different
            // device; tearDown removes whichever id is left.
            RetrofitApi.HEADERS.put("machine", machine);
            MaJiaActivity a = StartTest.start(true);
            StartTest.tab(a, 2);
            ImageView qr = a.findViewById(R.id.iv_code_link);
            // The QR image is set asynchronously, so the test waits until it is a bitmap before
            // reading it.
            await(() -> qr.getDrawable() instanceof BitmapDrawable);
            String link = text(a, R.id.tv_copy_link_text);
            assertEquals("http://share.evnevan.example/invite?code=" + inviteInfo(machine, "invitedCode"), link);
            assertEquals(link, decodeQr(((BitmapDrawable) qr.getDrawable()).getBitmap()));
            // Each pass writes the same file, so the image left afterwards is the second device's
            // screen.
            Screen.shot(a.getWindow().getDecorView(), "target/share_qr.png");
            links.add(link);
        }
        // Two distinct links prove each device got its own code rather than one shared link.
        assertEquals(2, links.size());
    }

    @Test
    public void aUserWhoNeverFilledACodeFillsOneOnTheShareScreenFromMine() throws Exception {
        // With "my" and "display", the share entry in Mine opens NewShareActivity, which holds the
        // code input field.
        shareAb("my", "display");
        MaJiaActivity a = StartTest.start(true);
        StartTest.tab(a, 2);
        Screen.tap(a.findViewById(R.id.layout_share));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewShareActivity.class.getName(), next.getComponent().getClassName());
        NewShareActivity share = Robolectric.buildActivity(NewShareActivity.class, next).setup().get();
        await(() -> text(share, R.id.tv_qr).length() > 0);
        EditText code = share.findViewById(R.id.et_qr);
        Screen.tap(code);
        code.setText(inviteInfo(UUID.randomUUID().toString(), "invitedCode"));
        // Submitting happens through the keyboard's done action rather than a button.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> "绑定成功，获得1天免广告特权".equals(ShadowToast.getTextOfLatestToast()));
        // The state is checked on the stub server for this device, not on the screen.
        assertEquals("0", inviteInfo(mMachine, "isWriteCode"));
    }
}
