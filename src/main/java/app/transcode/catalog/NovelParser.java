/*
 * Static helpers for reading novel web pages. extractArticleText picks the chapter body by scoring
 * how markup-heavy each line is, extractChapterTitle and extractBookName pick names by matching
 * site phrases and tags, and resolveUrl turns links into absolute URLs. The rest are small
 * utilities for ping output, AES decryption, indentation, buffered lines and a connectivity check.
 * The only shared state is appContext, which isNetworkAvailable reads, and debug logging is gated
 * by the XATSCodeSDK debug flag.
 */
package app.transcode.catalog;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.xa.transcode.XATSCodeSDK;
import com.xa.transcode.bean.XAContent;
import com.xa.transcode.bean.XAContentNavi;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class NovelParser {

    /**
     * Must be assigned before isNetworkAvailable is called, because that method dereferences it
     * without a null check.
     */
    public static Application appContext;


    /**
     * Treats null and an empty list alike, so callers need no separate null check.
     */
    public static <T> boolean isListEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }


    /**
     * 按行统计标签字符占比，取占比低于平均值的最长连续区间作为正文
     */
    public static String extractArticleText(String html) {
        // Line breaks, paragraph tags and space entities become plain newlines and spaces, so each
        // paragraph ends up on its own line for the per-line scoring below. The bare "&nbsp" form
        // is replaced after "&nbsp;" so the semicolon form leaves no stray ";".
        html = html.replace("&emsp;", "  ");
        html = html.replace("&nbsp;", " ");
        html = html.replace("&nbsp", " ");
        html = html.replace("\r\n", "\n");
        html = html.replace("\r", "\n");
        html = html.replace("<br>", "\n");
        html = html.replace("<br/>", "\n");
        html = html.replace("<br />", "\n");
        html = html.replace("<p>", "\n");
        html = html.replace("</p>", "\n");
        // Each pass rewrites every non-overlapping triple newline into two, so a run of six
        // newlines becomes four, then three, then two. Runs long enough to outlast four passes
        // keep some extra blank lines.
        for (int i = 0; i < 4; i++) {
            html = html.replace("\n\n\n", "\n\n");
        }
        String[] lines = html.split("\n");
        // split drops trailing empty strings, so input made only of newlines (for example
        // "<p></p>") yields an empty array and returns an empty result here.
        if (lines.length <= 0) {
            if (XATSCodeSDK.getInstanceSdk().isDebug()) {
                Log.d("转码", "html 错误");
            }
            return "";
        }
        // patternContent finds text lying between a '>' and the next '<', and patternHtml finds
        // one whole tag. Both need at least one character inside.
        Pattern patternContent = Pattern.compile(">..*?<");
        Pattern patternHtml = Pattern.compile("<..*?>");
        ArrayList<String> confirmedLines;

        // Text wrapped inside tags, such as link labels, is deleted, so those lines keep only
        // markup and later score as markup; bare text lines are untouched. Each replace removes at
        // least the matched text, so the line shrinks and the loop ends. For example "<a
        // href=x>Next</a>" becomes "<a href=x></a>".
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            while (true) {
                Matcher matcherContent = patternContent.matcher(line);
                if (matcherContent.find()) {
                    String replaceStr = matcherContent.group();
                    line = line.replace(replaceStr.substring(1, replaceStr.length() - 1), "");
                    continue;
                }
                break;
            }
            lines[i] = line;
        }
        confirmedLines = new ArrayList<>();
        // The default 1.0 means "all markup", and it stays for lines skipped by the check below.
        double[] rankList = new double[lines.length];
        for (int i = 0; i < lines.length; i++) {
            rankList[i] = 1.0;
        }
        // Lowercase ASCII letters plus markup punctuation, 40 entries, which matches the loop
        // bound below. Uppercase letters, digits and non-ASCII text therefore count as content.
        String[] tagMark = new String[]{"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z", "=", "'", "\"", "<", ">", ";", "/", "&", "}", "!", "(", ")", "-", ":"};
        int length2 = lines.length;
        for (int i = 0; i < length2; i++) {
            String target = lines[i];
            String line = target.replace(" ", "").replace("\t", "");
            String line2 = line;
            // Whitespace-only lines longer than one character keep the default 1.0. Empty and
            // single-space lines pass the check and score 0, because line is empty.
            if (line.length() > 0 || target.length() <= 1) {
                for (int j = 0; j < 40; j++) {
                    line2 = line2.replace(tagMark[j], "");
                }
                // The score is the share of characters found in tagMark. For example "<div id=a>"
                // without spaces is 9 characters, all in tagMark, giving 1.0, while a line of
                // Chinese prose gives 0.0.
                rankList[i] = ((double) (line.length() - line2.length())) / Math.max(line.length(), 1.0d);
            }
        }
        double[] testList;
        // In the first smoothing pass, an interior line whose window of three raw scores sums to
        // 2.0 or more is forced to 1.0. So a short text line between markup lines (1.0, 0.2, 0.9
        // sums to 2.1) counts as markup. Neighbours are read from rankList, so forcing one line
        // does not cascade, and both ends are always set to 1.0.
        if (lines.length > 2) {
            double[] tempList = Arrays.copyOfRange(rankList, 0, length2);
            for (int i = 0; i < tempList.length; i++) {
                if (i == 0 || i == tempList.length - 1) {
                    tempList[i] = 1.0d;
                } else if (rankList[i - 1] + rankList[i] + rankList[i + 1] >= 2.0d) {
                    tempList[i] = 1.0d;
                } else {
                    tempList[i] = rankList[i];
                }
            }
            testList = tempList;
        } else {
            testList = rankList;
        }
        // In the second pass, an interior line whose window sums below 1.5 is set to 0.0 (0.3,
        // 0.4, 0.5 sums to 1.2), turning a low-score neighbourhood into a solid text block. Other
        // lines keep their value.
        if (testList.length > 2) {
            double[] tempList2 = Arrays.copyOfRange(testList, 0, testList.length);
            for (int i = 0; i < testList.length; i++) {
                if (i == 0 || i == testList.length - 1) {
                    tempList2[i] = 1.0d;
                } else if (testList[i - 1] + testList[i] + testList[i + 1] >= 1.5d) {
                    tempList2[i] = testList[i];
                } else {
                    tempList2[i] = 0.0d;
                }
            }
            testList = tempList2;
        }
        // The mean of the smoothed scores is the threshold below which a line counts as content.
        double tempConfidence = 0.0d;
        int length = testList.length;
        for (int i = 0; i < length; i++) {
            tempConfidence += testList[i] / testList.length;
        }
        int begin = 0;
        int end = 0;
        int nowPosition = -1;
        // Finds the longest run of lines scoring below the mean, with begin inclusive and end
        // exclusive; the strict > keeps the earliest run on ties. A run is recorded only when a
        // line at or above the mean closes it, so a run still open at the last line is not
        // recorded. With no run, begin and end stay 0 and the result is empty.
        for (int i = 0; i < testList.length; i++) {
            if (testList[i] < tempConfidence) {
                if (nowPosition == -1) {
                    nowPosition = i;
                }
            } else if (nowPosition != -1) {
                if (i - nowPosition > end - begin) {
                    begin = nowPosition;
                    end = i;
                }
                nowPosition = -1;
            }
        }
        // Works on the lines left after in-tag text was removed. Every remaining tag is stripped,
        // and each run of twenty spaces is shortened to four.
        for (int i = begin; i < end; i++) {
            String targetStr = lines[i];
            while (true) {
                Matcher hm = patternHtml.matcher(targetStr);
                if (hm.find()) {
                    targetStr = targetStr.replace(hm.group(), "");
                } else {
                    confirmedLines.add(targetStr.replace("                    ", "    "));
                    break;
                }
            }
        }
        // Leading and trailing lines holding only spaces and tabs are dropped, while blank lines
        // inside the body are kept.
        while (confirmedLines.size() > 0) {
            if (confirmedLines.get(0).replace(" ", "").replace("\t", "").length() > 0) {
                break;
            }
            confirmedLines.remove(0);
        }
        while (confirmedLines.size() > 0 && confirmedLines.get(confirmedLines.size() - 1).replace(" ", "").replace("\t", "").length() <= 0) {
            confirmedLines.remove(confirmedLines.size() - 1);
        }
        return TextUtils.join("\n", confirmedLines);
    }


    /**
     * Returns the first usable title found by scanning candidate lines in document order, or ""
     * when none gives non-empty text. On each line three phrase patterns are tried before the
     * generic heading pattern. domain must be non-null, because it is passed to startsWith.
     */
    public static String extractChapterTitle(String content, String domain) {
        String confirmedTitle;
        Pattern p1 = Pattern.compile("》..*?精彩绝伦");
        Pattern p5 = Pattern.compile("本章内容为..*?的全文阅读页");
        Pattern p6 = Pattern.compile("最新章节全文阅读无广告笔趣阁小说..*?\"");
        Pattern p2 = Pattern.compile("<(h1|h2|(span|div) class=\"(content-wrap|title|nr_title)\"|>)..*<.*?>");
        Pattern p3 = Pattern.compile("<..*?>");
        // Headings, links and bare div tags are moved onto their own lines, list item boundaries
        // become h1 tags so the items look like headings, and " - " becomes a space. Lowercasing
        // "<H" lets the "<h" checks see uppercase headings.
        String tHtml1 = content.replace(" - ", " ").replace("<H", "<h");
        String tHtml2 = tHtml1.replace("<h", "\n<h");
        String tHtml3 = tHtml2.replace("<a", "\n<a");
        String tHtml4 = tHtml3.replace("<div>", "\n<div>");
        String tHtml5 = tHtml4.replace("</li><li>", "<h1>");
        String tHtml6 = tHtml5.replace("<h1>\n", "<h1>");
        ArrayList confirmedLines = new ArrayList();
        String[] lines = tHtml6.split("\n");
        for (String line : lines) {
            // Keeps lines with a link or heading tag that split into fewer than four pieces on
            // "<h", which drops lines packed with headings.
            if ((line.contains("<a") || line.contains("<h")) && line.split("<h").length < 4) {
                confirmedLines.add(line);
            }
        }
        Iterator it = confirmedLines.iterator();
        while (it.hasNext()) {
            String content2 = (String) it.next();
            Matcher m12 = p1.matcher(content2);
            if (m12.find()) {
                String group = m12.group();
                // The substring offsets are the lengths of each pattern's literal prefix and
                // suffix: 1 and 4 here, 5 and 6 for p5, and 16 and 1 for p6.
                return group.substring(1, group.length() - 4);
            }
            Matcher m13 = p5.matcher(content2);
            if (m13.find()) {
                String group2 = m13.group();
                return group2.substring(5, group2.length() - 6);
            }
            Matcher m14 = p6.matcher(content2);
            if (m14.find()) {
                String group3 = m14.group();
                return group3.substring(16, group3.length() - 1);
            }
            Matcher m2 = p2.matcher(content2);
            // Lines mentioning javascript are skipped. After the tags are stripped, only the text
            // before the first "_" is kept, and a leading domain and surrounding dashes are
            // removed. For example "<h1>Chapter 1_Book</h1>" gives "Chapter 1"; an empty result
            // moves the scan on to the next line.
            if (m2.find() && !content2.contains("javascript")) {
                String title = m2.group();
                Matcher ht = p3.matcher(title);
                while (ht.find()) {
                    title = title.replace(ht.group(), "");
                }
                String[] titleParts = title.split("_");
                // When the text starts with "_", the first part is empty, so the whole text is
                // used instead.
                String title2 = titleParts.length > 0 && titleParts[0].length() > 0 ? titleParts[0] : title;
                String title3 = title2.startsWith(domain) ? title2.substring(domain.length()) : title2;
                String title4 = title3.trim();
                while (title4.startsWith("-")) {
                    title4 = title4.substring(1);
                }
                while (title4.endsWith("-")) {
                    title4 = title4.substring(0, title4.length() - 1);
                }
                confirmedTitle = title4.trim();
                if (confirmedTitle.length() > 0) {
                    return confirmedTitle;
                }
            }
        }
        return "";
    }


    /**
     * Resolves targetStr against baseUrl by splitting strings, not by URI parsing. Fragment-only
     * links give "", and absolute links and links starting with "://" are returned unchanged. ""
     * is also returned when baseUrl splits into too few pieces.
     */
    public static String resolveUrl(String baseUrl, String targetStr) {
        if (targetStr.startsWith("#")) {
            return "";
        }
        if (targetStr.startsWith("http://") || targetStr.startsWith("https://")) {
            return targetStr;
        }
        if (targetStr.startsWith("://")) {
            return targetStr;
        }
        if (targetStr.startsWith("//")) {
            String[] base = baseUrl.split(":");
            if (base.length <= 0) {
                return "";
            }
            return base[0] + ":" + targetStr;
        } else if (targetStr.startsWith("/")) {
            String[] base2 = baseUrl.split("/");
            if (base2.length < 3) {
                return "";
            }
            return base2[0] + "/" + base2[1] + "/" + base2[2] + targetStr;
        } else if (targetStr.startsWith("?")) {
            String[] base3 = baseUrl.split("\\?");
            if (base3.length <= 0) {
                return "";
            }
            return base3[0] + targetStr;
        } else {
            if (baseUrl.endsWith("/")) {
                baseUrl = baseUrl + "a";
            }
            String[] base4 = baseUrl.split("/");
            if (base4.length < 2) {
                return "";
            }
            base4[base4.length - 1] = targetStr;
            return TextUtils.join("/", base4);
        }
    }


    /**
     * Joins both parts with one space and logs only in debug mode.
     */
    public static void logMessage(String msg, String msg2) {
        if (XATSCodeSDK.getInstanceSdk().isDebug()) {
            Log.d("novel_log", msg + " " + msg2);
        }
    }

    /**
     * True when the text is non-empty and, if navigation is present, at least one of the next or
     * previous URLs is non-empty. With no navigation, the text check alone decides.
     */
    public static boolean hasValidContent(XAContent content) {
        boolean result = !TextUtils.isEmpty(content.getContent());
        XAContentNavi navi = content.getNavi();
        if (navi != null) {
            return result & (!TextUtils.isEmpty(navi.getNextUrl()) || !TextUtils.isEmpty(navi.getPreUrl()));
        }
        return result;
    }


    /**
     * Reads the page title, then scans the rewritten page for a candidate name contained in that
     * title. A bracketed or marked name is returned as soon as it is found. Otherwise a matching
     * meta keyword or description wins, then the first IndexedUrl after sorting, and finally "".
     */
    public static String extractBookName(String ht) {
        String title = "";
        String[] lines2 = ht.split("\n");
        Pattern p = Pattern.compile("<title>.*?</title>");
        int length = lines2.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            Matcher m = p.matcher(lines2[i]);
            if (m.find()) {
                String group = m.group();
                // 7 and 8 are the lengths of "<title>" and "</title>". Only the first line holding
                // a complete title element is used, so a title split across lines gives "".
                title = group.substring(7, group.length() - 8).trim();
                break;
            }
            i++;
        }
        if (title.length() <= 0) {
            if (XATSCodeSDK.getInstanceSdk().isDebug()) {
                Log.d("[BookNameFilter]", "无法获取html title");
            }
            return "";
        }
        // Known boilerplate phrases around book names become quote marks or 《 》 brackets, and link
        // markup becomes quotes, so a name ends up delimited. Each bracketed name is then put on
        // its own line.
        String ht1 = ht.replace("'", "\"");
        String ht2 = ht1.replace("是由作家", "\"");
        String ht3 = ht2.replace("全文阅读", "\"");
        String ht4 = ht3.replace(",供书友们及时阅读到", "《");
        String ht5 = ht4.replace("最新更新手打全文字章节。", "》");
        String ht6 = ht5.replace("TXT小说免费下载,", "《");
        String ht7 = ht6.replace("小说最新章节免费阅读,", "》");
        String ht8 = ht7.replace("》全文免费阅读", "");
        String ht9 = ht8.replace("》免费在线阅读，页面清爽无弹窗。", "");
        String ht10 = ht9.replace("耗费无数心力并历经数次思想斗争后才码出的", "");
        String ht11 = ht10.replace("最新章节", "");
        String ht12 = ht11.replace("最近更新章节阅读，", "《");
        String ht13 = ht12.replace("全文在线阅读，", "》");
        String ht14 = ht13.replace("章节在线阅读,", "《");
        String ht15 = ht14.replace("小说的TXT免费下载", "》");
        String ht16 = ht15.replace("</span><span>", "\n");
        String ht17 = ht16.replace("<span>小说：", "《");
        String ht18 = ht17.replace("\n作者：", "》");
        String ht19 = ht18.replace("\" />", "\"/>");
        String ht20 = ht19.replace("\">", "\"\"");
        String ht21 = ht20.replace("</a>", "\"");
        String ht22 = ht21.replace("《", "\n《");
        String ht23 = ht22.replace("》", "》\n");
        String ht24 = ht23.replace("\r", "\n");
        String ht25 = ht24.replace("<strong>", "");
        String ht26 = ht25.replace("</strong>", "");

        ArrayList<String> confirmedLines = new ArrayList();
        String[] list = ht26.split("\n");
        for (String line : list) {
            // Only lines longer than two characters that hold a quote or an opening bracket stay
            // candidates.
            if (line.length() > 2 && (line.contains("\"") || line.contains("《"))) {
                confirmedLines.add(line);
            }
        }
        String[] urlList = confirmedLines.toArray(new String[confirmedLines.size()]);
        double avg = 0.0d;
        for (String url : urlList) {
            avg += ((double) url.length()) / ((double) urlList.length);
        }
        confirmedLines.clear();
        // Drops unusually long lines. With lengths 10, 10, 10, 10 and 200 the mean is 48, so lines
        // of 144 or more characters (here the 200 one) are removed.
        for (String url2 : urlList) {
            if (((double) url2.length()) < 3.0d * avg) {
                confirmedLines.add(url2);
            }
        }
        String[] urlList2 = confirmedLines.toArray(new String[confirmedLines.size()]);
        Pattern kp = Pattern.compile("《..*?》");
        Pattern tp = Pattern.compile("\"...*?\"");
        Pattern kp2 = Pattern.compile("<meta name=\"keywords\" content=\"..*?\"");
        Pattern dp = Pattern.compile("<meta name=\"description\" content=\"..*?\"");
        ArrayList<IndexedUrl> confirmedIndex = new ArrayList<>();
        String confirmedKeyword = "";
        int length3 = urlList2.length;
        int i2 = 0;
        while (true) {
            if (i2 >= length3) {
                break;
            }
            String line2 = urlList2[i2];
            Matcher m22 = kp2.matcher(line2);
            while (m22.find()) {
                String group2 = m22.group();
                // 31 and 34 are the lengths of the literal meta prefixes up to the quote that
                // opens content. A value is kept only if it appears in the title, and a later
                // match overwrites an earlier one. It is returned only after the scan, if no
                // bracketed or quoted match returned first.
                String mark = group2.substring(31, group2.length() - 1);
                if (title.contains(mark) && mark.length() > 0) {
                    confirmedKeyword = mark;
                }
            }
            Matcher dm2 = dp.matcher(line2);
            while (dm2.find()) {
                String group3 = dm2.group();
                String mark2 = group3.substring(34, group3.length() - 1);
                if (title.contains(mark2) && mark2.length() > 0) {
                    confirmedKeyword = mark2;
                }
            }
            Matcher m2 = kp.matcher(line2);
            while (m2.find()) {
                String group4 = m2.group();
                String mark3 = group4.substring(1, group4.length() - 1);
                // When the bracketed text contains a link, its last non-empty piece between quotes
                // is taken as the name.
                if (mark3.contains("<a")) {
                    String[] temp = mark3.split("\"");
                    int j = temp.length - 1;
                    while (true) {
                        if (j < 0) {
                            break;
                        } else if (temp[j].length() > 0) {
                            mark3 = temp[j];
                            break;
                        } else {
                            j--;
                        }
                    }
                }
                if (title.contains(mark3)) {
                    return mark3;
                }
                // Also accepts the name without its first two characters when only that remainder
                // appears in the title.
                if (mark3.length() > 2 && title.contains(mark3.substring(2))) {
                    return mark3.substring(2);
                }
            }
            Matcher matcher = tp.matcher(line2);
            while (matcher.find()) {
                String group5 = matcher.group();
                String mark4 = group5.substring(1, group5.length() - 1);
                // A line marked as booktitle or articlename returns its first quoted value without
                // checking it against the title.
                if (line2.contains(" booktitle ") || line2.contains(" articlename ")) {
                    return mark4;
                }
                // A quoted value found in the title, but not at its end, returns at once on a line
                // containing 目录. Otherwise it is recorded with its position in the title, unless
                // it starts the title; lines containing one fixed host string are exempt from that
                // exception.
                if (title.contains(mark4) && !title.endsWith(mark4)) {
                    if (line2.contains("目录")) {
                        return mark4;
                    }
                    if (!title.startsWith(mark4) || line2.contains(".luoxia.com")) {
                        confirmedIndex.add(new IndexedUrl(mark4, Math.max(0, title.indexOf(mark4))));
                    }
                }
            }
            i2++;
        }
        if (confirmedKeyword.length() > 0) {
            return confirmedKeyword;
        }
        // The order comes from IndexedUrl's natural ordering, and the first element is the answer.
        Collections.sort(confirmedIndex);
        if (confirmedIndex.size() <= 0) {
            return "";
        }
        return confirmedIndex.get(0).url;
    }


    /**
     * Removes every space, single and double quote, and "href=". So href="/b/1.html" gives
     * /b/1.html, and spaces inside the URL are removed too.
     */
    public static String cleanHref(String tHref) {
        return tHref.replace(" ", "").replace("'", "").replace("\"", "").replace("href=", "");
    }


    /**
     * 从 ping 输出中解析耗时（毫秒）
     */
    public static BigDecimal parsePingTime(String result) {
        // The last line containing "time=" wins. Its value is the text between "time=" and the
        // following "ms", trimmed, so "time=12.3 ms" gives 12.3. Returns null when no line has
        // "time=". Such a line with no "ms" after it, or with a non-numeric value, makes this
        // throw.
        String[] strings = result.split("\n");
        int i = 0;
        String mResultTime = null;
        while (i < strings.length) {
            if (strings[i].contains("time=")) {
                String res = strings[i].substring(strings[i].indexOf("time=") + 5);
                mResultTime = res.substring(0, res.indexOf("ms"));
                if (XATSCodeSDK.getInstanceSdk().isDebug()) {
                    Log.e("PingNet", mResultTime);
                }
            }
            i++;
        }
        return mResultTime != null ? new BigDecimal(mResultTime.trim()) : null;
    }


    /**
     * AES解密
     */
    public static String decryptAes(String content, String password) {
        // The password's bytes in the platform default charset are used directly as the key, so
        // they must be 16, 24 or 32 bytes long. content is Base64 text, decrypted with ECB and
        // PKCS5 padding, and the plaintext is decoded with the default charset. Any failure,
        // checked or not, propagates unwrapped.
        try {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            kgen.init(128);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] enCodeFormat = password.getBytes();

            SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] result = Base64.decode(content, Base64.DEFAULT);
            byte[] byteContent = cipher.doFinal(result);
            return new String(byteContent);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }


    /**
     * 设置缩进量
     */
    public static void appendIndent(StringBuilder result, int indentLevel) {
        // Appends one tab per level, and a zero or negative level appends nothing.
        for (int i = 0; i < indentLevel; i++) {
            result.append('\t');
        }
    }


    /**
     * 检测网络连接是否可用
     */
    public static boolean isNetworkAvailable() {
        // Returns false when there is no active network or it is not connected.
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }


    public static void appendLine(final StringBuffer target, final String str) {
        // A null target is ignored, and a null str is appended as the text "null" followed by a
        // newline.
        if (target != null) {
            target.append(str + "\n");
        }
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown as it is. The
        // RuntimeException return is never produced; it only lets callers write throw rethrow(th),
        // so the compiler treats the call as ending the method.
        throw (T) thrown;
    }
}
