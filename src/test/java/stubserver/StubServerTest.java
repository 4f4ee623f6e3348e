// Checks that the stand-in server for tests answers the app's http and https URLs through the JVM proxy.
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StubServerTest {

    @Test
    public void answersHttpAndHttpsUrlsThroughTheProxy() throws Exception {
        StubServer.startForTests();
        OkHttpClient client = new OkHttpClient();
        Request report = new Request.Builder().url("http://203.0.113.1:8012/pub/report/data?type=read&bookId=4&clickType=BOOK_LIST_ITEM").build();
        try (Response r = client.newCall(report).execute()) {
            assertEquals("{\"code\":200,\"msg\":\"success\",\"data\":\"recorded\"}", r.body().string());
        }
        Request tts = new Request.Builder().url("https://yanxi-api.jd.com/api/voice_algorithm_platform/tts")
                .post(new FormBody.Builder().add("text", "你好").build()).build();
        try (Response r = client.newCall(tts).execute()) {
            assertTrue(r.header("Content-Type").startsWith("audio/wav"));
            assertEquals(44 + 2 * 4000 * 2, r.body().bytes().length);
        }
    }
}
