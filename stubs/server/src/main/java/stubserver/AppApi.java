// Stand-in server for tests and the start command: the app backend (com.evnevan.support.net UserApi,
// BookApi, PayApi, SystemApi, AnalyticsDataApi) and the reader backend (cn.dalletia.read.sdk.net.BookApi).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import stubserver.Store.Book;
import stubserver.Store.Chapter;
import stubserver.Store.Order;
import stubserver.Store.Record;
import stubserver.Store.User;

final class AppApi {
    private static final long DAY = 86_400_000L;

    private AppApi() {
    }

    static Http.Res ok(Object data) {
        return Http.Res.json(200, Http.obj("code", 200, "msg", "success", "data", data).toString());
    }

    static Http.Res err(int code, String msg) {
        return Http.Res.json(200, Http.obj("code", code, "msg", msg).toString());
    }

    static Http.Res handle(Store s, Http.Req r) {
        String p = r.path.replaceAll("/+$", "");
        if (!p.startsWith("/")) p = "/" + p;
        synchronized (s) {
            if (p.startsWith("/api/category/")) return ok(classify(s, p.substring(14)));
            if (p.startsWith("/api/list/book/recommended/")) return ok(recommended(s, r, p.endsWith("/1") ? 0 : 1));
            if (p.startsWith("/api/list/like/book/")) {
                String ch = p.substring(20);
                return ok(Http.obj("bookList", page(s, r, byClicks(s, b -> b.channel.equals(ch)), "bookList").get("bookList"), "classifyList", classify(s, ch).get("classifyList")));
            }
            if (p.startsWith("/api/list/finish/ranking/")) {
                String ch = p.substring(25), fin = r.p("isFinish");
                return ok(page(s, r, byClicks(s, b -> b.channel.equals(ch) && (fin == null || fin.isEmpty() || fin.equals(b.isFinish))), "bookList"));
            }
            Http.Res res = user(s, r, p);
            return res != null ? res : book(s, r, p);
        }
    }

    // ---- users, invites, letters, system params, pay ----
    private static Http.Res user(Store s, Http.Req r, String p) {
        User u = s.user(r);
        switch (p) {
            case "/login/mobile/code":
            case "/api/check/mobile/code": {
                String mobile = r.p("mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) return err(1001, "手机号格式不正确");
                String code = String.format("%06d", s.random.nextInt(1_000_000));
                s.smsCodes.put(mobile, code);
                // The code is only printed to this server's console, where the app's backend sends
                // it to the phone by SMS.
                System.out.println("[stub-server] SMS to " + mobile + ": " + code);
                return ok(new JsonObject());
            }
            case "/login/mobile": {
                String mobile = r.p("mobile");
                if (mobile == null || !String.valueOf(r.p("code")).equals(s.smsCodes.get(mobile))) return err(1002, "验证码错误");
                s.smsCodes.remove(mobile);
                User found = s.users.values().stream().filter(x -> mobile.equals(x.mobile)).findFirst().orElse(null);
                return login(s, found, mobile, null);
            }
            case "/login/weixin":
            case "/login/qq":
            case "/login/ad/mobile/v3": {
                String open = p.startsWith("/login/ad") ? r.p("certificate") : r.p("openId");
                if (open == null || open.isEmpty() || (!p.startsWith("/login/ad") && (r.p("accessToken") == null || r.p("accessToken").isEmpty())))
                    return err(1003, "授权失败");
                String key = p + ":" + open;
                return login(s, s.users.values().stream().filter(x -> key.equals(x.openKey)).findFirst().orElse(null), null, key);
            }
            case "/logout":
                s.sessions.values().removeIf(x -> x == u && !u.guest);
                return ok(new JsonObject());
            case "/user/logout/account":
                if (u.guest) return err(401, "请先登录");
                s.sessions.values().removeIf(x -> x == u);
                s.users.remove(u.id);
                return ok(new JsonObject());
            case "/user/bound/mobile": {
                if (u.guest) return err(401, "请先登录");
                String mobile = r.p("mobile");
                if (mobile == null || !String.valueOf(r.p("code")).equals(s.smsCodes.get(mobile))) return err(1002, "验证码错误");
                if (s.users.values().stream().anyMatch(x -> x != u && mobile.equals(x.mobile))) return err(1004, "该手机号已绑定其他账号");
                u.mobile = mobile;
                return ok(new JsonObject());
            }
            case "/user/update/user/info":
            case "/api/update/temporary/user/info": {
                Http.Part pic = r.parts.values().stream().filter(x -> x.fileName != null).findFirst().orElse(null);
                if (pic != null) {
                    String name = "avatar" + u.id + "_" + s.ids.incrementAndGet() + ".png";
                    s.uploads.put(name, pic.data);
                    u.avatar = Store.IMG + name;
                }
                if (r.p("sex") != null) u.sex = r.i("sex", u.sex);
                if (r.p("nickname") != null) {
                    if (r.p("nickname").trim().isEmpty()) return err(1005, "昵称不能为空");
                    u.nickname = r.p("nickname").trim();
                }
                return ok(userInfo(u));
            }
            case "/user/info":
                return ok(userInfo(u));
            case "/api/query/temporary/user/info":
                return ok(Http.obj("age", 0, "appId", 1, "avatar", u.avatar, "createtime", Store.now(), "id", Integer.parseInt(u.id),
                        "inviteCode", s.users.containsKey(String.valueOf(u.invitedBy)) ? s.users.get(u.invitedBy).inviteCode : "", "machine", u.machine,
                        "myInviteCode", u.inviteCode, "nickname", u.nickname, "sex", u.sex, "sources", "android", "status", 1,
                        "updatetime", Store.now(), "userId", u.id, "username", u.username));
            case "/api/user/account": {
                int type = r.i("resourcesType", 1);
                int today = 0;
                JsonArray list = new JsonArray();
                for (Store.Txn t : u.txns) {
                    if (t.type != type) continue;
                    JsonObject o = Store.GSON.toJsonTree(t).getAsJsonObject();
                    o.addProperty("type", t.number >= 0 ? 1 : 2); // the account list shows type 1 as a gain, else a spend
                    o.addProperty("number", Math.abs(t.number));
                    list.add(o);
                    if (t.number > 0 && t.createTime.startsWith(Store.now().substring(0, 10))) today += t.number;
                }
                int total = u.txns.stream().filter(t -> t.type == type && t.number > 0).mapToInt(t -> t.number).sum();
                return ok(Http.obj("balance", type == 2 ? u.ingots : u.coins, "goldCoinsCumulative", total, "todayCountGoldCoins", today,
                        "desc", type == 2 ? "元宝可用于解锁付费章节" : "金币可通过观看视频获得", "accountList", list));
            }
            case "/usr/sync/free/ads":
            case "/pub/user/free/ad/expire/time":
                return ok(String.valueOf(u.freeAdUntil));
            case "/pub/user/invited/info":
                return ok(Http.obj("sharePageUrl", shareLink(u), "invitedCode", u.inviteCode, "inviteNumber", u.invitees.size(),
                        "totalFreeAdDays", u.invitees.size() * reward(s, "inviterDays"), "isWriteCode", u.invitedBy == null ? 1 : 0,
                        "freeBookNum", (int) s.catalog.books.stream().filter(Book::free).count()));
            case "/pub/user/bind/invited/code":
                return bind(s, u, r.p("invitedCode"));
            case "/pub/bind/user/invited/code":
                return bind(s, u, r.p("data"));
            case "/pub/android/user/bind/invited/code": {
                // Attribution: a fresh install is bound to the sharer whose invite page was opened last.
                String code = s.sharePageVisit;
                s.sharePageVisit = null;
                return bind(s, u, code);
            }
            case "/invite":
                s.sharePageVisit = r.p("code");
                return new Http.Res(200, "text/html; charset=utf-8", ("<html><body><h1>邀请码 " + r.p("code")
                        + "</h1><p>下载应用，填写邀请码即得免广告特权</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            case "/pub/check/popup/award": {
                int n = u.awardsPending > 0 ? 1 : 0;
                u.awardsPending = 0;
                return ok(n);
            }
            case "/pub/ad/watch/record/report": {
                JsonArray tiers = s.param("QYB_AD_VIDEO_TIME").getAsJsonArray();
                int day = (int) ((System.currentTimeMillis() + 8 * 3_600_000L) / DAY);
                if (u.adDay != day) {
                    u.adDay = day;
                    u.adWatches = 0;
                }
                if (u.adWatches >= tiers.size()) return ok(0);
                JsonObject tier = tiers.get(u.adWatches++).getAsJsonObject();
                u.freeAdUntil = Math.max(u.freeAdUntil, System.currentTimeMillis()) + tier.get("durationSecond").getAsLong() * 1000;
                return ok(u.adWatches);
            }
            case "/pub/free/book/list": {
                List<Book> free = s.catalog.books.stream().filter(Book::free).collect(Collectors.toList());
                int size = Math.max(1, r.i("pageSize", 10)), from = (Math.max(1, r.i("pageNum", 1)) - 1) * size;
                JsonArray list = new JsonArray();
                for (Book b : free.subList(Math.min(from, free.size()), Math.min(from + size, free.size()))) list.add(bookJson(s, b, u));
                return ok(Http.obj("list", list, "total", free.size()));
            }
            case "/api/system/param":
            case "/pub/system/param": {
                JsonElement v = s.param(String.valueOf(r.p("name")));
                return v == null ? err(1006, "参数不存在") : ok(v);
            }
            case "/api/system/standing/outside/search/adapter":
                return ok(s.app.get("searchTabs"));
            case "/pub/letter/show/info": {
                for (JsonElement e : s.app.getAsJsonArray("letters")) {
                    JsonObject l = e.getAsJsonObject();
                    if (u.readLetters.contains(l.get("id").getAsInt())) continue;
                    // An image letter has no detail screen to mark it read: once shown it is read.
                    if ("img".equals(l.get("showType").getAsString())) u.readLetters.add(l.get("id").getAsInt());
                    return ok(l);
                }
                return ok(Http.obj("id", -1));
            }
            case "/letter": {
                // A letter's web page (an image letter's "web" link).
                for (JsonElement e : s.app.getAsJsonArray("letters")) {
                    JsonObject l = e.getAsJsonObject();
                    if (l.get("id").getAsInt() != r.i("id", -1)) continue;
                    return new Http.Res(200, "text/html; charset=utf-8", ("<html><body><h1>" + l.get("title").getAsString() + "</h1><p>"
                            + l.get("content").getAsString() + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
                }
                return null;
            }
            case "/pub/letter/detail": {
                int id = r.i("letterId", -1);
                for (JsonElement e : s.app.getAsJsonArray("letters")) {
                    if (e.getAsJsonObject().get("id").getAsInt() != id) continue;
                    u.readLetters.add(id);
                    return ok(e);
                }
                return err(1007, "信件不存在");
            }
            case "/api/cd/share/content": {
                // The caller's QR code: its own share link, drawn once per user.
                String qr = "qr" + u.id + ".png";
                s.uploads.computeIfAbsent(qr, k -> Store.qrPng(shareLink(u)));
                return ok(Http.obj("link", shareLink(u), "qrCode", Store.IMG + qr));
            }
            case "/api/list/product":
                return ok(s.app.get("products"));
            case "/user/pay/wx":
            case "/user/pay/alipay": {
                if (u.guest) return err(401, "请先登录");
                JsonObject prod = product(s, r.p("productId"));
                if (prod == null) return err(1008, "商品不存在");
                Order o = new Order();
                o.id = "O" + System.currentTimeMillis() + s.ids.incrementAndGet();
                o.productId = r.p("productId");
                o.userId = u.id;
                o.channel = p.endsWith("wx") ? "wx" : "alipay";
                s.orders.put(o.id, o);
                String nonce = Long.toHexString(s.random.nextLong());
                // Both pay replies carry fixed merchant ids and a sign that is only a hex String
                // hashCode of the order id and nonce, while WeChat Pay and Alipay require a
                // signature made with the merchant's key.
                if (o.channel.equals("alipay"))
                    return ok(Http.obj("order", o.id, "sign", "out_trade_no=" + o.id + "&total_amount=" + prod.get("price").getAsString()
                            + "&subject=" + prod.get("goldIngot").getAsString() + "元宝&sign=" + Integer.toHexString((o.id + nonce).hashCode())));
                return ok(Http.obj("appid", "wxstub", "partnerid", "stubpartner", "prepayid", "wx" + o.id, "noncestr", nonce,
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", Integer.toHexString((o.id + nonce).hashCode()),
                        "extData", o.id, "orderId", o.id));
            }
            case "/user/order/result": {
                Order o = s.orders.get(String.valueOf(r.p("orderId")));
                if (o == null || !o.userId.equals(u.id)) return err(1009, "订单不存在");
                int n = product(s, o.productId).get("goldIngot").getAsInt();
                if (o.paid && !o.credited) {
                    o.credited = true;
                    u.ingots += n;
                    s.txn(u, 2, n, "充值");
                }
                return ok(Http.obj("status", o.paid ? 1 : 0, "goldIngotNum", o.paid ? n : 0, "balanceGoldIngot", u.ingots));
            }
            case "/pub/report/data": {
                Book b = s.book(String.valueOf(r.p("bookId")));
                // Clicks on a book (any clickType) and reads of it rank it up in the lists.
                String click = r.p("clickType");
                if (b != null && ((click != null && !click.isEmpty()) || "read".equalsIgnoreCase(r.p("type")))) s.clicks.merge(b.id, 1, Integer::sum);
                return ok(b == null ? "ignored" : "recorded");
            }
            default:
                return null;
        }
    }

    private static Http.Res login(Store s, User found, String mobile, String openKey) {
        User u = found != null ? found : s.newUser(mobile != null ? "用户" + mobile.substring(7) : "书友" + (s.ids.get() + 1));
        boolean isNew = found == null;
        if (isNew) {
            u.mobile = mobile;
            u.openKey = openKey;
        }
        String token = s.login(u);
        JsonObject o = userInfo(u);
        o.addProperty("token", token);
        o.addProperty("isNewUser", isNew);
        o.addProperty("newUser", isNew);
        return ok(o);
    }

    private static JsonObject userInfo(User u) {
        return Http.obj("userId", u.id, "id", u.id, "username", u.mobile == null ? u.username : u.mobile, "nickname", u.nickname, "avatar", u.avatar, "sex", u.sex,
                "mobile", u.mobile == null ? "" : u.mobile, "bindPhone", u.mobile != null, "bindMobile", u.mobile != null,
                "isBindMobile", u.mobile != null, "isBindPhone", u.mobile != null, "inviteCode", u.inviteCode, "goldIngot", u.ingots, "goldCoin", u.coins);
    }

    private static String shareLink(User u) {
        return "http://share.evnevan.example/invite?code=" + u.inviteCode;
    }

    private static int reward(Store s, String key) {
        return s.app.getAsJsonObject("inviteReward").get(key).getAsInt();
    }

    private static Http.Res bind(Store s, User u, String code) {
        User inviter = s.byInviteCode(code);
        if (code == null || code.trim().isEmpty()) return err(1010, "请输入邀请码");
        if (inviter == null) return err(1011, "邀请码不存在");
        if (inviter == u) return err(1012, "不能填写自己的邀请码");
        if (u.invitedBy != null) return err(1013, "已填写过邀请码");
        u.invitedBy = inviter.id;
        inviter.invitees.add(u.id);
        long now = System.currentTimeMillis();
        inviter.freeAdUntil = Math.max(inviter.freeAdUntil, now) + reward(s, "inviterDays") * DAY;
        u.freeAdUntil = Math.max(u.freeAdUntil, now) + reward(s, "inviteeDays") * DAY;
        inviter.awardsPending++;
        u.awardsPending++;
        return ok("绑定成功，获得" + reward(s, "inviteeDays") + "天免广告特权");
    }

    private static JsonObject product(Store s, String id) {
        for (JsonElement e : s.app.getAsJsonArray("products"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    // ---- catalogue, shelf, history, reader ----
    private static Http.Res book(Store s, Http.Req r, String p) {
        User u = s.user(r);
        switch (p) {
            case "/api/cd/hot/words":
                return ok(hotWords(s).stream().limit(Math.max(1, r.i("size", 10))).collect(Collectors.toList()));
            case "/api/ranking/list": {
                String f = String.valueOf(r.p("orderFiled"));
                Comparator<Book> c = f.contains("word") ? Comparator.comparingInt(Book::words).reversed()
                        : f.contains("date") || f.contains("time") ? Comparator.comparing((Book b) -> b.createDate).reversed()
                        : Comparator.comparingInt((Book b) -> -s.clicks.getOrDefault(b.id, 0));
                JsonArray a = new JsonArray();
                s.catalog.books.stream().sorted(c).limit(Math.max(1, r.i("size", 10))).forEach(b -> {
                    JsonObject o = bookJson(s, b, u);
                    o.addProperty("bookName", b.name);
                    a.add(o);
                });
                return ok(a);
            }
            case "/api/keyword/match": {
                String k = low(r.p("keyWord"));
                Set<String> out = new LinkedHashSet<>();
                if (!k.isEmpty()) for (Book b : s.catalog.books) {
                    if (low(b.name).contains(k)) out.add(b.name);
                    if (low(b.penName).contains(k)) out.add(b.penName);
                    for (String t : b.tags) if (low(t).contains(k)) out.add(t);
                }
                return ok(new ArrayList<>(out));
            }
            case "/api/search/copyright/novel": {
                String k = low(r.p("keyWord"));
                if (k.isEmpty()) return err(1014, "请输入关键字");
                List<Book> hits = s.catalog.books.stream().filter(b -> matches(b, k)).collect(Collectors.toList());
                if (!hits.isEmpty()) s.searches.merge(r.p("keyWord").trim(), 1, Integer::sum);
                return ok(page(s, r, hits, "list"));
            }
            case "/api/list/book/category": {
                String fin = r.p("isFinish");
                int f = r.i("fCategoryId", -1), c = r.i("categoryId", -1);
                return ok(page(s, r, byClicks(s, b -> (fin == null || fin.isEmpty() || fin.equals(b.isFinish)) && (c < 0 || b.categoryId == c)
                        && (f < 0 || b.categoryId == f || s.category(b.categoryId).parentId == f)), "bookList"));
            }
            case "/api/cd/list/book/category": {
                int c = r.i("categoryId", -1);
                return ok(page(s, r, byClicks(s, b -> c < 0 || b.categoryId == c || s.category(b.categoryId).parentId == c), "bookList"));
            }
            case "/api/cd/category":
                return ok(classify(s, null));
            case "/api/list/home/column":
                return ok(s.app.get("columns"));
            case "/api/list/banner":
                return ok(s.app.get("banners"));
            case "/api/daily/book/recommended":
                return ok(recommended(s, r, (int) (System.currentTimeMillis() / DAY)));
            case "/api/recommend_good_book": {
                JsonArray a = new JsonArray();
                for (Book b : byClicks(s, b -> !u.shelf.contains(b.id)).subList(0, Math.min(6, s.catalog.books.size() - u.shelf.size()))) a.add(bookJson(s, b, u));
                return ok(a);
            }
            case "/api/book/details":
            case "/api/cd/book/info": {
                Book b = s.book(String.valueOf(r.p("bookId")));
                return b == null ? err(1015, "书籍不存在") : ok(Http.obj("bookDetails", bookJson(s, b, u)));
            }
            case "/api/other/user/reader/book":
            case "/api/cd/same/kind/recommend": {
                Book b = s.book(String.valueOf(r.p("bookId")));
                if (b == null) return err(1015, "书籍不存在");
                return ok(page(s, r, byClicks(s, x -> x != b && (x.categoryId == b.categoryId || x.channel.equals(b.channel))), "list"));
            }
            case "/api/add/bookcase": {
                int n = 0;
                if (r.json != null && r.json.isJsonArray()) for (JsonElement e : r.json.getAsJsonArray()) {
                    Book b = e.isJsonObject() && e.getAsJsonObject().has("bookId") ? s.book(e.getAsJsonObject().get("bookId").getAsString()) : null;
                    if (b != null && u.shelf.add(b.id)) n++;
                }
                else if (s.book(String.valueOf(r.p("bookId"))) != null && u.shelf.add(s.book(r.p("bookId")).id)) n++;
                return n == 0 ? err(1016, "书籍不存在或已在书架") : ok(new JsonObject());
            }
            case "/api/delete/bookcase": {
                int n = 0;
                for (String id : ids(r.p("bookIds"))) if (s.book(id) != null && u.shelf.remove(s.book(id).id)) n++;
                return ok("已移出" + n + "本");
            }
            case "/api/list/read/record": {
                List<Record> recs = new ArrayList<>(u.history.values());
                recs.sort(Comparator.comparingLong((Record x) -> -x.time));
                int size = Math.max(1, r.i("size", 20)), from = (Math.max(1, r.i("page", 1)) - 1) * size;
                JsonArray a = new JsonArray();
                for (Record x : recs.subList(Math.min(from, recs.size()), Math.min(from + size, recs.size()))) {
                    Book b = s.book(String.valueOf(x.bookId));
                    JsonObject o = bookJson(s, b, u);
                    o.addProperty("updateTime", Store.time(x.time));
                    o.addProperty("currentReadChapterId", String.valueOf(x.chapterId));
                    o.addProperty("currentReadChapterName", b.chapter(x.chapterId).name);
                    a.add(o);
                }
                return ok(Http.obj("list", a, "total", recs.size()));
            }
            case "/api/delete/read/record":
                for (String id : ids(r.p("bookIds"))) if (s.book(id) != null) u.history.remove(s.book(id).id);
                return ok(new JsonObject());
            case "/pub/operation/site/book/list":
                return Http.Res.json(200, Http.obj("code", "200", "msg", "success", "data", TranscodeApi.siteBooks(s, r.p("keyWord"))).toString());
            case "/pub/shield/book":
                return Http.Res.json(200, Http.obj("code", "200", "msg", "success", "data", s.app.getAsJsonObject("shield").get(String.valueOf(r.i("riskRuleId", 0)))).toString());
            // reader
            case "/api/list/chapter": {
                Book b = s.book(String.valueOf(r.p("bookId")));
                if (b == null) return err(1015, "书籍不存在");
                JsonArray a = new JsonArray();
                for (Chapter c : b.chapters) a.add(Http.obj("id", String.valueOf(c.id), "cname", c.name, "isVip", c.vip ? "Y" : "N"));
                return ok(Http.obj("bookId", b.id, "bookName", b.name, "listChapter", a));
            }
            case "/api/chapter/content":
            case "/usr/unlock/pay/chapter": {
                Book b = s.book(String.valueOf(r.p("bookId")));
                Chapter c = b == null ? null : b.chapter(r.i("chapterId", -1));
                if (c == null) return err(1017, "章节不存在");
                boolean unlock = p.startsWith("/usr") || "true".equals(r.p("autoUnlock"));
                JsonObject o = content(s, u, b, c, unlock);
                // A locked chapter's content comes with a business code (the reader reads its data whatever the code), so it is not cached as text.
                if (!p.startsWith("/usr") && o.get("chapterContent").getAsString().isEmpty()) return Http.Res.json(200, Http.obj("code", 1019, "msg", o.get("unlockMessage").getAsString(), "data", o).toString());
                return ok(o);
            }
            case "/api/usegcoin/getchapter/content": {
                Book b = s.book(String.valueOf(r.p("bookId")));
                if (b == null) return err(1015, "书籍不存在");
                List<Chapter> cs = new ArrayList<>();
                int cost = 0;
                for (String id : ids(r.p("downloadChapterIds"))) {
                    Chapter c = b.chapter(Integer.parseInt(id));
                    if (c == null) return err(1017, "章节不存在");
                    cs.add(c);
                    if (c.vip && !u.unlocked.contains(b.id + "/" + c.id)) cost += c.price;
                }
                if (cost > u.ingots) return err(1018, "余额不足，需要" + cost + "元宝");
                JsonArray a = new JsonArray();
                for (Chapter c : cs) {
                    JsonObject o = content(s, u, b, c, true);
                    a.add(Http.obj("chapterId", String.valueOf(c.id), "content", o.get("chapterContent"), "bookName", b.name));
                }
                return ok(a);
            }
            case "/pub/coin/account":
                return ok(Http.obj("goldCoin", String.valueOf(u.ingots)));
            default:
                return null;
        }
    }

    private static JsonObject content(Store s, User u, Book b, Chapter c, boolean unlock) {
        String key = b.id + "/" + c.id, state = "FREE";
        if (c.vip && !u.unlocked.contains(key)) {
            if (!unlock) state = "NO_UNLOCK";
            else if (u.ingots < c.price) state = "UNLOCK_FAILED";
            else {
                u.ingots -= c.price;
                u.unlocked.add(key);
                s.txn(u, 2, -c.price, "解锁《" + b.name + "》" + c.name);
                state = "UNLOCK_SUCCESS";
            }
        } else if (c.vip) state = "UNLOCKED";
        boolean readable = !state.equals("NO_UNLOCK") && !state.equals("UNLOCK_FAILED");
        if (readable) {
            Record rec = u.history.computeIfAbsent(b.id, k -> new Record());
            rec.bookId = b.id;
            rec.chapterId = c.id;
            rec.time = System.currentTimeMillis();
        }
        return Http.obj("bookName", b.name, "chapterId", String.valueOf(c.id), "chapterName", c.name,
                "chapterContent", readable ? c.text : "", "unlockSuccess", state,
                "unlockMessage", state.equals("UNLOCK_FAILED") ? "元宝不足，请充值" : state.equals("NO_UNLOCK") ? "本章为付费章节" : "",
                "accountGoldCoin", String.valueOf(u.ingots), "unlockNeedGoldCoin", String.valueOf(c.vip ? c.price : 0));
    }

    static JsonObject bookJson(Store s, Book b, User u) {
        Store.Category cat = s.category(b.categoryId);
        Chapter last = b.chapters.get(b.chapters.size() - 1);
        Record rec = u == null ? null : u.history.get(b.id);
        boolean vip = !b.free();
        JsonArray chapters = new JsonArray();
        for (Chapter c : b.chapters) chapters.add(Http.obj("id", c.id, "cname", c.name, "isVip", c.vip ? "Y" : "N"));
        return Http.obj("id", b.id, "name", b.name, "penName", b.penName, "cover", Store.cover(b), "frontCoverM", Store.cover(b),
                "description", b.description, "keyword", b.keyword(), "isFinish", b.isFinish, "wordCount", b.words(),
                "channel", b.channel, "categoryId", b.categoryId, "fcategoryId", cat.parentId == 0 ? cat.id : cat.parentId,
                "categoryName", cat.name, "isVip", vip ? "Y" : "N", "chapterCount", b.chapters.size(), "chapterList", chapters,
                "lastUpdateChapterId", last.id, "lastUpdateChapterName", last.name, "createDate", b.createDate,
                "updateDate", b.createDate, "bookCaseStatus", u != null && u.shelf.contains(b.id) ? 1 : 0,
                "joinBookshelf", u != null && u.shelf.contains(b.id), "isShare", "N", "sources", "copyright", "thirdPartyBookId", "",
                "hasNextPage", 0, "recommend", false, "clickCount", s.clicks.getOrDefault(b.id, 0),
                "currentReadChapterId", rec == null ? "" : String.valueOf(rec.chapterId),
                "currentReadChapterName", rec == null ? "" : b.chapter(rec.chapterId).name);
    }

    private static JsonObject classify(Store s, String channel) {
        JsonArray a = new JsonArray();
        for (Store.Category c : s.catalog.categories) {
            if (c.parentId != 0 || (channel != null && !c.channel.equals(channel))) continue;
            JsonArray subs = new JsonArray();
            int count = 0;
            for (Store.Category sc : s.catalog.categories) if (sc.parentId == c.id) subs.add(Http.obj("id", sc.id, "name", sc.name, "channel", sc.channel));
            Book coverBook = null;
            for (Book b : s.catalog.books)
                if (b.categoryId == c.id || s.category(b.categoryId).parentId == c.id) {
                    count++;
                    if (coverBook == null) coverBook = b;
                }
            a.add(Http.obj("levelOneCategory", Http.obj("id", c.id, "name", c.name, "channel", c.channel,
                    "categoryCover", coverBook == null ? "" : Store.cover(coverBook)), "levelTwoCategory", subs, "bookCount", count));
        }
        return Http.obj("classifyList", a);
    }

    private static JsonArray recommended(Store s, Http.Req r, int offset) {
        List<Book> all = s.catalog.books;
        JsonArray a = new JsonArray();
        for (int i = 0; i < Math.min(6, all.size()); i++) a.add(bookJson(s, all.get(Math.floorMod(offset * 5 + i, all.size())), s.user(r)));
        return a;
    }

    private static List<Book> byClicks(Store s, Predicate<Book> f) {
        return s.catalog.books.stream().filter(f).sorted(Comparator.comparingInt((Book b) -> -s.clicks.getOrDefault(b.id, 0)))
                .collect(Collectors.toList());
    }

    private static JsonObject page(Store s, Http.Req r, List<Book> books, String listName) {
        int size = Math.max(1, r.i("size", 10)), page = Math.max(1, r.i("page", 1)), from = (page - 1) * size;
        JsonArray a = new JsonArray();
        User u = s.user(r);
        for (Book b : books.subList(Math.min(from, books.size()), Math.min(from + size, books.size()))) a.add(bookJson(s, b, u));
        return Http.obj(listName, a, "total", books.size(), "pageNum", page, "pageSize", size, "totalPage", (books.size() + size - 1) / size,
                "hasNextPage", from + size < books.size());
    }

    private static List<String> hotWords(Store s) {
        List<String> words = new ArrayList<>();
        for (JsonElement e : s.app.getAsJsonArray("hotWords")) words.add(e.getAsString());
        for (String k : s.searches.keySet()) if (!words.contains(k)) words.add(k);
        List<String> base = new ArrayList<>(words);
        words.sort(Comparator.comparingInt((String w) -> -s.searches.getOrDefault(w, 0)).thenComparingInt(base::indexOf));
        return words;
    }

    private static boolean matches(Book b, String k) {
        return low(b.name).contains(k) || low(b.penName).contains(k) || b.tags.stream().anyMatch(t -> low(t).contains(k));
    }

    private static String low(String v) {
        return v == null ? "" : v.trim().toLowerCase(Locale.ROOT);
    }

    private static List<String> ids(String csv) {
        return csv == null ? List.of() : Arrays.stream(csv.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }
}
