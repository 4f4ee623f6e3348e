// Stand-in server for tests and the start command: its data (read from resources/data) and the state it
// keeps while it runs (users, sessions, shelves, history, coins, orders, invites, feedback, ...).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

final class Store {
    static final Gson GSON = new Gson();
    static final String IMG = "http://img.evnevan.example/img/";

    static final class Category {
        int id, parentId;
        String name, channel;
    }

    static final class Chapter {
        int id, price;
        String name, text;
        boolean vip;
    }

    static final class Book {
        int id, categoryId;
        String name, penName, channel, isFinish, description, createDate;
        List<String> tags;
        List<Chapter> chapters;

        String keyword() {
            return String.join(",", tags);
        }

        int words() {
            int n = 0;
            for (Chapter c : chapters) n += c.text.length();
            return n;
        }

        Chapter chapter(int id) {
            for (Chapter c : chapters) if (c.id == id) return c;
            return null;
        }

        boolean free() {
            for (Chapter c : chapters) if (c.vip) return false;
            return true;
        }
    }

    static final class Catalog {
        List<Category> categories;
        List<Book> books;
    }

    static final class Record {
        int bookId, chapterId;
        long time;
    }

    static final class Txn {
        int type, number;
        String sourceUse, createTime;
    }

    static final class User {
        String id, username, nickname, avatar = "", mobile, openKey, inviteCode, invitedBy, machine;
        int sex = -1, ingots, coins, adWatches, adDay, awardsPending;
        boolean guest, newUser = true;
        long freeAdUntil;
        final Set<Integer> shelf = new HashSet<>();
        final Map<Integer, Record> history = new LinkedHashMap<>();
        final Set<String> unlocked = new HashSet<>();
        final Set<Integer> readLetters = new HashSet<>();
        final List<String> invitees = new ArrayList<>();
        final List<Txn> txns = new ArrayList<>();
    }

    static final class Order {
        String id, productId, userId, channel;
        boolean paid, credited;
    }

    static final class Feedback {
        int id, problemType;
        String machine, description, mobile, createTime, reply;
        List<String> pictures = new ArrayList<>();
        boolean seen;
    }

    final Catalog catalog = GSON.fromJson(text("catalog.json"), Catalog.class);
    final JsonObject app = GSON.fromJson(text("app.json"), JsonObject.class);
    final Random random = new Random();
    final AtomicInteger ids = new AtomicInteger(10000);
    final Map<String, User> users = new ConcurrentHashMap<>(), sessions = new ConcurrentHashMap<>(), guests = new ConcurrentHashMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final Map<String, Order> orders = new ConcurrentHashMap<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    final Map<String, Integer> searches = new ConcurrentHashMap<>();
    final Map<String, String> adSequence = new ConcurrentHashMap<>();
    final Map<Integer, Integer> clicks = new ConcurrentHashMap<>();
    final List<Feedback> feedback = new ArrayList<>();
    String sharePageVisit;

    Store() {
        for (Book b : catalog.books) {
            int n = 1;
            for (Chapter c : b.chapters) c.id = b.id * 1000 + n++;
        }
    }

    static String text(String name) {
        byte[] b = resource(name);
        if (b == null) throw new IllegalStateException("missing data/" + name);
        return new String(b, StandardCharsets.UTF_8);
    }

    static byte[] resource(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/data/" + name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(ms));
    }

    JsonElement param(String name) {
        JsonElement v = app.getAsJsonObject("params").get(name);
        JsonObject t = app.getAsJsonObject("transcode");
        if (v != null) return v;
        if (name.equals("TRANSCODING_DOMAIN_NAME")) return t.get("domains");
        if (name.equals("FORBID_TRANSCODING_DOMAIN")) return t.get("forbidden");
        if (!name.equals("ZM_JSON")) return null;
        // The page script travels Base64-encoded in urlJson.
        JsonArray content = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("scripts")) {
            JsonObject o = e.getAsJsonObject();
            String js = String.join("\n", GSON.fromJson(o.get("js"), String[].class));
            content.add(Http.obj("name", o.get("name").getAsString(), "urlJson", Base64.getEncoder().encodeToString(js.getBytes(StandardCharsets.UTF_8))));
        }
        return Http.obj("contentData", content);
    }

    Book book(String id) {
        try {
            int n = Integer.parseInt(id.trim());
            for (Book b : catalog.books) if (b.id == n) return b;
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    Category category(int id) {
        for (Category c : catalog.categories) if (c.id == id) return c;
        return null;
    }

    /** The caller: the session's user when a token is sent, else the guest of this device. */
    User user(Http.Req r) {
        String t = r.header("token");
        if (t == null) t = r.header("authorization");
        if (t != null) {
            User u = sessions.get(t.replaceFirst("(?i)^bearer\\s+", ""));
            if (u != null) return u;
        }
        String machine = r.header("machine") != null ? r.header("machine") : r.header("device") != null ? r.header("device") : "guest";
        return guests.computeIfAbsent(machine, m -> {
            User u = newUser("游客" + (ids.get() + 1));
            u.guest = true;
            u.machine = m;
            return u;
        });
    }

    User newUser(String nickname) {
        User u = new User();
        u.id = String.valueOf(ids.incrementAndGet());
        u.username = "u" + u.id;
        u.nickname = nickname;
        u.inviteCode = Integer.toString(Integer.parseInt(u.id) * 7919 % 1679616 + 46656, 36).toUpperCase();
        users.put(u.id, u);
        return u;
    }

    String login(User u) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        sessions.put(token, u);
        return token;
    }

    User byInviteCode(String code) {
        for (User u : users.values()) if (u.inviteCode.equalsIgnoreCase(code == null ? "" : code.trim())) return u;
        return null;
    }

    void txn(User u, int type, int number, String use) {
        Txn t = new Txn();
        t.type = type;
        t.number = number;
        t.sourceUse = use;
        t.createTime = now();
        u.txns.add(0, t);
    }

    Http.Res image(String name) {
        byte[] b = uploads.containsKey(name) ? uploads.get(name) : resource("img/" + name);
        // The type follows the bytes: an upload keeps the name its client gives it.
        return b == null ? null : new Http.Res(200, b.length > 3 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G' ? "image/png" : "image/jpeg", b);
    }

    /** A PNG of the QR code of this text, black on white. */
    static byte[] qrPng(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 330, 330);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String cover(Book b) {
        return IMG + "cover" + b.id + ".png";
    }
}
