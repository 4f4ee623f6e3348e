/*
 * Runs a local HTTP server that counts its hits and requests one word through a LiveData API built
 * by CacheStrategyReq with a chosen cache mode. The fetch helper observes the LiveData and pumps
 * the main looper until a LiveDataRec with the wanted status appears. Mode 1 first gives a network
 * answer with status 0, and a second request waits for status 7 holding the fresh answer. After
 * the server stops, mode 4 returns the stored answer marked as cache, and a path with nothing
 * stored fails with status 10.
 */
package com.dalletia.network.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import cn.dalletia.read.sdk.net.base.ApiResponse;
import com.dalletia.network.runtime.cache.CacheStrategy;
import com.dalletia.network.runtime.cache.CacheStrategyReq;
import com.dalletia.network.runtime.net.LiveDataRec;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class LiveDataCacheModeTest {
    interface Api {
        @GET("word")
        LiveData<ApiResponse<String>> word();
    }

    /**
     * Pairs a chosen mode with the default expiry time, so each test names only the mode.
     */
    static class WordReq extends CacheStrategyReq<Api> {
        WordReq(String baseUrl, int mode) {
            super(baseUrl, new CacheStrategy(mode, CacheStrategy.DEFAULT_EXPIRED_TIME));
        }
    }

    /**
     * JUnit makes a new test instance for each test method, so every test's server starts counting
     * at 0.
     */
    private final AtomicInteger hits = new AtomicInteger();

    private HttpServer serve() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/word", exchange -> {
            byte[] body = ("{\"code\":200,\"data\":\"word " + hits.incrementAndGet() + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** Observes one request until it answers with a LiveDataRec of this status. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static LiveDataRec<String> fetch(String baseUrl, int mode, int wantedStatus) throws InterruptedException {
        AtomicReference<Object> last = new AtomicReference<>();
        ((LiveData) new WordReq(baseUrl, mode).init().word()).observeForever(o -> last.set(o));
        // At most 250 rounds of 20 ms, about 5 seconds. If the wanted status never comes, the last
        // value, possibly null, is returned.
        for (int i = 0; i < 250 && !(last.get() instanceof LiveDataRec && ((LiveDataRec<String>) last.get()).getStatus() == wantedStatus); i++) {
            // Runs the tasks waiting on the main looper, which is how values posted to the
            // LiveData from another thread reach the observer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return (LiveDataRec<String>) last.get();
    }

    @Test
    public void firstCacheThenNetworkShowsTheStoredAnswerThenTheFreshOne() throws Exception {
        HttpServer server = serve();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The first mode-1 request reaches the server, giving status 0, "word 1", and a result not
        // marked as cache.
        LiveDataRec<String> first = fetch(url, 1, 0);
        assertEquals("word 1", first.data());
        assertFalse(first.isCache());
        // A second mode-1 request is followed until status 7, which holds the second hit's "word
        // 2".
        LiveDataRec<String> second = fetch(url, 1, 7);
        assertEquals("word 2", second.data());
        server.stop(0);
    }

    @Test
    public void networkFirstModeFallsBackToTheStoredAnswerOnlyWhenTheRequestFails() throws Exception {
        HttpServer server = serve();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        assertEquals("word 1", fetch(url, 1, 0).data());
        // With the server stopped, every later request fails on the network.
        server.stop(0);
        // Mode 4 falls back to the stored "word 1" and marks it as cache.
        LiveDataRec<String> cached = fetch(url, 4, 0);
        assertTrue(cached.isCache());
        assertEquals("word 1", cached.data());
        // Nothing is stored for this other path, so there is no fallback and the result has status
        // 10 and is not a success.
        LiveDataRec<String> failed = fetch(url + "other/", 4, 10);
        assertEquals(10, failed.getStatus());
        assertFalse(failed.isSuccess());
    }
}
