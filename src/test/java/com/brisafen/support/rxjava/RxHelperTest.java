/*
 * Tests RxHelper.handleResult, which turns a BaseResponse into onSuccess data or an onError
 * message on an RxObserver, followed by onFinish. It also tests getErrorMessage. setUp replaces
 * the io and main-thread schedulers with trampoline so the whole chain runs on the test thread and
 * events are complete when subscribe returns. tearDown resets both plugins. One test makes a real
 * Retrofit request to a local HttpServer reached through the proxy properties, and the rest feed
 * hand-built responses through Observable.just.
 */
package com.brisafen.support.rxjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brisafen.support.entity.BaseResponse;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.net.RetrofitApi;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class RxHelperTest {

    /**
     * A Retrofit interface for one endpoint. The base URL comes from RetrofitApi.
     */
    interface Api {
        @GET("/api/cd/hot/words")
        Observable<BaseResponse<List<String>>> hotWords();
    }

    /**
     * Logs the data, "error:" plus the message, and "finish", in the order they arrive.
     */
    static class Recorder<T> extends RxObserver<T> {
        final List<Object> events = new ArrayList<>();

        @Override
        protected void onSuccess(T t) {
            events.add(t);
        }

        @Override
        public void onError(String msg) {
            events.add("error:" + msg);
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @SuppressWarnings("unchecked")
    private static <T> BaseResponse<T> response(String json) {
        // Parsing into the raw BaseResponse class gives data no declared element type. When the
        // JSON has no data field, data stays null.
        return new Gson().fromJson(json, BaseResponse.class);
    }

    private static <T> Recorder<T> run(BaseResponse<T> response, Class<T> clazz) {
        Recorder<T> recorder = new Recorder<>();
        // With trampoline schedulers the chain is synchronous, so the recorder is already filled
        // when run returns.
        Observable.just(response).compose(RxHelper.handleResult(clazz)).subscribe(recorder);
        return recorder;
    }

    @Test
    public void backendAnswerGoesThroughTheProxyAndIsUnwrapped() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> seen = new ArrayList<>();
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestURI().toString());
            byte[] body = "{\"code\":200,\"msg\":\"ok\",\"data\":[\"a\",\"b\"]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Saved so the finally block can restore them.
        String[] found = {System.getProperty("http.proxyHost"), System.getProperty("http.proxyPort")};
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // App's start left connections to the stub server in the client's pool: drop them.
        Field retrofit = RetrofitApi.class.getDeclaredField("sRetrofit");
        retrofit.setAccessible(true);
        // sRetrofit may still be null if nothing has built it yet, in which case there is no pool
        // to clear.
        if (retrofit.get(null) != null) ((OkHttpClient) ((Retrofit) retrofit.get(null)).callFactory()).connectionPool().evictAll();
        try {
            Recorder<List<String>> recorder = new Recorder<>();
            // handleResult with a null class. Data is present in this answer, so no fallback
            // instance is involved.
            RetrofitApi.getServiceApi(Api.class).hotWords().compose(RxHelper.<List<String>>handleResult(null)).subscribe(recorder);
            // Expects exactly the unwrapped list and then finish, with no error event.
            assertEquals(2, recorder.events.size());
            assertEquals(Arrays.asList("a", "b"), recorder.events.get(0));
            assertEquals("finish", recorder.events.get(1));
            // A client talking to a proxy sends the absolute URL, so this confirms both the host
            // and the path of the request.
            assertTrue(seen.contains("http://api.evnevan.example/api/cd/hot/words"));
        } finally {
            // Back to the proxy found (the stub server), so later requests of this JVM stay on the machine.
            if (found[0] == null) System.clearProperty("http.proxyHost");
            else System.setProperty("http.proxyHost", found[0]);
            if (found[1] == null) System.clearProperty("http.proxyPort");
            else System.setProperty("http.proxyPort", found[1]);
            server.stop(0);
        }
    }

    @Test
    public void failedCodeGivesTheServerMessage() {
        // Code 401 is not treated as success, so msg goes to onError and onFinish still follows.
        Recorder<String> recorder = run(response("{\"code\":401,\"msg\":\"请先登录\"}"), null);
        assertEquals(Arrays.asList("error:请先登录", "finish"), recorder.events);
    }

    @Test
    public void missingDataBecomesANewInstanceOfTheClassElseAnError() {
        // Code 200 with no data field. Given a class, a new instance of it is passed to onSuccess.
        // With a null class, onError carries the empty-data message instead.
        Recorder<EmptyBean> withClass = run(response("{\"code\":200}"), EmptyBean.class);
        assertTrue(withClass.events.get(0) instanceof EmptyBean);
        Recorder<String> withoutClass = run(response("{\"code\":200}"), null);
        assertEquals("error:数据为空", withoutClass.events.get(0));
    }

    @Test
    public void successMessageIsToastedOnlyWhenAsked() {
        // The one-argument form shows no toast even though msg is set. Passing true below toasts
        // msg.
        Observable.just(RxHelperTest.<EmptyBean>response("{\"code\":200,\"msg\":\"修改成功\"}"))
                .compose(RxHelper.handleResult(EmptyBean.class)).subscribe(new Recorder<>());
        assertNull(ShadowToast.getLatestToast());
        Observable.just(RxHelperTest.<EmptyBean>response("{\"code\":200,\"msg\":\"修改成功\"}"))
                .compose(RxHelper.handleResult(EmptyBean.class, true)).subscribe(new Recorder<>());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transportFailuresGetReadableMessages() {
        // An IOException maps to the network-failure text, and any other exception maps to the
        // generic failure text.
        assertEquals("网络连接失败，请检查网络", RxHelper.getErrorMessage(new IOException("reset")));
        assertEquals("请求失败", RxHelper.getErrorMessage(new IllegalStateException()));
    }
}
