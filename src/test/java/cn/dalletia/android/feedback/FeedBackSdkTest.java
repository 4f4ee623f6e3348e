/*
 * Drives the feedback SDK's screens under Robolectric against a local HTTPS server that logs every
 * request and answers each path with a JSON body the test puts in a map. Requests reach that
 * server through a small CONNECT tunnel, which the class sets as the JVM's https proxy; once the
 * class is done, the earlier proxy settings come back. Before each test, the HTTP client's pooled
 * connections are dropped, the replies and the request log are cleared, the unread-count reply is
 * set and the SDK is initialised again. Tests tap views, poll with waitFor while the main looper
 * runs, and assert on the logged request lines, toasts and view state.
 */
package cn.dalletia.android.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dalletia.android.feedback.support.FeedBackConfig;
import cn.dalletia.android.feedback.ui.FeedBackHomeActivity;
import cn.dalletia.android.feedback.ui.FeedHistoryActivity;
import cn.dalletia.android.feedback.widget.MySmartRefreshLayout;

import com.belrivel.simple.http.net.HttpClient;
import com.evnevan.Screen;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import okhttp3.OkHttpClient;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

// The JDK's TLS serves the feedback hosts here; Conscrypt, once installed, breaks its first handshake.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class FeedBackSdkTest {
    /**
     * TLS-only server; every path reaches the one handler below.
     */
    private static HttpsServer sServer;
    private static ServerSocket sTunnel;
    /**
     * Maps a request path, without its query, to the JSON body sent back. It is concurrent because
     * the server's threads read it while tests write it.
     */
    private static final Map<String, String> sReplies = new ConcurrentHashMap<>();
    /**
     * One entry per request: the Host header, then the request URI with its query, a space, and
     * the body as UTF-8. Tests match on its start or its content.
     */
    private static final List<String> sRequests = new CopyOnWriteArrayList<>();
    /**
     * The https proxy properties seen when the class starts, null where unset; stopServer restores
     * them.
     */
    private static String sProxyHost, sProxyPort;

    @BeforeClass
    public static void startServer() throws Exception {
        // The feedback hosts are reached over https: this server takes TLS only, on the stub server's key
        // (its certificate names the feedback hosts), behind a CONNECT proxy that the requests tunnel through.
        StubServer.startForTests();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        // The trust store's password is read from a system property; if that property is unset,
        // toCharArray throws before anything starts.
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        // With null trust managers and random source, the server asks for no client certificate
        // and uses the default randomness.
        tls.init(kmf.getKeyManagers(), null, null);
        // Port 0 lets the system pick a free port; the tunnel later reads it back through
        // getAddress.
        sServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        sServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        sServer.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // The whole request body is buffered before a reply is chosen, and reading stops once
            // read returns 0 or -1.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            String path = exchange.getRequestURI().getPath();
            sRequests.add(exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI() + " " + body.toString("UTF-8"));
            // The lookup uses the path alone, so one reply serves every page of a listing,
            // whatever its query. Unknown paths get {"code":404} in the body.
            String reply = sReplies.getOrDefault(path, "{\"code\":404}");
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // The HTTP status is always 200, so the SDK sees a missing reply only through the code
            // field of the JSON.
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        sServer.start();
        // Loopback-only listener with a backlog of 50; its port becomes the https proxy port
        // below.
        sTunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // One accept loop serves every connection in turn. It ends when stopServer closes sTunnel
        // and accept throws.
        Thread accept = new Thread(() -> {
            try {
                while (true) tunnel(sTunnel.accept());
            } catch (IOException closed) {
                // the class is done
            }
        });
        // Daemon threads here and in copy keep no test JVM alive after the tests end.
        accept.setDaemon(true);
        accept.start();
        sProxyHost = System.getProperty("https.proxyHost");
        sProxyPort = System.getProperty("https.proxyPort");
        // From here on, https requests of this JVM go through the tunnel. That is why setUp drops
        // connections pooled on the earlier route.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(sTunnel.getLocalPort()));
    }

    /** Answers a CONNECT, then copies the bytes both ways between the client and the server. */
    private static void tunnel(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        // Reads the CONNECT request a byte at a time, shifting each byte into the int so it holds
        // only the last four. The loop stops once those are CR LF CR LF, the blank line ending the
        // headers, or at end of stream. For example, after "\r\n\r" last ends in 0x0d0a0d, and the
        // next 0x0a makes it 0x0d0a0d0a. The host named in the request is ignored: every tunnel
        // leads to sServer.
        for (int last = 0, c; last != 0x0d0a0d0a && (c = in.read()) >= 0; ) {
            last = last << 8 | c;
        }
        // Whatever the client sends after this reply is its TLS handshake, which is relayed
        // unread.
        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
        Socket server = new Socket(InetAddress.getLoopbackAddress(), sServer.getAddress().getPort());
        // One copier thread runs in each direction. Each closes the socket it writes to when its
        // source ends, and that also ends the opposite direction.
        copy(in, server.getOutputStream(), server);
        copy(server.getInputStream(), client.getOutputStream(), client);
    }

    private static void copy(InputStream from, OutputStream to, Socket closeAfter) {
        Thread t = new Thread(() -> {
            try (Socket s = closeAfter) {
                // transferTo blocks until end of stream or an IOException; either way,
                // try-with-resources closes closeAfter.
                from.transferTo(to);
            } catch (IOException closed) {
                // the other side is gone
            }
        });
        t.setDaemon(true);
        t.start();
    }

    @AfterClass
    public static void stopServer() throws IOException {
        // Back to the proxy found (the stub server), so later requests of this JVM stay on the machine.
        if (sProxyHost == null) System.clearProperty("https.proxyHost");
        else System.setProperty("https.proxyHost", sProxyHost);
        if (sProxyPort == null) System.clearProperty("https.proxyPort");
        else System.setProperty("https.proxyPort", sProxyPort);
        // stop(0) does not wait for exchanges still in progress.
        sServer.stop(0);
        sTunnel.close();
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        // The client keeps connections through the proxy set before (the stub server App starts with): drop them.
        Field client = HttpClient.class.getDeclaredField("mOkHttpClient");
        client.setAccessible(true);
        ((OkHttpClient) client.get(HttpClient.get())).connectionPool().evictAll();
        sReplies.clear();
        sRequests.clear();
        // Every test gets an unread count of 2 from this path. The unread-count test waits for
        // exactly that value.
        sReplies.put("/pub/feedback/not/see", "{\"code\":200,\"data\":2}");
        FeedBackSdk.instance().init(RuntimeEnvironment.getApplication(), new FeedBackConfig.Builder()
                .appId("10").machine("m1").version("1.0").provider(".feedback.fileprovider").build());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times with 20 ms sleeps, about 5 s in all, idling the main looper each
        // round so posted callbacks run. The final assert fails if done is still false.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String lastToastText() {
        // The toast's text is read from the textItem view inside its custom layout.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textItem)).getText().toString();
    }

    @Test
    public void submitSendsTextAndPhoneAndFinishes() throws Exception {
        sReplies.put("/pub/feedback/report", "{\"code\":200,\"data\":7}");
        FeedBackHomeActivity activity = Robolectric.buildActivity(FeedBackHomeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText("书架打不开");
        ((EditText) activity.findViewById(R.id.et_num)).setText("13800000000");
        // A successful submit is expected to finish the activity, which is the signal waited for
        // below.
        Screen.tap(activity.findViewById(R.id.tv_submit));
        waitFor(activity::isFinishing);
        // Picks the report request by host, port and path. orElse("") makes the next assert fail,
        // showing an empty message, instead of throwing.
        String report = sRequests.stream().filter(r -> r.startsWith("203.0.113.2:8012/pub/feedback/report"))
                .findFirst().orElse("");
        assertTrue(report, report.contains("\"description\":\"书架打不开\"") && report.contains("\"mobile\":\"13800000000\""));
        assertEquals("反馈成功，感谢您的建议", lastToastText());
    }

    @Test
    public void pickedPictureIsUploadedThenBoundToTheReport() throws Exception {
        sReplies.put("/pub/feedback/report", "{\"code\":200,\"data\":7}");
        sReplies.put("/pub/feedback/pic/upload", "{\"code\":200,\"data\":\"pic-1\"}");
        sReplies.put("/pub/feedback/pic/report", "{\"code\":200}");
        FeedBackHomeActivity activity = Robolectric.buildActivity(FeedBackHomeActivity.class).setup().get();
        // A three-byte file in the cache directory; its name must appear in the multipart upload.
        File picture = new File(activity.getCacheDir(), "shot.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        RecyclerView pics = activity.findViewById(R.id.rv_pic);
        // Idling lets the RecyclerView lay out its cells, so the first one exists to be tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Screen.tap(pics.getChildAt(0).findViewById(R.id.iv_pic));
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Hands the file's URI back to the activity as the result of the pick it started.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ((EditText) activity.findViewById(R.id.et_content)).setText("截图里的错字");
        Screen.tap(activity.findViewById(R.id.tv_submit));
        waitFor(activity::isFinishing);
        // The upload must name the file in its multipart body. The id returned by the upload
        // (pic-1, with .jpg appended) and the report id 7 must then appear together in the
        // pic/report body.
        assertTrue(sRequests.stream().anyMatch(r -> r.startsWith("203.0.113.2:8012/pub/feedback/pic/upload")
                && r.contains("filename=\"shot.jpg\"")));
        assertTrue(sRequests.stream().anyMatch(r -> r.contains("/pub/feedback/pic/report")
                && r.contains("\"pictures\":\"pic-1.jpg\"") && r.contains("\"id\":7")));
    }

    @Test
    public void emptyContentIsRefusedWithToast() throws Exception {
        FeedBackHomeActivity activity = Robolectric.buildActivity(FeedBackHomeActivity.class).setup().get();
        Screen.tap(activity.findViewById(R.id.tv_submit));
        // The toast is checked right after the tap, with no wait, and no report request may have
        // been sent.
        assertEquals("请输入反馈内容", lastToastText());
        assertFalse(activity.isFinishing());
        assertTrue(sRequests.stream().noneMatch(r -> r.contains("/pub/feedback/report")));
    }

    @Test
    public void unreadCountReachesHostCallbackAndShowsDot() throws Exception {
        // An array so the lambda can write to it; -1 means the callback has not run yet.
        int[] count = {-1};
        FeedBackSdk.instance().setFeedCallback(n -> count[0] = n);
        FeedBackSdk.instance().getUnCheckFeedNum();
        // Waits for the callback to deliver the count of 2 served by the path set in setUp.
        waitFor(() -> count[0] == 2);
        FeedBackHomeActivity activity = Robolectric.buildActivity(FeedBackHomeActivity.class).setup().get();
        View dot = activity.findViewById(R.id.tv_feed_status);
        // waitFor leaves room for a request the home screen may make before it shows the dot.
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        // The SDK instance is shared across tests, so the callback is cleared to stop it writing
        // into this test's array later.
        FeedBackSdk.instance().setFeedCallback(null);
    }

    @Test
    public void historyShowsRepliesThenLoadsMoreUntilEmpty() throws Exception {
        // First item has a reply and replyStatus 2; the second has replyStatus 1 and no reply.
        sReplies.put("/pub/feedback/list", "{\"code\":200,\"data\":[{\"description\":\"闪退\",\"createTime\":\"2026-12-01\","
                + "\"replyMessage\":\"已修复\",\"replyStatus\":2},{\"description\":\"字体\",\"replyStatus\":1}]}");
        FeedHistoryActivity activity = Robolectric.buildActivity(FeedHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_feed);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The list is measured and laid out by hand so that it binds child views for the checks
        // below.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View first = list.getChildAt(0);
        assertEquals("已修复", ((TextView) first.findViewById(R.id.tv_reply)).getText().toString());
        // The status view is shown for the item with replyStatus 2 and hidden for replyStatus 1.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_status).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_status).getVisibility());

        // The key is the same path, so the next list request, whatever its page, gets an empty
        // page.
        sReplies.put("/pub/feedback/list", "{\"code\":200,\"data\":[]}");
        MySmartRefreshLayout refresh = activity.findViewById(R.id.smart_fresh_layout);
        refresh.autoLoadMore();
        // Waits for the load-more request carrying page=2. The count staying at 2 shows that the
        // empty page added nothing.
        waitFor(() -> sRequests.stream().anyMatch(r -> r.contains("/pub/feedback/list?") && r.contains("page=2")));
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
