/*
 * Runs the app's start as a user would under Robolectric and checks it lands on the main screen.
 * start sets the phone-state permission as granted or denied, runs the splash, answers its
 * permission request when it asks, lets 500 ms of main-looper time pass, and builds the main
 * activity from the intent the splash started. await, layout and visibleTexts then step the
 * looper, force a 1080x1920 layout and collect on-screen texts, so the first test can wait for the
 * store list to fill from the stub server before printing the texts and writing target/start.png.
 */
package com.evnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brisafen.support.widget.tab.BottomTabLayout;
import com.evnevan.support.config.AppInnerConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The start command: App, splash, permission answer, main screen filled from the stub server; prints its texts, writes target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The stub server, started before Conscrypt is installed, serves TLS with the JDK's, whose first handshake Conscrypt breaks.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartTest {

    /**
     * Starts the stub server once for the whole class, before any activity is built.
     */
    @BeforeClass
    public static void server() {
        StubServer.startForTests();
    }

    /**
     * Returns the main activity reached after the splash; grant decides whether READ_PHONE_STATE
     * is already held and so whether the splash has to ask for it.
     */
    public static MaJiaActivity start(boolean grant) {
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        }
        // Robolectric's package has no install time (0: installed long ago); the app's start is a new install's unless a test set one.
        if (AppInnerConfig.INSTANCE.getINSTALL_FIRST_TIME() == 0) AppInnerConfig.INSTANCE.setINSTALL_FIRST_TIME(System.currentTimeMillis());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowActivity shadow = shadowOf(splash.get());
        // The splash must consume the back key (onKeyDown returns true), so a back press during
        // the splash does not leave it.
        assertTrue(splash.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        if (!grant) {
            // When denied, READ_PHONE_STATE must be the first permission the splash asked for, and
            // the test answers with PERMISSION_DENIED, as a user refusing would.
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
            splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        } else {
            // With the permission already held, the splash must not ask for anything.
            assertEquals(null, shadow.getLastRequestedPermission());
        }
        // 500 ms of looper time must cover the splash's delayed hand-off; the intent it started is
        // then taken from the shadow, and the splash must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(MaJiaActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // Building from next gives the main activity the splash's intent and extras.
        return Robolectric.buildActivity(MaJiaActivity.class, next).setup().get();
    }

    /** Taps a bottom tab. Robolectric draws no frames, so the pager's slide to it is stepped here as drawing would step it. */
    public static void tab(MaJiaActivity a, int index) {
        Screen.tap(((BottomTabLayout) a.findViewById(R.id.mBottomTabLayout)).getChildAt(index));
        View pager = a.findViewById(R.id.mViewPager);
        // 20 steps of 50 ms give one second of looper time, and computeScroll moves the pager's
        // scroller on at each step, as each drawn frame would.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pager.computeScroll();
        }
    }

    /**
     * done is checked before each round, so a condition that is already true returns at once;
     * otherwise up to 400 rounds of looper idle plus 20 ms sleep (about 8 s), after which a
     * still-false condition fails the test.
     */
    public static void await(java.util.function.BooleanSupplier done) {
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
     * Walks the tree depth-first in child order, adding non-empty TextView texts to out; a view
     * that is not shown hides its whole subtree. A ViewPager child counts only when its left edge
     * equals the pager's scrollX, so with pages 1080 wide and scrollX 1080 only the page at left
     * 1080 is read.
     */
    static List<String> visibleTexts(View v, List<String> out) {
        // of the pager's pages only the one on screen
        if (v.isShown() && !(v.getParent() instanceof ViewPager && v.getLeft() != ((ViewPager) v.getParent()).getScrollX())) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                out.add(((TextView) v).getText().toString());
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    visibleTexts(((ViewGroup) v).getChildAt(i), out);
                }
            }
        }
        return out;
    }

    /**
     * Measures and lays out the decor view at exactly 1080x1920, the test screen's size, so that
     * views added since the last pass get positions without a drawn frame.
     */
    static View layout(MaJiaActivity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    @Test
    public void newInstallOpensOnTheStoreTabFilledFromTheServer() throws Exception {
        MaJiaActivity a = start(false);
        ViewPager pager = a.findViewById(R.id.mViewPager);
        // A new install must open on pager item 1, the store tab.
        assertEquals(1, pager.getCurrentItem());
        // Each poll lays the screen out again, so the RecyclerView adds rows for data that has
        // arrived from the server.
        await(() -> {
            layout(a);
            return ((RecyclerView) a.findViewById(R.id.data_recycle)).getChildCount() > 0;
        });
        View root = layout(a);
        List<String> texts = visibleTexts(root, new ArrayList<>());
        System.out.println("Visible texts: " + texts);
        // Draws the laid-out root into a screen-sized bitmap, which is then saved as a PNG.
        Bitmap b = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // All three bottom tab labels must be among the texts seen on screen.
        assertTrue(texts.containsAll(List.of(a.getString(R.string.tab_bookshelf), a.getString(R.string.tab_bookstore), a.getString(R.string.tab_mine))));
    }

    @Test
    public void grantedPermissionOpensTheMainScreenWithoutAsking() {
        MaJiaActivity a = start(true);
        // With the permission granted, start's checks still pass and the same page 1 opens.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.mViewPager)).getCurrentItem());
    }
}
