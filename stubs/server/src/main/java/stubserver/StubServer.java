// Stand-in server for tests and the start command: one HTTP proxy endpoint (plain, proxy-form and
// CONNECT + TLS) that answers every backend the app's code names, routed by host and path.
package stubserver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Runs one loopback proxy for plain, proxy-form and CONNECT requests: a CONNECT gets a 200 reply,
 * then the same socket is wrapped in server-side TLS, using a keystore that the JDK's keytool
 * makes for the names in SAN, and later requests are read with that host passed to Http.read.
 * route tries SecurityKitServers, then the host and path rules, then NovelSites, then AppApi, and
 * ends in a JSON 404; a RuntimeException thrown while routing becomes a JSON 500. startForTests
 * creates one shared instance and points this JVM's proxy properties and default TLS trust at it,
 * while main prints those options instead.
 */
public final class StubServer {
    private static final String PASS = "stubpass";
    private static final String SAN = "dns:*.example,dns:*.sample.example,dns:*.jd.com,"
            + "dns:download-cn.example,dns:download-en.example,dns:yanxi-api.jd.com,dns:neuhub.jd.com,"
            + "dns:auth.example,dns:analytics.example,dns:timeserver.example,dns:pdf-service.example,"
            + "dns:www.biquzw.la,dns:www.18ys.net,dns:www.ibiquges.com,dns:www.shuhui8.com,dns:www.silukex.com,"
            + "dns:www.tycqzw.la,dns:www.yiruan.la,dns:m.121du.net,dns:m.sm.cn,dns:m.sogou.com,dns:so.toutiao.com,"
            + "dns:www.so.com,dns:www.baidu.com,dns:cn.bing.com,"
            + "dns:api.evnevan.example,ip:203.0.113.1,ip:203.0.113.2,dns:localhost,ip:127.0.0.1";
    private static StubServer instance;

    public final int port;
    final Store store = new Store();
    private final ServerSocket server;
    private final SSLContext serverTls;
    private final File keystore;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });

    private StubServer(int port, InetAddress bind) throws Exception {
        keystore = makeKeystore();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        serverTls = SSLContext.getInstance("TLS");
        serverTls.init(kmf.getKeyManagers(), null, null);
        server = new ServerSocket(port, 50, bind);
        this.port = server.getLocalPort();
        pool.execute(this::acceptLoop);
    }

    /** Starts the server once on a free loopback port and points this JVM's http(s) proxy and trust at it. */
    public static synchronized StubServer startForTests() {
        try {
            if (instance == null) instance = new StubServer(0, InetAddress.getLoopbackAddress());
            instance.useAsProxy();
            return instance;
        } catch (Exception e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    /** The code the last SMS to this mobile carried (what a user would read on the phone). */
    public static String lastSmsCode(String mobile) {
        return instance == null ? null : instance.store.smsCodes.get(mobile);
    }

    /** Sets the A/B value the server hands out for an experiment tag (for tests of each branch). */
    public static void setExperiment(String tag, String variable) {
        StubServer s = startForTests();
        synchronized (s.store) {
            s.store.app.getAsJsonObject("experiments").addProperty(tag, variable);
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089, InetAddress.getLoopbackAddress());
        instance = s;
        System.out.println("stub server on 127.0.0.1:" + s.port + "; JVM options: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + s.port + " -Djavax.net.ssl.trustStore=" + s.keystore
                + " -Djavax.net.ssl.trustStorePassword=" + PASS + " -Djavax.net.ssl.trustStoreType=PKCS12");
        Thread.currentThread().join();
    }

    private void useAsProxy() throws Exception {
        String p = String.valueOf(port);
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", p);
        }
        System.setProperty("javax.net.ssl.trustStore", keystore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, PASS.toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
    }

    private static File makeKeystore() throws Exception {
        File dir = Files.createTempDirectory("stubserver").toFile();
        File f = new File(dir, "stub.p12");
        Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
                "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=stubserver", "-ext", "SAN=" + SAN, "-storetype", "PKCS12",
                "-keystore", f.getPath(), "-storepass", PASS, "-keypass", PASS).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool: " + out);
        f.deleteOnExit();
        dir.deleteOnExit();
        return f;
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                pool.execute(() -> serve(s, null));
            } catch (IOException ignored) {
            }
        }
    }

    private void serve(Socket s, String tunnelHost) {
        try (Socket sock = s) {
            InputStream in = new BufferedInputStream(sock.getInputStream());
            OutputStream out = sock.getOutputStream();
            while (true) {
                Http.Req req = Http.read(in, tunnelHost);
                if (req == null) return;
                if ("CONNECT".equals(req.method)) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    // The client sends nothing before this reply, so no bytes wait in the buffer.
                    SSLSocket tls = (SSLSocket) serverTls.getSocketFactory().createSocket(sock, req.host, sock.getPort(), true);
                    tls.setUseClientMode(false);
                    tls.startHandshake();
                    serve(tls, req.host);
                    return;
                }
                Http.Res res;
                try {
                    res = route(req);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    res = Http.Res.json(500, "{\"code\":500,\"msg\":\"" + e + "\"}");
                }
                res.write(out, req.method.equals("HEAD"));
                if (req.close) return;
            }
        } catch (IOException ignored) {
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private Http.Res route(Http.Req r) {
        String h = r.host;
        Http.Res res = null;
        SecurityKitServers.Reply kit = SecurityKitServers.handle(r.method, h, r.path, r.rawQuery, r.headers, r.body);
        if (kit != null) {
            res = new Http.Res(kit.status, kit.contentType, kit.body);
            if (kit.headers != null) res.extra.putAll(kit.headers);
        } else if (h.startsWith("download-")) res = SdkApi.font(store, r);
        else if (h.equals("abtest.sample.example")) res = SdkApi.abTest(store, r);
        else if (h.equals("ads.sample.example")) res = SdkApi.ads(store, r);
        else if (r.path.startsWith("/pub/feedback/") || r.path.equals("/api/oss/auth")) res = SdkApi.feedback(store, r);
        else if (r.path.startsWith("/img/")) res = store.image(r.path.substring(5));
        if (res == null) {
            String page = NovelSites.handle(r.authority, r.path, r.rawQuery, r.form.isEmpty() ? null : r.text());
            if (page != null) res = new Http.Res(200, NovelSites.CONTENT_TYPE, page.getBytes(StandardCharsets.UTF_8));
        }
        if (res == null) res = AppApi.handle(store, r);
        return res != null ? res : Http.Res.json(404, "{\"code\":404,\"msg\":\"no such endpoint: " + r.method + " " + h + r.path + "\"}");
    }
}
