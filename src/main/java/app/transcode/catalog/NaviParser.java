/*
 * Pulls the previous, catalog and next links out of a chapter page's raw HTML using regular
 * expressions instead of a DOM. The markup is rewritten so each anchor sits on its own line, and
 * every anchor is then collected. For each kind of link, the first anchor whose text matches
 * supplies it, after its href is cleaned and resolved against the page URL. Links not found stay
 * as empty strings.
 */
package app.transcode.catalog;

import com.xa.transcode.bean.XAContentNavi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NaviParser {

    /**
     * 根据 web 网页数据解析分离分页导航数据
     *
     * @param html 网页
     * @param url  当前页地址
     * @return 上一页,目录页,下一页(<p>空数据则为无此按钮)</p>
     */
    public static XAContentNavi parseCatalogNavi(String html, String url) {
        // Breaking before every <a and after every </a> puts each anchor on its own line. The
        // patterns use no DOTALL, so an anchor spanning lines would never match. html must be
        // non-null.
        html = html.replace("<a", "\n<a");
        // Rejoins an <a that was followed by a newline, keeping the tag name and its attributes on
        // one line.
        html = html.replace("<a\n", "<a ");
        html = html.replace("</a>", "</a>\n");
        // hrefReg expects href= with no space, so this spaced form is normalized first; other
        // spacing variants are not.
        html = html.replace("<a href =", "<a href=");

        String atag = "<a.*?</a>"; //所有的a标签
        // Captures the quoted attribute including its quotes, e.g. href='3.html'; unquoted values
        // never match.
        String hrefReg = "href=(\"|').*?(\"|')"; //a标签中的href
        // Unlike the other kinds, this pattern starts at href= rather than <a, and allows an
        // optional run of << before the text.
        String uplastpage = "href=.*?>(<<)*" + "上一." + ".*?</a>";
        String catalogpage = "<a.*?>.*?(目录|章节列表)</a>";
        String nextpage = "<a.*?>" + "下一." + ".*?</a>";
        String Nuplastpage = "<a.*?>" + "上一节" + "</a>";
        String Nnextpage = "<a.*?>" + "下一节" + "</a>";
        Pattern pattern1 = Pattern.compile(uplastpage);
        Pattern pattern2 = Pattern.compile(hrefReg);
        Pattern pattern3 = Pattern.compile(catalogpage);
        Pattern pagepattern = Pattern.compile(atag);
        Pattern pattern5 = Pattern.compile(nextpage);
        Pattern pattern10 = Pattern.compile(Nuplastpage);
        Pattern pattern11 = Pattern.compile(Nnextpage);
        String c;
        Matcher matcher;
        ArrayList<String> allatag = new ArrayList<>();

        String[] ss = html.split("\n");

        for (String s : ss) {

            Matcher matcher2 = pagepattern.matcher(s);
            while (matcher2.find()) {
                allatag.add(matcher2.group());
            }
        }
        String uplast = "";
        String current = "";
        String next = "";
        String nextpagetag = "";
        String uppagetag = "";
        // Each kind keeps only its first usable match. Checks run in this order: previous, next,
        // catalog, previous section, next section. A tag that matches a still-empty kind stops
        // there via continue, even when its href is missing, empty or equal to url. Example: <a
        // href='a'>上一节</a> also matches pattern1, so while uplast is empty it fills uplast rather
        // than uppagetag.
        for (String str : allatag
        ) {
            if (uplast.length() <= 0) {
                if (pattern1.matcher(str).find()) {
                    matcher = pattern2.matcher(str);
                    if (matcher.find()) {
                        c = matcher.group();
                        c = NovelParser.cleanHref(c);
                        c = NovelParser.resolveUrl(url, c);
                        // A link resolving to an empty string or to the current page is ignored,
                        // so the kind stays open for a later tag.
                        if (c.length() > 0) {
                            if (!c.equals(url)) {
                                uplast = c;
                            }
                        }
                    }
                    continue;
                }
            }
            if (next.length() <= 0) {
                if (pattern5.matcher(str).find()) {
                    matcher = pattern2.matcher(str);
                    if (matcher.find()) {
                        c = matcher.group();
                        c = NovelParser.cleanHref(c);
                        c = NovelParser.resolveUrl(url, c);
                        if (c.length() > 0) {
                            if (!c.equals(url)) {
                                next = c;
                            }
                        }
                    }
                    continue;
                }
            }
            if (current.length() <= 0) {
                if (pattern3.matcher(str).find()) {
                    matcher = pattern2.matcher(str);
                    if (matcher.find()) {
                        c = matcher.group();
                        c = NovelParser.cleanHref(c);
                        c = NovelParser.resolveUrl(url, c);
                        if (c.length() > 0) {
                            if (!c.equals(url)) {
                                current = c;
                            }
                        }
                    }
                    continue;
                }
            }
            if (uppagetag.length() <= 0) {
                if (pattern10.matcher(str).find()) {
                    matcher = pattern2.matcher(str);
                    if (matcher.find()) {
                        c = matcher.group();
                        c = NovelParser.cleanHref(c);
                        c = NovelParser.resolveUrl(url, c);
                        if (c.length() > 0) {
                            if (!c.equals(url)) {
                                uppagetag = c;
                            }
                        }
                    }
                    continue;
                }
            }
            if (nextpagetag.length() <= 0) {
                if (pattern11.matcher(str).find()) {
                    matcher = pattern2.matcher(str);
                    if (matcher.find()) {
                        c = matcher.group();
                        c = NovelParser.cleanHref(c);
                        c = NovelParser.resolveUrl(url, c);
                        if (c.length() > 0) {
                            if (!c.equals(url)) {
                                nextpagetag = c;
                            }
                        }
                    }
                }
            }
        }

        // Section links override the generic ones. Afterwards, a previous or next link equal to
        // the catalog link is cleared; for example, a page whose next button points at the catalog
        // gets an empty next.
        if (uppagetag.length() > 0) {
            uplast = uppagetag;
        }
        if (uplast.equals(current)) uplast = "";
        if (nextpagetag.length() > 0) {
            next = nextpagetag;
        }
        if (next.equals(current)) next = "";
        // The map is local; the three values are read back from it into a new XAContentNavi.
        HashMap<String, String> result = new HashMap<>();
        result.put("pagerPrev", uplast);
        result.put("pagerCurrent", current);
        result.put("pagerNext", next);
        String atag_prevUrl = result.get("pagerPrev");
        String atag_nextUrl = result.get("pagerNext");
        String atag_catalogUrl = result.get("pagerCurrent");
        result.put("pagerNow", url);
        XAContentNavi atag_navi = new XAContentNavi();
        atag_navi.setPreUrl(atag_prevUrl);
        atag_navi.setNextUrl(atag_nextUrl);
        atag_navi.setCatalogUrl(atag_catalogUrl);
        return atag_navi;
    }
}
