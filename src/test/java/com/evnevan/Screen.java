package com.evnevan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The tests' finger on the 1080x1920 screen (robolectric.properties): a tap is a touch sent through
 * the view's window at the centre of what is drawn of the view, so it reaches whatever lies on top there.
 */
public final class Screen {

    public static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        Rect drawn = new Rect();
        assertTrue(v + " is not shown", v.isShown());
        assertTrue(v + " is not drawn on the screen", v.getGlobalVisibleRect(drawn) && drawn.width() > 0 && drawn.height() > 0);
        tapAt(v.getRootView(), drawn.exactCenterX(), drawn.exactCenterY());
    }

    /** A touch at (x, y) of the window whose root this is. */
    public static void tapAt(View root, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes the window as drawn (GraphicsMode NATIVE) to a PNG, to look at. */
    public static void shot(View root, String file) throws IOException {
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
