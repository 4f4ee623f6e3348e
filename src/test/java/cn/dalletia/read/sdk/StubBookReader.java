/*
 * Opens a book served by the stub server through the same SDK entry points the app uses. open
 * starts the server, waits for the ad switch and initialises the SDK. It then lets openBook start
 * the reader from a throwaway host activity and builds the reader from the intent that was sent.
 * openAndLoad adds a wait for initialisation, tap sends a down/up pair to a view, and await is the
 * polling loop they share.
 */
package cn.dalletia.read.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.dalletia.read.sdk.config.ReadBookConfig;
import cn.dalletia.read.sdk.config.UiDynamicConfig;
import cn.dalletia.read.sdk.extensions.ContextExtensionsKt;
import cn.dalletia.read.sdk.ui.ReadBookActivity;

import com.brisafen.support.InformationAdAbController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Opens a licensed book of the stub server in the reader the way the app does: ReadNovelSdk.init, then openBook. */
final class StubBookReader {
    static ActivityController<ReadBookActivity> open(String bookId) {
        StubServer.startForTests();
        // App's start fetches the A/B switch that lets the reader show its banner and feed-ad pages.
        await(() -> InformationAdAbController.getInstance().isShowBannerAd());
        ReadNovelSdk.INSTANCE.init(new ReadNovelConfig("app", null, null, false, false, "http://api.reader.example/", new UiDynamicConfig(), false));
        ReadBookConfig.INSTANCE.setPageAnim(4);
        ContextExtensionsKt.putPrefBoolean(RuntimeEnvironment.getApplication(), "is_Show_guide", true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReadNovelSdk.INSTANCE.openBook(host, bookId);
        // openBook only asks the host to start the reader; the shadow recorded that intent, which
        // is then used to build the real ReadBookActivity.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // visible() attaches the window, so views are laid out and can receive the touches sent by
        // tap.
        return Robolectric.buildActivity(ReadBookActivity.class, intent).setup().visible();
    }

    static ReadBookActivity openAndLoad(String bookId) {
        ReadBookActivity a = open(bookId).get();
        await(() -> Boolean.TRUE.equals(a.getViewModel().getInitSuccess().getValue()));
        return a;
    }

    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share down time t, and the up comes 50 ms later at the same point, so the
        // view sees a click rather than a drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void await(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            // idleFor also moves the looper clock 50 ms per round, so delayed posts run. 400
            // rounds advance up to 20 s of looper time within about 8 s of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
