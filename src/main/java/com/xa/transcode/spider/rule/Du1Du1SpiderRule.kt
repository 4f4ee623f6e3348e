/*
 * Search and catalog rule for one novel site. onObtainContent takes the first anchor whose own
 * text contains the keyword on the search page. obtainChapter collects chapter links from a book
 * page. Both requests use a 4-second timeout, and both build their result links with withPath.
 */
package com.xa.transcode.spider.rule

import android.text.TextUtils
import app.transcode.catalog.NovelParser
import com.xa.transcode.bean.XACatalog
import com.xa.transcode.spider.entity.XABook
import java.nio.charset.Charset
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class Du1Du1SpiderRule : ISpiderRule() {
    override fun getSearchPath(): String {
        return "/modules/article/search.php"
    }

    override fun getBaseUrl(): String {
        return "http://www.biquge5200.com"
    }

    @Throws(Exception::class)
    override fun onObtainContent(keyword: String?): XABook? {
        val document: Document = Jsoup.connect(searchUrl)
            .data("searchkey", keyword)
            .timeout(4000)
            .get()

        // Runs after parsing, so it sets the document's output charset and does not re-decode text
        // that was already read.
        document.charset(Charset.forName("UTF-8"))

        val elements = document.getElementsContainingOwnText(keyword)
        // A page with no matching element is an error; matches that have no usable anchor fall
        // through to return null.
        if (NovelParser.isListEmpty(elements)) {
            throw Exception("Elements 不存在")
        }
        for (element in elements) {
            if (TextUtils.equals(element.tagName(), "a")) {
                val href = element.attr("href")
                val bookName = element.text()
                if (!TextUtils.isEmpty(href) && !TextUtils.isEmpty(bookName)) {
                    return XABook(bookName, withPath(href))
                }
            }
        }
        return null
    }

    override fun obtainChapter(url: String?): List<XACatalog>? {
        return try {
            val document: Document = Jsoup.connect(url)
                .timeout(4000)
                .get()

            document.charset(Charset.forName("UTF-8"))

            val elements = document.select("a[href]")
            val rawCatalogList = elements.mapNotNull { element ->
                val name = element.text()
                val link = element.attr("href")
                // Needs at least three slash-separated parts: "/12_345/678.html" splits into three
                // and is kept, while "/678.html" splits into two and is dropped.
                if (name.isNotBlank() && link.isNotBlank() &&
                    link.split("/").size >= 3 &&
                    link.contains(".html")
                ) {
                    XACatalog(withPath(link), name)
                } else {
                    null
                }
            }.asReversed()

            // Reversing before distinctBy keeps each URL's last occurrence: A,B,C,A becomes
            // A,C,B,A, then A,C,B, and the reverse gives B,C,A.
            val catalogList = rawCatalogList.distinctBy { it.url }.toMutableList()
            catalogList.reverse()
            if (catalogList.isEmpty()) {
                null
            } else {
                catalogList
            }
        } catch (e: Throwable) {
            null
        }
    }
}
