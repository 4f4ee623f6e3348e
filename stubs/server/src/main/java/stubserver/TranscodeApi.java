// Stand-in server for tests and the start command: the transcode API (transcode.api.TranscodeApi), whose
// replies are AES-encrypted JSON {code:"200", msg, data} as app.net.ObjectTransformer/ListTransformer read.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Locale;

final class TranscodeApi {
    private static final String KEY = "xxxxxxxxxxxxxxxx";

    private TranscodeApi() {
    }

    static Http.Res handle(Store s, Http.Req r) {
        String p = r.path.startsWith("/") ? r.path : "/" + r.path;
        JsonObject t = s.app.getAsJsonObject("transcode");
        switch (p) {
            case "/pub/system/candou/local/search/links": {
                JsonArray all = t.getAsJsonArray("searchLinks"), a = new JsonArray();
                for (int i = 0; i < Math.min(all.size(), r.i("size", all.size())); i++) a.add(all.get(i));
                return reply(a);
            }
            case "/pub/system/param/ZM_JSON":
            case "/pub/system/param/FORBID_TRANSCODING_DOMAIN":
            case "/pub/system/param/TRANSCODING_DOMAIN_NAME":
                return reply(s.param(p.substring(18)));
            case "/pub/search/transcoding/book": {
                JsonArray a = new JsonArray();
                for (JsonElement e : siteBooks(s, r.p("keyword"))) {
                    JsonObject b = e.getAsJsonObject();
                    a.add(Http.obj("type", 1, "keyword", b.get("name").getAsString(), "skipUrl", b.get("url").getAsString()));
                }
                return reply(a);
            }
            case "/pub/operation/site/book/list":
                return r.host.equals("203.0.113.1") ? reply(siteBooks(s, r.p("keyword"))) : null;
            default:
                return null;
        }
    }

    /** The catalogue's books matching the keyword, as found on the novel sites of the data (name, url, weight, source). */
    static JsonArray siteBooks(Store s, String keyword) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        JsonArray a = new JsonArray();
        if (k.isEmpty()) return a;
        for (Store.Book b : s.catalog.books) {
            if (!b.name.toLowerCase(Locale.ROOT).contains(k) && !b.penName.toLowerCase(Locale.ROOT).contains(k)) continue;
            for (JsonElement e : s.app.getAsJsonObject("transcode").getAsJsonArray("sites")) {
                JsonObject site = e.getAsJsonObject();
                a.add(Http.obj("name", b.name, "url", "http://" + site.get("host").getAsString() + "/book/" + b.id + "/",
                        "weight", site.get("weight").getAsInt(), "source", 3, "isUse", false));
            }
        }
        return a;
    }

    private static Http.Res reply(JsonElement data) {
        return Http.Res.text(SdkApi.encrypt(Http.obj("code", "200", "msg", "success", "data", data).toString(), KEY));
    }
}
