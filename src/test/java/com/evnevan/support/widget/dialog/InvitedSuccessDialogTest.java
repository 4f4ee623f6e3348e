/*
 * Drives an invited-success dialog on a bare Robolectric activity and checks that its confirm
 * control both dismisses it and fires the confirm listener, while its close control only dismisses
 * it.
 */
package com.evnevan.support.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evnevan.R;
import com.evnevan.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class InvitedSuccessDialogTest {

    @Test
    public void confirmDismissesThenRunsTheListenerAndCloseOnlyDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The bare activity gets the app theme before the dialog is built from it.
        activity.setTheme(R.style.AppTheme);
        AtomicInteger confirmed = new AtomicInteger();
        InvitedSuccessDialog dialog = new InvitedSuccessDialog(activity);
        // The listener type must return a value, so the lambda returns null after counting the
        // call; the counter is what the assertions read.
        dialog.setOnConfirmListener(() -> {
            confirmed.incrementAndGet();
            return null;
        });
        dialog.show();
        assertTrue(dialog.isShowing());
        Screen.tap(dialog.findViewById(R.id.tv_confirm));
        assertFalse(dialog.isShowing());
        assertEquals(1, confirmed.get());

        // The same dialog is shown again after dismissal, so the close check starts from a showing
        // dialog with the count already at one.
        dialog.show();
        Screen.tap(dialog.findViewById(R.id.iv_close));
        assertFalse(dialog.isShowing());
        assertEquals(1, confirmed.get());
    }
}
