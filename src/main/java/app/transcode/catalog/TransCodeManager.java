/*
 * Fetches novel web pages and turns them into chapter catalogs and chapter text. loadCatalog
 * answers from catalogCache when it can. Otherwise it tries a SearchManager site rule on the
 * TaskDispatcher executor and falls back to fetchHtml plus the heuristic parseCatalog. Results
 * reach the caller through tasks given to runOnMain, which also fill the cache. ContentFetchTask
 * drives fetchHtml, buildContent and the recursive appendNextPage the same way for chapter text.
 */
package app.transcode.catalog;

import android.content.Context;
import android.text.TextUtils;

import com.xa.transcode.bean.XACatalog;
import com.xa.transcode.bean.XAContent;
import com.xa.transcode.bean.XAContentNavi;
import com.xa.transcode.maintranscode.IBooksCatalogueCallback;
import com.xa.transcode.spider.rule.ISpiderRule;
import com.xa.transcode.utils.JsManager;

import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.jsoup.Jsoup;
import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import app.transcode.exec.HttpClientHolder;
import app.transcode.exec.TaskDispatcher;
import app.transcode.exec.UserAgentPool;
import app.net.DisposableHolder;
import app.rule.SearchManager;

/**
 * 基于Jsoup 的网页内容解析
 */
public class TransCodeManager {
    public static TransCodeManager instance;
    public JsManager jsManager;
    public DisposableHolder htmlHelper;
    public boolean initialized;
    /**
     * Matches page counters such as 第(2/7)页 or 2/7页; ContentFetchTask takes the second number as
     * the page total.
     */
    public final Pattern pagePattern = Pattern.compile("第?\\(?\\d+/\\d+\\)?页");
    /**
     * Keyed by catalog URL. CatalogFetchTask and CatalogSuccessTask store only non-empty lists
     * here, and loadCatalog serves them back without refetching.
     */
    public Map<String, List<XACatalog>> catalogCache = new HashMap<>();

    public TransCodeManager(Context context) {
        jsManager = new JsManager(context);//加载js环境
        htmlHelper=new DisposableHolder();
    }

    /**
     * Finds the chapter list in raw HTML without site rules. It puts one link per line, keeps the
     * most common line structure, cuts to the longest run of similar-length lines, then tests the
     * names' leading characters. Returns null when a test fails or no link is left, which
     * CatalogFetchTask reports as an error; otherwise returns XACatalog entries in page order.
     */
    public final List<XACatalog> parseCatalog(String link, String content) {
        content = content.replace("<a", "\n<a");
        content = content.replace("href =", "href=");
        // Quotes become double quotes, which the href regex later needs, and lines break at list
        // items, cells, table ends and non-breaking spaces.
        String[] divLine1 = content.replace("<tr>", "").replace("</tr>", "").replace("'", "\"")
                .replace("<li ", "\n<li").replace("&nbsp;", "\n").replace("</table>", "\n</table>")
                .replace("<td", "\n<td").replace("</li><li>", "").replace("</li></ul>", "\n")
                .replace("><b>", ">").replace("</b></a >", "</a >").split("\n");
        ArrayList<String> divLine = new ArrayList<>();
        for (String line : divLine1) {
            divLine.add(line.trim());
        }
        String[] divLine2 = TextUtils.join("\n", divLine).replace("\n<span>", "<span>").split("\n");
        divLine.clear();
        for (String lineText : divLine2) {
            // Image lines are dropped; other non-link lines become empty strings so that the gaps
            // between link blocks survive.
            if (lineText.length() > 0 && !lineText.contains("<img")) {
                if (lineText.contains("href") && lineText.contains("<a")) {
                    divLine.add(lineText);
                } else {
                    divLine.add("");
                }
            }
        }
        /*
        规则1：列表存在规则
           a.大部分在ul金和ol金中
           b.小部分在table和dl中
           c.li,dd,tr,td均可能父标签
           d.非列表即为其他内容
        */
        int maxCount = 0;
        Map<String, Integer> lineSign = new HashMap<>();
        Map<Integer, Integer> signCount = new HashMap<>();
        for (String lineText2 : divLine) {
            int curSign;
            if (lineText2.length() <= 0) {
                curSign = 0;
            } else {
                // 按各标签特征的出现次数计算行的结构签名
                String[] signRegex = {"<[a-z]", "=\"", "</dd>", "</li>", " title=", "</td>", "</dt>", "<li",
                        "</span>", "\"", ">..*?</"};
                ArrayList<Pattern> signPatterns = new ArrayList<>();
                for (String regex : signRegex) {
                    signPatterns.add(Pattern.compile(regex));
                }
                int hash = 0;
                for (int k = 0; k < signPatterns.size(); k++) {
                    // Folds the match counts of the eleven patterns into one value: shift left by
                    // k%7 bits, reduce mod 107, then add found. found is matches plus one, since
                    // the do-while also counts the final failed find, so an absent pattern still
                    // adds 1.
                    int shifted = (hash << k % 7) % 107;
                    Matcher signMatcher = signPatterns.get(k).matcher(lineText2);
                    int found = 0;
                    boolean hit;
                    do {
                        hit = signMatcher.find();
                        found++;
                    } while (hit);
                    hash = shifted + found;
                }
                // Link lines get a signature from 1 to 107; 0 marks blank lines, which are not
                // counted.
                curSign = hash % 107 + 1;
            }
            lineSign.put(lineText2, curSign);
            if (curSign > 0) {
                Integer sc = signCount.get(curSign);
                signCount.put(curSign, sc == null ? 1 : ++sc);
            }
        }
        int maxSign = 0;
        // Picks the signature shared by the most lines; on a tie, the entry HashMap iterates first
        // wins.
        for (Map.Entry<Integer, Integer> entry : signCount.entrySet()) {
            if (entry.getValue() > maxCount) {
                maxSign = entry.getKey();
                maxCount = entry.getValue();
            }
        }
        //剔除非列表行
        String[] divList2 = divLine.toArray(new String[divLine.size()]);
        divLine.clear();
        for (String text : divList2) {
            Integer sc = lineSign.get(text);
            // Lines with any other structure are blanked, leaving gaps that split the page into
            // link blocks.
            divLine.add((sc == null ? 0 : sc) != maxSign ? "" : text);
        }
        String res = TextUtils.join("\n", divLine.toArray(new String[divLine.size()])).trim();

        // 网页列表统一，该步骤剔除冗余信息
        int resLength = res.length();
        String compact = res.replace("\n\n<a", "\n<a");
        // Each replacement removes one character, so double gaps before links collapse only when
        // there are more than ten of them.
        if (compact.length() < resLength - 10) {
            res = compact;
        }
        String blankSign = "\n.*?<";
        int blankDepth = 2;
        int blankScore = 2;
        // Finds the gap that separates entries. Depth d counts d newlines followed by a line
        // reaching a tag, scored as matches times d, and the loop deepens while the score rises,
        // up to six newlines. Example: 40 matches at depth 2 score 80 and beat the start value 2;
        // 20 matches at depth 3 score 60, so two newlines become the separator.
        while (blankDepth < 7) {
            String nextSign = "\n" + blankSign;
            Matcher blankMatcher = Pattern.compile(nextSign).matcher(res);
            int blankCount = 0;
            while (blankMatcher.find()) {
                blankCount++;
            }
            int score = blankCount * blankDepth;
            if (score <= blankScore) {
                break;
            }
            blankDepth++;
            blankSign = nextSign;
            blankScore = score;
        }
        // Dropping the four-character .*?< suffix leaves the bare newline run, which is then
        // replaced literally by one newline.
        String list = !blankSign.equals("\n.*?<")
                ? res.replace(blankSign.substring(0, blankSign.length() - 4), "\n") : res;
        /*
        规则3：
           a.文本长度稳定
           b.文本熵值稳定，小于4
         */
        divList2 = list.split("\n");
        ArrayList<Double> dLine = new ArrayList<>();
        double base = 0, stable = 0;
        for (String item : divList2) {
            if (item.length() > 0.5) {
                dLine.add((double) item.length());
            }
        }
        for (Double item : dLine) {
            base += item;
        }
        // The text counts as a list when the variance of line lengths divided by their mean is
        // below 1.5. Lengths 40, 42 and 44 give mean 42, variance 8/3 and a ratio of about 0.06.
        // With no non-empty line both values are 0/0, NaN fails the test, and null is returned.
        base = base / dLine.size();
        for (Double item : dLine) {
            stable += (item - base) * (item - base);
        }
        stable = stable / dLine.size();
        boolean isLine = ((stable / base) < 1.5);

        String signChange = "";
        ArrayList<Map<String, String>> chapterList = new ArrayList<>();
        if (isLine) {
            for (String lineText2 : divList2) {
                signChange += (lineText2.length() > 0 ? "1" : "0");
            }
            // Splitting the 1/0 line marks on 0 gives the runs of consecutive non-empty lines.
            // addCount adds each run's length plus its separator to find where the first longest
            // run starts. Example: 110111 gives 11 and 111, so three lines are copied from index
            // 3.
            String[] signList = signChange.split("0");
            int curCount, addCount = 0, maxCount2 = 0;
            for (String item : signList) {
                maxCount2 = Math.max(maxCount2, item.length());
            }
            for (String item : signList) {
                curCount = item.length();
                if (curCount == maxCount2) {
                    String[] divLine3 = new String[curCount];
                    System.arraycopy(divList2, addCount, divLine3, 0, curCount);
                    divList2 = divLine3;
                    break;
                }
                addCount += curCount + 1;
            }

            Matcher matcher;
            Pattern tagRegular = Pattern.compile("<..*?>");
            Pattern urlRegular = Pattern.compile("href=\"..*?\"");
            Set<String> urlSet = new HashSet<>();
            ArrayList<String> nameList = new ArrayList<>();
            // Walked backwards so that, of repeated resolved URLs, the last one on the page is
            // kept; the list is reversed back afterwards.
            for (int i = divList2.length - 1; i >= 0; i--) {
                String info = divList2[i];
                matcher = urlRegular.matcher(info);
                if (!matcher.find()) {
                    continue;
                }
                String chapterUrl = matcher.group();
                // substring drops href=" (six characters) and the closing quote; an empty resolved
                // URL is skipped.
                chapterUrl = NovelParser.resolveUrl(link, chapterUrl.substring(6, chapterUrl.length() - 1));
                if (chapterUrl.length() == 0 || urlSet.contains(chapterUrl)) {
                    continue;
                }
                urlSet.add(chapterUrl);
                matcher = tagRegular.matcher(info);
                while (matcher.find()) {
                    info = info.replace(matcher.group(), " ");
                }
                info = info.trim();
                int lastLength = info.length();
                do {
                    info = info.replace("  ", " ");
                    if (info.length() == lastLength) {
                        break;
                    } else {
                        lastLength = info.length();
                    }
                } while (true);
                Map<String, String> chapter = new HashMap<>();
                chapter.put("chapterName", info);
                chapter.put("chapterUrl", chapterUrl);
                chapterList.add(chapter);
                nameList.add(info);
            }

            /*
                规则4：章节名前几个字符的熵值小于4
             */
            HashMap<Integer, Integer> charCheck = new HashMap<>();
            double charAll = 0;
            for (String name : nameList) {
                // UTF_16 output starts with a two-byte byte-order mark, so p starts at 2. p < 8
                // reads at most each name's first three characters, each rebuilt from its high and
                // low byte.
                byte[] bytes = name.getBytes(StandardCharsets.UTF_16);
                for (int p = 2; p < bytes.length && p < 8; p += 2) {
                    int val = bytes[p], chr = 0;
                    chr = chr | (val << 8);
                    val = bytes[p + 1] & 0xFF;
                    chr = chr | val;
                    Integer count = charCheck.get(chr);
                    charCheck.put(chr, (count == null ? 0 : count) + 1);
                    ++charAll;
                }
            }
            double charNum = 0;
            // Shannon entropy in natural-log units. Spread evenly over N characters it equals ln
            // N, so reaching 4 takes about 55 distinct characters (e^4 ≈ 54.6), and such a list is
            // rejected.
            for (Integer count : charCheck.values()) {
                double val = count / charAll;
                charNum -= val * Math.log(val);
            }
            if (!(charNum < 4)) {
                isLine = false;
            }
        }

        if (isLine) {
            Collections.reverse(chapterList);
        } else {
            chapterList.clear();
        }
        if (chapterList.size() == 0) {
            return null;
        }
        List<XACatalog> tmpCatalog = new ArrayList<>();
        for (Map<String, String> chapter : chapterList) {
            tmpCatalog.add(new XACatalog(chapter.get("chapterUrl"), chapter.get("chapterName")));
        }
        return tmpCatalog;
    }

    /**
     * The chapter name falls back to the book name when no title is found. ContentFetchTask blanks
     * this text afterwards because appendNextPage extracts the same page again.
     */
    public final XAContent buildContent(String url, String content) {
        String contentText = NovelParser.extractArticleText(content);
        XAContentNavi contentNavi = NaviParser.parseCatalogNavi(content, url);
        NovelParser.logMessage("parseContent link", contentNavi.toString());

        XAContent contentBean = new XAContent(contentText, contentNavi);
        String bookName = NovelParser.extractBookName(content);
        contentBean.setBookName(bookName);

        String title = NovelParser.extractChapterTitle(content, bookName);
        contentBean.setChapterName(TextUtils.isEmpty(title) ? bookName : title);
        contentBean.setChapterUrl(url);
        return contentBean;
    }


    /**
     * A cached list is returned synchronously on the calling thread. Otherwise all work runs on
     * the dispatcher's executor, and the callback is reached only through runOnMain.
     */
    public void loadCatalog(String url, final IBooksCatalogueCallback callback) {
        if (catalogCache.get(url) != null) {
            callback.onSuccess(catalogCache.get(url));
        } else {
            // 获取最新章节
            TaskDispatcher.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String bookCurUrl = url;
                    ISpiderRule rule = SearchManager.getInstance().findRuleByUrl(bookCurUrl);
                    if (rule != null) {
                        List<XACatalog> chapterList = rule.obtainChapter(bookCurUrl);
                        // 后台任务已被取消，直接返回，不进行任何处理
                        if (TaskDispatcher.getInstance().executor.isShutdown()) {
                            return;
                        }
                        // A null or empty rule result, like a URL with no rule, falls through to
                        // the HTML fallback.
                        if (chapterList != null && !chapterList.isEmpty()
                                && !TaskDispatcher.getInstance().executor.isShutdown()) {
                            TaskDispatcher.getInstance().runOnMain(
                                    new CatalogSuccessTask(TransCodeManager.this, bookCurUrl, chapterList, callback)
                            );
                            return;
                        }
                    }
                    //使用原本方法
                    NovelParser.logMessage("TransCodeManager", "使用原本方法 获取章节");
                    String html = fetchHtml(bookCurUrl);
                    // A failed fetch gives "", which parseCatalog turns into null, so
                    // CatalogFetchTask reports an error instead of caching.
                    List<XACatalog> catalogs = parseCatalog(bookCurUrl, html);
                    if (!TaskDispatcher.getInstance().executor.isShutdown()) {
                        TaskDispatcher.getInstance().runOnMain(
                                new CatalogFetchTask(TransCodeManager.this, catalogs, callback,bookCurUrl)
                        );
                    }
                }
            });
        }
    }

    /**
     * 通过 OKhttp库 来获取网页内容
     *
     * @param url 网页url地址
     * @return 网页内容
     */
    public final String fetchHtml(String url) {
        try {
            Request request;
            String html;
            // nextInt(9) yields 0 to 8, so USER_AGENTS needs at least nine entries.
            int number = new Random().nextInt(9);
            String userAgent = UserAgentPool.USER_AGENTS[number];
            NovelParser.logMessage("Html：", "number:"+number+"value:"+userAgent);
            request = new Request.Builder()
                    .url(url)
                    .header("User-Agent", userAgent)
                    .get().build();
            //HttpClient 内部提供了 ConnectionPool 的管理。
            //这里使用 单例模式 来进行编译的。节约资源
            if (HttpClientHolder.client == null) {
                synchronized (HttpClientHolder.class) {
                    if (HttpClientHolder.client == null) {
                        HttpClientHolder.client = new OkHttpClient();
                    }
                }
            }
            // Any failure here, such as a network error or a missing body, is caught below, and
            // the method returns an empty string.
            byte[] byteArray = HttpClientHolder.client.newCall(request).execute().body().bytes();
            // This UTF-8 decoding is used only to find the declared charset; the raw bytes are
            // kept for re-decoding.
            html = new String(byteArray, StandardCharsets.UTF_8);
            NovelParser.logMessage("Html：", html);
            String charset = "UTF-8";
            Charset pageCharset;
            //以正则的方式获取网页编码
            try {
                // The first charset= anywhere in the text wins, quoted or not; for example,
                // charset=gbk gives GBK. No match keeps UTF-8, and an unknown name falls back to
                // UTF-8.
                Pattern p = Pattern.compile("charset=[\"\']?([^\"\\s\']*)[\"\']?", Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(html);
                if (m.find()) {
                    //group：每组里包含的匹配内容
                    charset = m.group(1);
                }
                charset = charset.toUpperCase();
                NovelParser.logMessage("matcher =", charset);
                pageCharset = Charset.forName(charset);
            }  catch (Exception e) {
                pageCharset = StandardCharsets.UTF_8;
            }
            return !TextUtils.equals(pageCharset.displayName(), StandardCharsets.UTF_8.displayName()) ? new String(byteArray, pageCharset) : html;
        } catch (Exception e) {//其他异常情况
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Appends this page's text to contentBean, separated by a newline when text is already there,
     * then follows the next-page link recursively and returns the same bean. Pages continue while
     * currentPage + 1 <= totalPages, so starting at 1 with a total of 5 fetches pages 2 to 5 at
     * most. Any exception ends the chain and keeps the text gathered so far.
     */
    public final XAContent appendNextPage(final XAContent contentBean, final String url, final String content,
                                            final int currentPage, final int totalPages) {
        // 添加当前分页内容
        String pageContent = NovelParser.extractArticleText(content);
        StringBuilder fullContent = new StringBuilder();
        fullContent.append(contentBean.getContent());
        if (!TextUtils.isEmpty(contentBean.getContent())) {
            fullContent.append("\n");
        }
        fullContent.append(pageContent);
        contentBean.setContent(fullContent.toString());
        try {
            // 检查是否有下一页
            Elements links = Jsoup.parse(content).select("a[href]");
            if (NovelParser.isListEmpty(links))
                return contentBean;

            String nextLink = null;
            for (Element link : links) {
                // Only the first anchor whose trimmed text equals the next-page label is followed.
                if ("下一页".equalsIgnoreCase(link.text().trim())) {
                    nextLink = link.attr("href");
                    break;
                }
            }
            if (StringUtil.isBlank(nextLink) || currentPage + 1 > totalPages)
                return contentBean;
            // Relative links are resolved against the current url.
            if (!nextLink.contains("http://") && !nextLink.contains("https://")) {
                final URL absoluteUrl = new URL(url);
                nextLink = new URL(absoluteUrl, nextLink).toString();
            }
            String html = fetchHtml(nextLink);
            // 递归调用，继续拼接下一页内容
            return appendNextPage(contentBean, nextLink, html, currentPage + 1, totalPages);
        } catch (Exception ignored) {
        }
        return contentBean;
    }

    public interface Listener {
    };
}
