/*
 * Tests that a BaseDialog subclass, configured in its constructor with a layout, bottom gravity,
 * half width and wrap-content height, runs initView only once across two shows. It also checks
 * that the shown window carries that gravity and width and that the cancel flag set before showing
 * holds.
 */
package com.brisafen.support.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.brisafen.base.R;
import com.brisafen.support.widget.dialog.BaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

    /**
     * Counts initView calls so the test can tell whether a second show runs the view setup again.
     */
    static class CountingDialog extends BaseDialog {
        int initCount;

        CountingDialog(Activity activity) {
            super(activity);
            // width(0.5f) is checked below as half the display width, so a 1080-pixel-wide display
            // gives a window 540 pixels wide.
            setView(R.layout.base_dialog_picture_pick).gravity(Gravity.BOTTOM).width(0.5f).height(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected void initView() {
            initCount++;
        }
    }

    @Test
    public void firstShowInflatesSizesAndInitsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountingDialog dialog = new CountingDialog(activity);
        // Set before the first show; the last assertion reads it back as not cancelable.
        dialog.setCanceled(false);
        dialog.show();
        // Dismissing and showing again is what lets the count of 1 prove that initView does not
        // run on each show.
        dialog.dismiss();
        dialog.show();
        assertEquals(1, dialog.initCount);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        assertEquals(Gravity.BOTTOM, lp.gravity);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 2, lp.width);
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
