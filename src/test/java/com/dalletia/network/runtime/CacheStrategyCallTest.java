/*
 * Starts a local HTTP server that counts its hits and puts the hit number in each answer. It then
 * builds a Retrofit API whose calls pass through IBaseResponseCallAdapterFactory with cache mode
 * 3. Fetching twice and seeing the same text with only one hit shows that the second answer came
 * from the stored response.
 */
package com.dalletia.network.runtime;

import static org.junit.Assert.assertEquals;

import cn.dalletia.read.sdk.net.base.ApiResponse;
import com.dalletia.network.runtime.cache.CacheStrategy;
import com.dalletia.network.runtime.cache.lru.LruCacheManager;
import com.dalletia.network.runtime.net.coroutines.IBaseResponseCallAdapterFactory;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class CacheStrategyCallTest {
    interface Api {
        @GET("word")
        Call<ApiResponse<String>> word();
    }

    /**
     * Enqueues the call and blocks for up to 5 seconds on a one-slot queue. It returns the data
     * field, "" for a null body, "failure" if the call fails, or null if nothing arrives in time.
     */
    private static String fetch(Api api) throws InterruptedException {
        ArrayBlockingQueue<String> result = new ArrayBlockingQueue<>(1);
        api.word().enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                result.offer(response.body() == null ? "" : response.body().getData());
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                result.offer("failure");
            }
        });
        return result.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void cacheModeAnswersFromTheStoredResponseWhileItIsFresh() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/word", exchange -> {
            // The counter goes up on each request that reaches the server, so the body shows which
            // request served it: the first gives "hello 1".
            byte[] body = ("{\"code\":200,\"data\":\"hello " + hits.incrementAndGet() + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // A fresh temporary directory means no entry from an earlier run can answer the first
        // request.
        LruCacheManager.init(Files.createTempDirectory("cache").toFile(), 1, 1, 1024L * 1024, false);
        Thread.sleep(200);
        Api api = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new IBaseResponseCallAdapterFactory(new CacheStrategy(3, CacheStrategy.DEFAULT_EXPIRED_TIME)))
                .build().create(Api.class);
        assertEquals("hello 1", fetch(api));
        // The same text with a hit count still at 1 shows the server was not contacted again.
        assertEquals("hello 1", fetch(api));
        assertEquals(1, hits.get());
        server.stop(0);
    }
}
