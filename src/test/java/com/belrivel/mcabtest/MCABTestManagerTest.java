/*
 * Tests MCABTestManager's A/B config fetch against a TinyServer route at PATH that answers with
 * JSON encrypted by encrypt. fetch clears the results and recorded forms, then starts
 * getOkHttpAbTestConfig. It waits until a callback has fired and the server has recorded the
 * request, then sleeps 300 ms and pumps the looper so that late work settles. setUp runs one
 * throwaway fetch, then wipes the mc_ab_test preferences and evicts pooled connections, so each
 * test starts without a cached value.
 */
package com.belrivel.mcabtest;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.belrivel.adsdk.TinyServer;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpCallback;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpDisposable;
import com.brisafen.http.net.HttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class MCABTestManagerTest {
    /**
     * The path where the A/B request is expected. serve installs its answer here, and fetch waits
     * for a form recorded under it.
     */
    private static final String PATH = "/pub/experiment/version/v/3/s";
    private TinyServer server;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Created before init, so the proxy properties already point at this server when the
        // manager sends its first request.
        server = new TinyServer();
        MCABTestManager.instance().init(RuntimeEnvironment.getApplication());
        // App.onCreate sends its own A/B requests: let them land before the test's, and drop what they cached and the
        // connections they keep open to the proxy that was set then.
        fetch("settle");
        RuntimeEnvironment.getApplication().getSharedPreferences("mc_ab_test", Context.MODE_PRIVATE).edit().clear().commit();
        Field client = HttpClient.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        ((OkHttpClient) client.get(null)).connectionPool().evictAll();
    }

    @After
    public void tearDown() {
        // Restores the proxy properties so later tests in this JVM are not routed to a stopped
        // server.
        server.stop();
    }

    static String encrypt(String json) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Arrays.copyOf truncates or zero-pads the UTF-8 bytes of the key string to 16 bytes,
        // which gives AES-128. ECB mode with PKCS5 padding is used, and the ciphertext is returned
        // as Base64.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf("AES_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8), 16), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
    }

    private void serve(String json) throws Exception {
        String body = encrypt(json);
        // The body is encrypted once here, and the route returns it for every request whatever the
        // form holds.
        server.routes.put(PATH, form -> body);
    }

    private void fetch(String tag) throws InterruptedException {
        fetch(tag, true);
    }

    private void fetch(String tag, boolean useCache) throws InterruptedException {
        results.clear();
        server.lastForms.clear();
        // The arguments are the tag, a version string that the server sees as the "value" form
        // field, and whether a cached result may answer.
        MCABTestManager.getOkHttpAbTestConfig(tag, "1.0", useCache, new OkHttpCallback() {
            @Override
            public void onStart(OkHttpDisposable disposable) {
            }

            @Override
            public void onSuccess(String string) {
                results.add("ok " + string);
            }

            @Override
            public void onError(String error) {
                results.add("error " + error);
            }
        });
        // A cached answer can reach the callback before the request reaches the server, so the
        // helper waits for both.
        TinyServer.waitFor(() -> !results.isEmpty() && server.lastForms.containsKey(PATH));
        Thread.sleep(300);
        TinyServer.waitFor(() -> true);
    }

    @Test
    public void abValueComesFromServerThenFromCacheWhileCacheRefreshes() throws Exception {
        serve("{\"code\":\"0\",\"msg\":\"\",\"data\":{\"open\":1}}");
        fetch("qyb_login_display");
        // The integer 1 in data reaches the callback as 1.0, and the assertion pins that exact
        // text.
        assertEquals(Arrays.asList("ok {\"open\":1.0}"), results);
        assertEquals("qyb_login_display", server.lastForms.get(PATH).get("experimentTag"));
        // Checks that the tag and version arrive as the experimentTag and value form fields.
        assertEquals("1.0", server.lastForms.get(PATH).get("value"));

        serve("{\"code\":\"0\",\"msg\":\"\",\"data\":{\"open\":2}}");
        // With the cache allowed, this call is answered from the open-1 value stored earlier,
        // while its request fetches open 2 and updates the cache. The third call then sees 2.
        fetch("qyb_login_display");
        assertEquals(Arrays.asList("ok {\"open\":1.0}"), results);
        fetch("qyb_login_display");
        assertEquals(Arrays.asList("ok {\"open\":2.0}"), results);
    }

    @Test
    public void serverRefusalReachesCallerThatAsksWithoutCache() throws Exception {
        serve("{\"code\":\"1\",\"msg\":\"实验不存在\",\"data\":null}");
        // With useCache false the server is the only source. A code other than "0" delivers msg to
        // onError.
        fetch("qyb_unknown", false);
        assertEquals(Arrays.asList("error 实验不存在"), results);
    }
}
