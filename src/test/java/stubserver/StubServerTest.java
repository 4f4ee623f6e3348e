// Checks that the stand-in server for tests answers the app's http and https URLs through the JVM proxy.
package stubserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalletia.android.feedback.R;
import cn.dalletia.android.feedback.ui.FeedBackHomeActivity;

import com.evnevan.Screen;

import java.io.File;
import java.nio.file.Files;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs under Robolectric because the feedback test drives a real activity and the main looper; the
 * two pure HTTP tests only need the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {
    /**
     * One plain client shared by every test; it names no proxy or host mapping of its own, so
     * these documentation-range IPs and example domains are reached only through the routing
     * StubServer sets up.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Test
    public void answersHttpAndHttpsUrlsThroughTheProxy() throws Exception {
        // Each test starts the server itself before its first request, and no test stops it.
        StubServer.startForTests();
        Request report = new Request.Builder().url("http://203.0.113.1:8012/pub/report/data?type=read&bookId=4&clickType=BOOK_LIST_ITEM").build();
        try (Response r = client.newCall(report).execute()) {
            // Compared as one whole string, so a change in key order or spacing in the server's
            // JSON fails this test.
            assertEquals("{\"code\":200,\"msg\":\"success\",\"data\":\"recorded\"}", r.body().string());
        }
        Request font = new Request.Builder().url("https://download-cn.example/typeface/Roboto.ttf").build();
        try (Response r = client.newCall(font).execute()) {
            assertEquals("font/ttf", r.header("Content-Type"));
            // The size floor only shows that a real font file came back, not an empty or error
            // body.
            assertTrue(r.body().bytes().length > 1000);
        }
    }

    /**
     * The form is alternating name and value pairs, so ("type","reward","index","0") posts
     * type=reward&index=0; an odd count throws on form[i + 1].
     */
    private String post(String path, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        try (Response r = client.newCall(new Request.Builder().url("http://ads.sample.example" + path).post(body.build()).build()).execute()) {
            return r.body().string();
        }
    }

    @Test
    public void adPositionsStartAfterThePlatformThatLedTheSequenceTheClientReported() throws Exception {
        StubServer.startForTests();
        // The regex checks only the first position's platform; the braces and bracket are escaped
        // for the regex, "0" must be a quoted string, and .* accepts the rest.
        String first = "\\{\"code\":\"0\",\"msg\":\"success\",\"data\":\\[\\{\"type\":\"reward\",\"index\":0,\"platform\":\"%s\".*";
        // With no sequence reported yet, google leads.
        assertTrue(post("/pub/adv/position/v/4/s", "type", "reward", "index", "0").matches(String.format(first, "google")));
        // the ad SDK reports the platforms in the order it loads them
        post("/pub/adv/position/up", "type", "reward", "index", "0", "currentSequence", "google,tt");
        // After "google,tt" is reported, the first position moves on to tt, the platform after the
        // one that led.
        assertTrue(post("/pub/adv/position/v/4/s", "type", "reward", "index", "0").matches(String.format(first, "tt")));
        post("/pub/adv/position/up", "type", "reward", "index", "0", "currentSequence", "tt,google");
        // After "tt,google", it moves back to google, so the order follows the latest report, not
        // a fixed rotation.
        assertTrue(post("/pub/adv/position/v/4/s", "type", "reward", "index", "0").matches(String.format(first, "google")));
    }

    @Test
    public void feedbackPictureIsFetchedBackByTheNameTheAppReports() throws Exception {
        StubServer server = StubServer.startForTests();
        FeedBackHomeActivity activity = Robolectric.buildActivity(FeedBackHomeActivity.class).setup().get();
        // The PNG is kept so the bytes fetched back can be compared with it exactly.
        byte[] png = Store.qrPng("书架截图");
        File picture = new File(activity.getCacheDir(), "shot.png");
        Files.write(picture.toPath(), png);
        // The first picture slot opens a dialog, whose album choice starts a picker for a result.
        Screen.tap(((RecyclerView) activity.findViewById(R.id.rv_pic)).getChildAt(0).findViewById(R.id.iv_pic));
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker is answered with the cache file's URI, as if the user had chosen it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ((EditText) activity.findViewById(R.id.et_content)).setText("书架截图里少了一本书");
        Screen.tap(activity.findViewById(R.id.tv_submit));
        // Polls for up to 250 × 20 ms (about 5 s), idling the main looper so posted callbacks run,
        // and takes the activity finishing as the sign that the submit is done.
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String name;
        // Read under the store's lock, the same lock Paid takes, because the newest feedback entry
        // is the one just sent.
        synchronized (server.store) {
            name = server.store.feedback.get(server.store.feedback.size() - 1).pictures.get(0);
        }
        // Fetched from a different host than the report URL above, by the stored name alone.
        try (Response r = client.newCall(new Request.Builder().url("http://203.0.113.2:8012/pub/feedback/pic/" + name).build()).execute()) {
            assertEquals(200, r.code());
            assertEquals("image/png", r.header("Content-Type"));
            assertArrayEquals(png, r.body().bytes());
        }
    }
}
