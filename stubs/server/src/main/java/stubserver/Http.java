// Stand-in server for tests and the start command: HTTP/1.1 request parsing (origin-form, proxy-form,
// CONNECT; query, form, JSON and multipart parameters) and replies.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Http {
    private Http() {
    }

    static final class Part {
        String name, fileName, type;
        byte[] data;
    }

    static final class Req {
        String method, host, authority, path, rawQuery;
        boolean close;
        final Map<String, String> query = new LinkedHashMap<>(), form = new LinkedHashMap<>(), headers = new HashMap<>();
        final Map<String, Part> parts = new LinkedHashMap<>();
        byte[] body = new byte[0];
        JsonElement json;

        String header(String name) {
            return headers.get(name.toLowerCase());
        }

        String p(String name) {
            String v = query.containsKey(name) ? query.get(name) : form.get(name);
            if (v == null && json != null && json.isJsonObject()) {
                JsonElement e = json.getAsJsonObject().get(name);
                if (e != null && !e.isJsonNull()) v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            if (v == null && parts.containsKey(name) && parts.get(name).fileName == null) v = new String(parts.get(name).data, StandardCharsets.UTF_8);
            return v;
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    static final class Res {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> extra = new LinkedHashMap<>();

        Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Res json(int status, String json) {
            return new Res(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        static Res text(String text) {
            return new Res(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        void write(OutputStream out, boolean head) throws IOException {
            String h = "HTTP/1.1 " + status + (status < 400 ? " OK" : " Error") + "\r\nContent-Type: " + type
                    + "\r\nContent-Length: " + body.length + "\r\nConnection: keep-alive\r\n";
            for (Map.Entry<String, String> e : extra.entrySet()) h += e.getKey() + ": " + e.getValue() + "\r\n";
            h += "\r\n";
            out.write(h.getBytes(StandardCharsets.ISO_8859_1));
            if (!head) out.write(body);
            out.flush();
        }
    }

    static Req read(InputStream in, String tunnelHost) throws IOException {
        String line = line(in);
        while (line != null && line.isEmpty()) line = line(in);
        if (line == null) return null;
        String[] rl = line.split(" ");
        if (rl.length < 3) throw new IOException("bad request line " + line);
        Req r = new Req();
        r.method = rl[0].toUpperCase();
        for (String h = line(in); h != null && !h.isEmpty(); h = line(in)) {
            int c = h.indexOf(':');
            if (c > 0) r.headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
        }
        String target = rl[1], conn = r.header("connection");
        r.close = "close".equalsIgnoreCase(conn) || (rl[2].endsWith("1.0") && !"keep-alive".equalsIgnoreCase(conn));
        if (r.method.equals("CONNECT")) {
            r.host = target.replaceAll(":\\d+$", "");
            return r;
        }
        if (target.startsWith("http://") || target.startsWith("https://")) {
            URI u = URI.create(target);
            r.host = u.getHost();
            r.authority = u.getRawAuthority();
            r.path = u.getRawPath().isEmpty() ? "/" : u.getRawPath();
            r.rawQuery = u.getRawQuery();
        } else {
            String hostHeader = r.header("host");
            r.authority = tunnelHost != null ? tunnelHost : hostHeader == null ? "localhost" : hostHeader;
            r.host = r.authority.replaceAll(":\\d+$", "");
            int q = target.indexOf('?');
            r.path = q < 0 ? target : target.substring(0, q);
            r.rawQuery = q < 0 ? null : target.substring(q + 1);
        }
        r.path = dec(r.path.replace("+", "%2B"));
        parseForm(r.rawQuery, r.query);
        r.body = body(in, r);
        String type = r.header("content-type") == null ? "" : r.header("content-type");
        if (type.contains("x-www-form-urlencoded")) parseForm(r.text(), r.form);
        else if (type.contains("multipart/")) multipart(r, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        else if (r.body.length > 0) {
            String t = r.text().trim();
            if (t.startsWith("{") || t.startsWith("[")) {
                try {
                    r.json = JsonParser.parseString(t);
                } catch (RuntimeException ignored) {
                }
            }
        }
        return r;
    }

    private static byte[] body(InputStream in, Req r) throws IOException {
        if ("chunked".equalsIgnoreCase(r.header("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) b.write(in.readNBytes(n));
            for (String t = line(in); t != null && !t.isEmpty(); t = line(in)) ;
            return b.toByteArray();
        }
        String len = r.header("content-length");
        return len == null ? new byte[0] : in.readNBytes(Integer.parseInt(len.trim()));
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') if (c != '\r') b.write(c);
        return c == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8);
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (e < 0) into.put(dec(kv), "");
            else into.put(dec(kv.substring(0, e)), dec(kv.substring(e + 1)));
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void multipart(Req r, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), b = r.body;
        int at = indexOf(b, sep, 0);
        while (at >= 0) {
            int start = at + sep.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(b, sep, start);
            if (headEnd < 0 || next < 0) break;
            Part p = new Part();
            for (String h : new String(b, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = h.toLowerCase();
                if (lower.startsWith("content-disposition")) {
                    p.name = h.replaceAll(".*[; ]name=\"([^\"]*)\".*", "$1");
                    if (lower.contains("filename=")) p.fileName = h.replaceAll(".*filename=\"([^\"]*)\".*", "$1");
                } else if (lower.startsWith("content-type")) p.type = h.substring(h.indexOf(':') + 1).trim();
            }
            p.data = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
            if (p.name != null) r.parts.put(p.name, p);
            at = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], Store.GSON.toJsonTree(kv[i + 1]));
        return o;
    }
}
