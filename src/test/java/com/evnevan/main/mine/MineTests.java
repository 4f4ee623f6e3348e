/*
 * Shared helpers for the mine-screen tests. enableClicks turns ButterKnife's static debounce flag
 * back on through reflection. await polls a condition while draining the Robolectric main looper,
 * so results that background work posts there can arrive before a test asserts.
 */
package com.evnevan.main.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

final class MineTests {
    /** ButterKnife's click debounce is static: a click in an earlier test whose looper was reset leaves it off. */
    static void enableClicks() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Tries up to 400 times with a 20 ms sleep after each looper drain, so about eight seconds,
     * and then asserts the condition once more so a timeout fails the test.
     */
    static void await(BooleanSupplier done) {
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
}
