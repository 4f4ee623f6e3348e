/*
 * Checks that WebViewActivity.start launches WebViewActivity with an intent carrying the URL and
 * title. The test captures the started intent from the caller's shadow and builds the activity
 * from it. The built screen must show the title in the title bar, have its WebView load the URL,
 * and finish when the back view is tapped.
 */
package com.brisafen.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evnevan.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void startOpensThePageUnderItsTitle() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.start(caller, "http://api.evnevan.example/privacy.html", "隐私权政策");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        // Building from the captured intent replays exactly the extras that start put into it.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("隐私权政策", ((TextView) activity.findViewById(R.id.base_title_bar_title)).getText().toString());
        WebView webView = activity.findViewById(R.id.base_web_view);
        assertEquals("http://api.evnevan.example/privacy.html", shadowOf(webView).getLastLoadedUrl());

        Screen.tap(activity.findViewById(R.id.base_title_bar_back));
        assertTrue(activity.isFinishing());
    }
}
