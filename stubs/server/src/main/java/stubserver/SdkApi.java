// Stand-in server for tests and the start command: the SDK backends (feedback with picture upload, A/B
// config, ad config, font download, JD TTS, JD NeuHub auth, and the selroza licence servers, which refuse).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Comparator;
import java.util.stream.Stream;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import stubserver.Store.Feedback;

final class SdkApi {
    private static final String AB_KEY = "AES_KEY_PLACEHOLDER";
    private static byte[] font;

    private SdkApi() {
    }

    /** AES/ECB/PKCS5Padding, key = the key's UTF-8 bytes cut or zero-padded to 16, result Base64 (no wrap). */
    static String encrypt(String plain, String key) {
        try {
            byte[] k = new byte[16], kb = key.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(kb, 0, k, 0, Math.min(16, kb.length));
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Every name listed in the app data's fonts gets the same bytes: the first TTF found under
     * /usr/share/fonts, with DejaVuSans.ttf preferred. So, unlike a real font download, the file
     * served is not the requested typeface, and the answer is 404 when the machine has no TTF.
     */
    static Http.Res font(Store s, Http.Req r) {
        String name = r.path.replaceFirst("^/typeface/", "");
        boolean known = false;
        for (JsonElement e : s.app.getAsJsonArray("fonts")) known |= e.getAsString().equals(name);
        if (!r.path.startsWith("/typeface/") || !known) return Http.Res.json(404, "{\"code\":404,\"msg\":\"no such font\"}");
        synchronized (SdkApi.class) {
            if (font == null) {
                try (Stream<Path> files = Files.walk(Paths.get("/usr/share/fonts"))) {
                    Path f = files.filter(x -> x.toString().toLowerCase().endsWith(".ttf"))
                            .min(Comparator.comparing((Path x) -> !x.getFileName().toString().equals("DejaVuSans.ttf"))).orElse(null);
                    font = f == null ? null : Files.readAllBytes(f);
                } catch (IOException e) {
                    font = null;
                }
            }
        }
        return font == null ? Http.Res.json(404, "{\"code\":404,\"msg\":\"no TTF on this machine\"}") : new Http.Res(200, "font/ttf", font);
    }

    static Http.Res abTest(Store s, Http.Req r) {
        if (!r.path.equals("/pub/experiment/version/v/3/s")) return null;
        String tag = r.p("experimentTag");
        JsonElement v;
        synchronized (s) {
            v = tag == null ? null : s.app.getAsJsonObject("experiments").get(tag);
        }
        JsonObject reply = v == null ? Http.obj("code", "1", "msg", "实验不存在: " + tag)
                : Http.obj("code", "0", "msg", "success", "data", Http.obj("experiment_tag", tag, "experiment_variable", v.getAsString(),
                "version", r.p("value")));
        return Http.Res.text(encrypt(reply.toString(), AB_KEY));
    }

    static Http.Res ads(Store s, Http.Req r) {
        switch (r.path) {
            case "/pub/adv/init/v/3/s":
                return Http.Res.json(200, Http.obj("code", "0", "msg", "success", "data", s.app.get("adPlatforms")).toString());
            case "/pub/adv/position/v/4/s": {
                String type = String.valueOf(r.p("type"));
                int index = r.i("index", 0);
                JsonArray hits = new JsonArray();
                for (JsonElement e : s.app.getAsJsonArray("adPositions")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("type").getAsString().equals(type) && o.get("index").getAsInt() == index) hits.add(o);
                }
                if (hits.size() == 0) return Http.Res.json(200, Http.obj("code", "1", "msg", "没有广告位: " + type + "-" + index).toString());
                // The order starts after the platform that led the sequence the client last reported for this slot.
                JsonArray rotated = new JsonArray();
                String led = s.adSequence.getOrDefault(type + "-" + index, "").split(",")[0];
                int start = 0;
                for (int i = 0; i < hits.size(); i++) if (hits.get(i).getAsJsonObject().get("platform").getAsString().equals(led)) start = i + 1;
                for (int i = 0; i < hits.size(); i++) rotated.add(hits.get((start + i) % hits.size()));
                return Http.Res.json(200, Http.obj("code", "0", "msg", "success", "data", rotated).toString());
            }
            case "/pub/adv/position/up": {
                String key = r.p("type") + "-" + r.i("index", 0);
                // The client sends the platforms in the order it loads them, e.g. "google,tt".
                s.adSequence.put(key, String.valueOf(r.p("currentSequence")));
                return Http.Res.json(200, Http.obj("code", "0", "msg", "success").toString());
            }
            default:
                return null;
        }
    }

    static Http.Res feedback(Store s, Http.Req r) {
        String machine = r.header("machine") != null ? r.header("machine") : "guest";
        synchronized (s) {
            if (r.path.startsWith("/pub/feedback/pic/") && r.method.equals("GET")) return s.image(r.path.substring(18));
            switch (r.path) {
                case "/pub/feedback/report": {
                    String d = r.p("description");
                    if (d == null || d.trim().isEmpty()) return fb(400, "反馈内容不能为空", null);
                    Feedback f = new Feedback();
                    f.id = s.feedback.size() + 1;
                    f.machine = machine;
                    f.problemType = r.i("problemType", 1);
                    f.description = d.trim();
                    f.mobile = r.p("mobile");
                    f.createTime = Store.now();
                    JsonObject replies = s.app.getAsJsonObject("feedbackReplies");
                    JsonElement reply = replies.get(String.valueOf(f.problemType));
                    f.reply = (reply != null ? reply : replies.get("1")).getAsString();
                    s.feedback.add(f);
                    return fb(200, "success", f.id);
                }
                case "/pub/feedback/pic/report": {
                    Feedback f = mine(s, machine, r.i("id", -1));
                    if (f == null) return fb(404, "反馈不存在", null);
                    for (String p : String.valueOf(r.p("pictures")).split(",")) if (!p.trim().isEmpty()) f.pictures.add(p.trim());
                    return fb(200, "success", f.pictures.size());
                }
                case "/pub/feedback/pic/upload": {
                    Http.Part p = r.parts.values().stream().filter(x -> x.fileName != null).findFirst().orElse(null);
                    if (p == null || p.data.length == 0) return fb(400, "没有图片", null);
                    // The client reports the returned name with ".jpg" appended, whatever the picture's type.
                    String name = "fb" + s.ids.incrementAndGet();
                    s.uploads.put(name + ".jpg", p.data);
                    return fb(200, "success", name);
                }
                case "/pub/feedback/list": {
                    int size = Math.max(1, r.p("size") != null ? r.i("size", 20) : r.i("pageSize", 20));
                    int page = Math.max(1, r.p("page") != null ? r.i("page", 1) : r.i("pageNum", 1));
                    JsonArray a = new JsonArray();
                    int n = 0;
                    for (int i = s.feedback.size() - 1; i >= 0; i--) {
                        Feedback f = s.feedback.get(i);
                        if (!f.machine.equals(machine) || n++ < (page - 1) * size || a.size() >= size) continue;
                        f.seen = true;
                        a.add(Http.obj("id", f.id, "problemType", f.problemType, "description", f.description, "createTime", f.createTime,
                                "pictures", String.join(",", f.pictures), "replyMessage", f.reply, "replyStatus", 1));
                    }
                    return fb(200, "success", a);
                }
                case "/api/oss/auth":
                    // Upload grant for the picture helper: a token it sends with each upload.
                    return fb(200, "success", "up" + s.ids.incrementAndGet());
                case "/pub/feedback/not/see":
                    return fb(200, "success", s.feedback.stream().filter(f -> f.machine.equals(machine) && !f.seen).count());
                default:
                    return null;
            }
        }
    }

    private static Feedback mine(Store s, String machine, int id) {
        return id < 1 || id > s.feedback.size() || !s.feedback.get(id - 1).machine.equals(machine) ? null : s.feedback.get(id - 1);
    }

    private static Http.Res fb(int code, String message, Object data) {
        return Http.Res.json(200, Http.obj("code", code, "message", message, "data", data).toString());
    }
}
