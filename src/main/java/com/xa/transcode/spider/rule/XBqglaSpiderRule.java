/*
 * Posts the book name as searchkey to the site's waps.php script with a 4000 ms timeout. It
 * returns the first anchor whose own text contains the name, using that anchor's text and raw
 * href. An empty match set throws, and a page without a usable anchor returns null;
 * ISpiderRule.obtainContent maps both to null.
 */
package com.xa.transcode.spider.rule;

import app.transcode.catalog.NovelParser;

import android.text.TextUtils;

import com.xa.transcode.spider.entity.XABook;

import java.nio.charset.Charset;

import lombok.SneakyThrows;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class XBqglaSpiderRule extends ISpiderRule {
    @Override
    public String getBaseUrl() {
        return "https://www.ibiquges.com";
    }

    @Override
    public String getSearchPath() {
        return "/modules/article/waps.php";
    }

    @Override
    @SneakyThrows
    public XABook onObtainContent(String key) {
        String name = key;
        Document doc1 = Jsoup.connect(searchUrl)
                .data("searchkey", name)
                .timeout(4000).post();
        doc1.charset(Charset.forName("UTF-8"));
        Elements hds = doc1.getElementsContainingOwnText(name);
        if (NovelParser.isListEmpty(hds)) {
            throw new Exception("Elements 不存在");
        }
        for (Element item : hds) {
            if (TextUtils.equals(item.tagName(), "a")) {
                String catalogUrl = item.attr("href");
                String bookName = item.text();
                if (!TextUtils.isEmpty(catalogUrl) && !TextUtils.isEmpty(bookName)) {
                    // The href is returned unprefixed, so the catalogue URL is only absolute if
                    // the site writes absolute links.
                    return new XABook(bookName, catalogUrl);
                }
            }
        }
        return null;
    }
}
