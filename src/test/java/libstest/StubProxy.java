package libstest;

import stubserver.SecurityKitServers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The JVM proxy for the library tests: http(s).proxyHost/Port point here; plain requests and
 * CONNECT tunnels (TLS with a throw-away key, trusted by this JVM) go to SecurityKitServers.
 */
public final class StubProxy {
    private static int port;
    private static SSLContext serverTls;

    public static synchronized void start() throws Exception {
        if (port != 0) {
            trustStub();
            return;
        }
        File ks = File.createTempFile("stubproxy", ".p12");
        ks.delete();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "stub",
                "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=stub", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", ks.getPath(), "-storepass", "changeit", "-keypass", "changeit").inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "changeit".toCharArray());
        serverTls = SSLContext.getInstance("TLS");
        serverTls.init(kmf.getKeyManagers(), null, null);
        trustStub();
        final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        port = server.getLocalPort();
        for (String k : new String[]{"http", "https"}) {
            System.setProperty(k + ".proxyHost", "127.0.0.1");
            System.setProperty(k + ".proxyPort", String.valueOf(port));
        }
        System.setProperty("http.nonProxyHosts", "");
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    new Thread(() -> serve(s)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "StubProxy");
        t.setDaemon(true);
        t.start();
    }

    /** Trusts the proxy's key and host names, on the JDK's HttpsURLConnection and on the sandbox's copy. */
    private static void trustStub() throws Exception {
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, new TrustManager[]{new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] c, String a) {
            }

            public void checkServerTrusted(X509Certificate[] c, String a) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        HostnameVerifier any = (h, s) -> true;
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier(any);
        Class<?> jdk = ClassLoader.getPlatformClassLoader().loadClass("javax.net.ssl.HttpsURLConnection");
        jdk.getMethod("setDefaultSSLSocketFactory", SSLSocketFactory.class).invoke(null, client.getSocketFactory());
        jdk.getMethod("setDefaultHostnameVerifier", HostnameVerifier.class).invoke(null, any);
    }

    private static void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String[] line = readLine(in).split(" ");
            String host;
            String target = line[1];
            if ("CONNECT".equals(line[0])) {
                while (!readLine(in).isEmpty()) {
                }
                host = target.substring(0, target.indexOf(':'));
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                SSLSocket tls = (SSLSocket) serverTls.getSocketFactory().createSocket(socket, host, 443, true);
                tls.setUseClientMode(false);
                in = tls.getInputStream();
                out = tls.getOutputStream();
                line = readLine(in).split(" ");
                target = "https://" + host + line[1];
            }
            URI uri = URI.create(target);
            Map<String, String> headers = new HashMap<>();
            for (String h; !(h = readLine(in)).isEmpty(); ) {
                int i = h.indexOf(':');
                headers.put(h.substring(0, i).trim().toLowerCase(), h.substring(i + 1).trim());
            }
            byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
            for (int off = 0, n; off < body.length && (n = in.read(body, off, body.length - off)) > 0; ) off += n;
            SecurityKitServers.Reply r = SecurityKitServers.handle(line[0], uri.getHost(), uri.getPath(), uri.getRawQuery(), headers, body);
            StringBuilder head = new StringBuilder("HTTP/1.1 " + (r == null ? 502 : r.status) + " X\r\nConnection: close\r\n");
            byte[] data = r == null ? new byte[0] : r.body;
            if (r != null) {
                head.append("Content-Type: ").append(r.contentType).append("\r\n");
                r.headers.forEach((k, v) -> head.append(k).append(": ").append(v).append("\r\n"));
            }
            head.append("Content-Length: ").append(data.length).append("\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            out.write(data);
            out.flush();
            socket.close();
        } catch (Exception e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) if (c != '\r') b.write(c);
        return b.toString("UTF-8");
    }
}
