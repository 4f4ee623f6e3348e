// Stand-ins for the servers of the bundled libraries: security kit (com.selroza: registration,
// activation, time, HTTPDNS upload, PDF service with certificate check), NeuHub auth and usage
// statistics (com.jd.ai), the JD TTS server and its licence server and analytics ping
// (com.ixnorel.tts). Licence and activation servers always refuse. State lives while the JVM runs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SecurityKitServers {

    public static final class Reply {
        public final int status;
        public final String contentType;
        public final Map<String, String> headers;
        public final byte[] body;

        Reply(int status, String contentType, Map<String, String> headers, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.headers = headers;
            this.body = body;
        }
    }

    private static final Map<String, byte[]> PDF_FILES = new ConcurrentHashMap<>();
    private static volatile long statCount;

    private SecurityKitServers() {
    }

    /** Answers a request for one of these hosts; null when the host is not one of them. */
    public static Reply handle(String method, String host, String path, String query, Map<String, String> headers, byte[] body) {
        String text = body == null ? "" : new String(body, StandardCharsets.UTF_8);
        Map<String, String> q = query(query);
        try {
            switch (host) {
                case "sdk-security.example":
                    return security(path, text);
                case "timeserver.example":
                    return envelope("00000", String.valueOf(System.currentTimeMillis()));
                case "httpdns.example":
                    return envelope("00000", now14() + "0" + "11110000");
                case "pdf-service.example":
                    return pdf(path, q, text, body);
                case "neuhub.jd.com":
                    return neuhub(path, text);
                case "yanxi-api.jd.com":
                    return "/api/voice_algorithm_platform/tts".equals(path) ? tts(text) : notFound();
                case "auth.example":
                    return json(obj("status", false, "msg", "licence refused"));
                case "analytics.example":
                    return json(obj("status", 0));
                default:
                    return null;
            }
        } catch (Exception e) {
            return new Reply(400, "text/plain", Collections.emptyMap(), e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Reply security(String path, String text) throws Exception {
        switch (path) {
            case "/register": {
                JsonObject content = parse(str(parse(text), "content"));
                boolean ok = str(content, "app_id").length() >= 32;
                return envelope(ok ? "00000" : "00001", now14());
            }
            case "/activeCode":
            case "/activeCodeWithTime":
            case "/authorizeApp":
                return envelope("28007", "activation refused");
            default:
                return notFound();
        }
    }

    private static Reply pdf(String path, Map<String, String> q, String text, byte[] body) throws Exception {
        switch (path) {
            case "/pdf/uploadpdf": {
                if (body == null || body.length == 0 || q.get("jdpin") == null) {
                    return json(obj("respcode", "1", "respmsg", "empty file"));
                }
                String name = "nfs/" + UUID.randomUUID() + ".pdf";
                PDF_FILES.put(name, body);
                return json(obj("respcode", "0", "respmsg", name));
            }
            case "/pdf/generatepdfimage": {
                String url = str(parse(text), "url");
                JsonObject r = PDF_FILES.containsKey(url)
                        ? obj("respcode", "0", "respmsg", url.replace(".pdf", ".html"))
                        : obj("respcode", "1", "respmsg", "no such file");
                return envelope("00000", r.toString());
            }
            case "/cert/apply": {
                JsonObject p = parse(text);
                boolean ok = !str(p, "jdpin").isEmpty() && !str(p, "wskey").isEmpty();
                return envelope(ok ? "00000" : "29001", ok ? "cert ready" : "login ticket missing");
            }
            case "/pdf/signpdf":
                return envelope("00000", sign(parse(text)).toString());
            case "/pdf/downloadfile": {
                byte[] file = PDF_FILES.get(q.get("url"));
                if (file == null) return notFound();
                // the real service signs the file with its certificate; this one has no key for it
                return new Reply(200, "application/pdf", Collections.singletonMap("HS", "unsigned"), file);
            }
            default:
                return notFound();
        }
    }

    /** Checks the P1 signature of the pdf hash with the user's public key, then "signs" in one round. */
    private static JsonObject sign(JsonObject p) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(str(p, "publiccert"))));
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initVerify(key);
        s.update(Base64.getDecoder().decode(str(p, "pdfhash")));
        if (!s.verify(Base64.getDecoder().decode(str(p, "ph")))) {
            return obj("respcode", "2", "respmsg", "signature does not verify");
        }
        String src = p.has("nfsurl") ? str(p, "nfsurl") : str(p, "jdcloudurl");
        String signed = "nfs/" + UUID.randomUUID() + "-" + str(p, "signedname");
        PDF_FILES.put(signed, PDF_FILES.getOrDefault(src, new byte[0]));
        return obj("respcode", "0", "nfsurl", signed, "htmlurl", signed + ".html", "signhash", str(p, "pdfhash"), "signedname", str(p, "signedname"), "itrusname", "stub-ca", "num", 0, "size", 0);
    }

    private static Reply neuhub(String path, String text) throws Exception {
        if ("/sdk/auth".equals(path)) {
            return json(obj("status", -11, "msg", "licence refused"));
        }
        if ("/sdk/stat".equals(path)) {
            JsonObject req = parse(text);
            long sum = 0;
            JsonArray data = req.getAsJsonArray("accessData");
            for (int i = 0; i < data.size(); i++) {
                sum += data.get(i).getAsJsonObject().get("count").getAsLong();
            }
            statCount += sum;
            return json(obj("status", 0, "total", statCount));
        }
        return notFound();
    }

    /** 16-bit mono PCM whose length follows the text: a short tone per character, shorter when faster. */
    private static Reply tts(String text) throws Exception {
        JsonObject p = parse(text);
        String words = str(p, "text");
        if (words.trim().isEmpty()) {
            return new Reply(400, "text/plain", Collections.emptyMap(), "empty text".getBytes(StandardCharsets.UTF_8));
        }
        int rate = Integer.parseInt(str(p, "sr", "16000"));
        double speed = Math.max(0.25, Double.parseDouble(str(p, "sp", "1.0")));
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (int i = 0; i < words.length(); i++) {
            char c = words.charAt(i);
            int n = (int) (rate * 0.2 / speed);
            double f = 150 + (c % 50) * 8;
            ByteBuffer b = ByteBuffer.allocate(n * 2).order(ByteOrder.LITTLE_ENDIAN);
            for (int k = 0; k < n; k++) b.putShort((short) (Character.isWhitespace(c) ? 0 : 6000 * Math.sin(2 * Math.PI * f * k / rate)));
            pcm.write(b.array());
        }
        byte[] audio = pcm.toByteArray();
        if ("0".equals(str(p, "aue"))) {
            ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            h.put("RIFF".getBytes()).putInt(36 + audio.length).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                    .putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                    .put("data".getBytes()).putInt(audio.length);
            ByteArrayOutputStream wav = new ByteArrayOutputStream();
            wav.write(h.array());
            wav.write(audio);
            return new Reply(200, "audio/wav", Collections.emptyMap(), wav.toByteArray());
        }
        return new Reply(200, "audio/pcm", Collections.emptyMap(), audio);
    }

    private static JsonObject parse(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        return str(o, key, "");
    }

    private static String str(JsonObject o, String key, String defValue) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : defValue;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    private static Reply envelope(String code, String data) {
        return json(obj("code", code, "data", data));
    }

    private static Reply json(JsonObject o) {
        return new Reply(200, "application/json; charset=utf-8", Collections.emptyMap(), o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply notFound() {
        return new Reply(404, "text/plain", Collections.emptyMap(), "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static String now14() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    private static Map<String, String> query(String query) {
        Map<String, String> m = new HashMap<>();
        if (query == null) return m;
        for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(kv.substring(0, i), java.net.URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }
}
