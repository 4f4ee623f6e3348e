// Stand-in server for tests and the start command: the catalogue's books as the novel sites list them
// (the transcode API itself is served by NovelSites).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Locale;

final class TranscodeApi {
    private TranscodeApi() {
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
}
