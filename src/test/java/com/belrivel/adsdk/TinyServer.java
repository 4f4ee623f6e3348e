/*
 * Starts a local HttpServer on a free port and points the JVM's http.proxyHost and http.proxyPort
 * at it, so clients that use those properties send requests here whatever host the URL names. Each
 * request body is parsed as a URL-encoded form and stored in lastForms under its path. The request
 * is then answered by the route for that path, or with a 404 and an empty body when no route is
 * set. stop puts back the proxy properties saved at construction, and waitFor polls a condition
 * while pumping the Robolectric main looper.
 */
package com.belrivel.adsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brisafen.http.net.HttpClient;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import okhttp3.OkHttpClient;

/** An in-test HTTP server reached through the JVM proxy setting; answers by request path. */
public class TinyServer {
    /**
     * Keyed by exact request path. The function receives the decoded form and returns the response
     * body. Concurrent maps are used because the server's handler thread and the test thread both
     * touch them.
     */
    public final Map<String, Function<Map<String, String>, String>> routes = new ConcurrentHashMap<>();
    public final Map<String, Map<String, String>> lastForms = new ConcurrentHashMap<>();
    private final HttpServer server;
    /**
     * Read at field initialization, before the constructor overwrites them, so stop can restore
     * them. A null value means the property was unset.
     */
    private final String proxyHost = System.getProperty("http.proxyHost"), proxyPort = System.getProperty("http.proxyPort");

    public TinyServer() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back through getAddress when the
        // proxy port is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = new HashMap<>();
            // Pairs without an '=' are skipped. The split limit of 2 keeps later '=' signs in the
            // value, so "a=b=c" gives key a and value "b=c". An empty body yields a single empty
            // pair and therefore an empty form.
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            // The form is recorded before the route runs, so a test can inspect what was sent even
            // when the answer is a 404.
            lastForms.put(path, form);
            Function<Map<String, String>, String> route = routes.get(path);
            byte[] body = (route == null ? "" : route.apply(form)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(route == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // The ad and A/B clients keep connections to the proxy set before (the stub server App starts with): drop them,
        // once the calls App's start still has on them are done.
        Field client = HttpClient.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        okhttp3.ConnectionPool pool = ((OkHttpClient) client.get(null)).connectionPool();
        // evictAll only removes idle connections, and ones still serving a call stay counted. The
        // loop therefore retries up to 250 times, 20 ms apart, which is about 5 seconds.
        for (int i = 0; i < 250 && pool.connectionCount() > 0; i++) {
            pool.evictAll();
            if (pool.connectionCount() > 0) Thread.sleep(20);
        }
    }

    public void stop() {
        // A delay of 0 stops the server without waiting for exchanges still in progress.
        server.stop(0);
        // Back to the proxy found (the stub server), so later requests of this JVM stay on the machine.
        if (proxyHost == null) System.clearProperty("http.proxyHost");
        else System.setProperty("http.proxyHost", proxyHost);
        if (proxyPort == null) System.clearProperty("http.proxyPort");
        else System.setProperty("http.proxyPort", proxyPort);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up silently after 250 rounds of about 20 ms each, so callers must assert the
        // outcome themselves. The final idle runs work posted after the condition became true.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
