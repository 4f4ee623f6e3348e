package com.evnevan.support.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.widget.ReadNovelPreLoadCallBack;

import com.evnevan.R;
import com.xa.transcode.NovelSiteProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * M11: Mine -> UpdateBookTransCodeEvent -> TransCodeOpenUrlDialog -> reader. The dialog is driven
 * the way TabBookShelfFragment (its event subscriber) builds it: the typed URL is preloaded, then opened.
 */
@RunWith(RobolectricTestRunner.class)
public class TransCodeOpenUrlDialogTest {

    @Test
    public void typedUrlOpensInTheReader() throws Exception {
        NovelSiteProxy.ready();
        NovelSiteProxy.readNovelSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] opened = {null};
        TransCodeOpenUrlDialog dialog = new TransCodeOpenUrlDialog(activity);
        dialog.setOnClickDisagreeListener(url -> ReadNovelSdk.INSTANCE.proLoadTransCodeBook(url, new ReadNovelPreLoadCallBack() {
            @Override
            public void success() {
                ReadNovelSdk.INSTANCE.openTransCodeBook(activity, url);
                dialog.dismiss();
            }

            @Override
            public void error() {
                opened[0] = "error";
            }
        }));
        dialog.show();
        TextView open = dialog.findViewById(R.id.open_url);
        EditText input = dialog.findViewById(R.id.trans_url_input);
        assertFalse(open.isEnabled());
        input.setText("http://www.plainnovel.example/book/1/");
        assertTrue(open.isEnabled());
        open.performClick();
        Intent[] next = {null};
        NovelSiteProxy.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null || opened[0] != null);
        assertEquals("http://www.plainnovel.example/book/1/", next[0].getStringExtra("READ_BOOK_URL"));
        assertFalse(dialog.isShowing());
        assertEquals("", input.getText().toString());
        assertFalse(open.isEnabled());
    }
}
