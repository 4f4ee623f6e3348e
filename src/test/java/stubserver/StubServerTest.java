// Checks that the stand-in server for tests answers the app's http and https URLs through the JVM proxy.
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        Request font = new Request.Builder().url("https://download-cn.example/typeface/Roboto.ttf").build();
        try (Response r = client.newCall(font).execute()) {
            assertEquals("font/ttf", r.header("Content-Type"));
            assertTrue(r.body().bytes().length > 1000);
        }
    }
}
