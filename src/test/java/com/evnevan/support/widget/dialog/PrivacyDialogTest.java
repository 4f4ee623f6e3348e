/*
 * Shows the privacy dialog and inspects its body text: exactly two clickable spans must cover the
 * two policy phrases taken from string resources, and tapping agree must dismiss the dialog.
 */
package com.evnevan.support.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.evnevan.R;
import com.evnevan.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {

    @Test
    public void bothPolicyPhrasesAreLinksAndAgreeCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        PrivacyDialog dialog = new PrivacyDialog(activity);
        dialog.show();
        // The cast to Spanned throws a ClassCastException if the text view holds unstyled text, so
        // a body without links fails here.
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.content_tv)).getText();
        // Spans are collected across the whole text; the asserts below expect the privacy phrase
        // in the first array slot and the user-agreement phrase in the second.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals(activity.getString(R.string.privacy_dialog_privacy_words),
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals(activity.getString(R.string.privacy_dialog_user_words),
                text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        Screen.tap(dialog.findViewById(R.id.agree_tv));
        assertFalse(dialog.isShowing());
    }
}
