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

    static Http.Res refuse(Http.Req r) {
        return Http.Res.json(403, Http.obj("code", 403, "status", -1, "errorCode", "403", "msg", "licence refused: " + r.host + r.path).toString());
    }

    static Http.Res jdAuth(Http.Req r) {
        return Http.Res.json(200, Http.obj("status", -2, "msg", "appid not authorized").toString());
    }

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

    /** Speech stand-in, mono 16-bit at sr (16 kHz): a tone per character, 250 ms per character at speed sp 1. */
    static Http.Res tts(Http.Req r) {
        String text = r.p("text") != null ? r.p("text") : r.p("tts_text") != null ? r.p("tts_text") : r.json == null ? r.text() : null;
        if (text == null || text.trim().isEmpty()) return Http.Res.json(400, "{\"code\":400,\"msg\":\"text is empty\"}");
        double speed = 1;
        int rate = 16000;
        try {
            speed = Math.max(0.25, Double.parseDouble(r.p("sp") != null ? r.p("sp") : String.valueOf(r.p("speed"))));
        } catch (RuntimeException ignored) {
        }
        rate = Math.max(8000, Math.min(48000, r.i("sr", rate)));
        int per = (int) (rate * 0.25 / speed), chars = text.trim().codePointCount(0, text.trim().length());
        ByteBuffer pcm = ByteBuffer.allocate(chars * per * 2).order(ByteOrder.LITTLE_ENDIAN);
        int[] cps = text.trim().codePoints().toArray();
        for (int i = 0; i < chars; i++) {
            double hz = Character.isWhitespace(cps[i]) ? 0 : 180 + cps[i] % 200;
            for (int j = 0; j < per; j++) pcm.putShort((short) (6000 * Math.sin(2 * Math.PI * hz * j / rate) * Math.sin(Math.PI * j / per)));
        }
        if ("pcm".equalsIgnoreCase(r.p("format"))) return new Http.Res(200, "audio/pcm", pcm.array());
        ByteBuffer wav = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + pcm.capacity()).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(pcm.capacity());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(wav.array());
        out.writeBytes(pcm.array());
        return new Http.Res(200, "audio/wav", out.toByteArray());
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
                // The order starts after the sequence the client last reported for this slot.
                JsonArray rotated = new JsonArray();
                int start = s.adSequence.getOrDefault(type + "-" + index, -1) + 1;
                for (int i = 0; i < hits.size(); i++) rotated.add(hits.get((start + i) % hits.size()));
                return Http.Res.json(200, Http.obj("code", "0", "msg", "success", "data", rotated).toString());
            }
            case "/pub/adv/position/up": {
                String key = r.p("type") + "-" + r.i("index", 0);
                s.adSequence.put(key, r.i("currentSequence", -1));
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
                    String ext = p.fileName.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
                    String name = "fb" + s.ids.incrementAndGet() + ext;
                    s.uploads.put(name, p.data);
                    return fb(200, "success", name.substring(0, name.length() - ext.length()));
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
