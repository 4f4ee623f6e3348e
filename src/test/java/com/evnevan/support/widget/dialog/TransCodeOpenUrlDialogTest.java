/*
 * Walks the app from launch to the transcode dialog on the last bottom tab, types a book URL, and
 * checks the reader's launch intent and the dialog's reset state; NovelSiteProxy.ready runs first
 * so the transcode config is loaded through the stub server.
 */
package com.evnevan.support.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brisafen.support.widget.tab.BottomTabLayout;
import com.evnevan.MaJiaActivity;
import com.evnevan.R;
import com.evnevan.Screen;
import com.evnevan.StartTest;
import com.xa.transcode.NovelSiteProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Mine -> UpdateBookTransCodeEvent -> TransCodeOpenUrlDialog (shown by TabBookShelfFragment) -> the typed URL preloaded, then opened in the reader. */
@RunWith(RobolectricTestRunner.class)
public class TransCodeOpenUrlDialogTest {

    @Test
    public void typedUrlOpensInTheReader() throws Exception {
        NovelSiteProxy.ready();
        MaJiaActivity a = StartTest.start(true);
        // The last tab's index is the child count minus one; with five tabs that is index 4.
        StartTest.tab(a, ((BottomTabLayout) a.findViewById(R.id.mBottomTabLayout)).getChildCount() - 1);
        Screen.tap(a.findViewById(R.id.layout_transcode));
        // The dialog is taken as the most recently shown one.
        TransCodeOpenUrlDialog dialog = (TransCodeOpenUrlDialog) ShadowDialog.getLatestDialog();
        TextView open = dialog.findViewById(R.id.open_url);
        EditText input = dialog.findViewById(R.id.trans_url_input);
        // The open control stays disabled while the input is empty and becomes enabled once text
        // is set.
        assertFalse(open.isEnabled());
        input.setText("http://www.plainnovel.example/book/1/");
        assertTrue(open.isEnabled());
        Screen.tap(open);
        // getNextStartedActivity removes the intent it returns, so the one found inside the
        // polling lambda is kept in a one-slot array that the lambda can write to.
        Intent[] next = {null};
        NovelSiteProxy.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals("http://www.plainnovel.example/book/1/", next[0].getStringExtra("READ_BOOK_URL"));
        assertFalse(dialog.isShowing());
        // After opening, the input is cleared and the open control is disabled again.
        assertEquals("", input.getText().toString());
        assertFalse(open.isEnabled());
    }
}
