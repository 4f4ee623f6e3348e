package com.xa.transcode;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import stubserver.NovelSites;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts stubserver.StubServer when it is on the class path; until then a local proxy target (plain
 * http only) serves stubserver.NovelSites. https (CONNECT) is refused, so nothing leaves the machine.
 */
final class NovelSiteProxy {
    static boolean started;

    static synchronized void start() throws Exception {
        if (started) return;
        started = true;
        try {
            Class.forName("stubserver.StubServer").getMethod("startForTests").invoke(null);
            return;
        } catch (ClassNotFoundException notMergedYet) {
            // fall through to the local proxy
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() == null ? "" : uri.getHost() + (uri.getPort() == -1 ? "" : ":" + uri.getPort());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                in.transferTo(body);
            }
            String text = "CONNECT".equals(ex.getRequestMethod()) ? null
                    : NovelSites.handle(host, uri.getRawPath(), uri.getRawQuery(), body.toString(StandardCharsets.UTF_8));
            byte[] out = (text == null ? "not found" : text).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", NovelSites.CONTENT_TYPE);
            ex.sendResponseHeaders(text == null ? 404 : 200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        String port = String.valueOf(server.getAddress().getPort());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
    }

    /** Runs the main looper until the condition holds (at most 30 s). */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
