/*
 * Scraping rule for one site. Search returns the first anchor whose own text contains the keyword,
 * and obtainChapter reads the book's list.html page for chapter links. Both requests use a
 * 4-second timeout and pass links through withPath.
 */
package com.xa.transcode.spider.rule

import android.text.TextUtils
import app.transcode.catalog.NovelParser
import com.xa.transcode.bean.XACatalog
import com.xa.transcode.bean.XAContent
import com.xa.transcode.spider.entity.XABook
import java.nio.charset.Charset
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class ShuHuiSpiderRule : ISpiderRule() {
    override fun getSearchPath(): String {
        return "/s"
    }

    override fun getBaseUrl(): String {
        return "https://www.shuhui8.com"
    }

    @Throws(Exception::class)
    override fun onObtainContent(keyword: String?): XABook? {
        val document: Document = Jsoup.connect(searchUrl)
            .data("q", keyword)
            .timeout(4000)
            .get()

        // Set after parsing, so it affects only output and not how the page text was decoded.
        document.charset(Charset.forName("UTF-8"))

        val elements = document.getElementsContainingOwnText(keyword)
        if (NovelParser.isListEmpty(elements)) {
            throw Exception("Elements 不存在")
        }
        for (element in elements) {
            if (TextUtils.equals(element.tagName(), "a")) {
                val href = element.attr("href")
                val bookName = element.text()
                if (!TextUtils.isEmpty(href) && !TextUtils.isEmpty(bookName)) {
                    return XABook(
                        bookName,
                        withPath(href)
                    )
                }
            }
        }
        return null
    }

    override fun obtainChapter(url: String?): List<XACatalog>? {
        return try {
            val document: Document = Jsoup.connect(url + "list.html")
                .timeout(4000)
                .get()

            document.charset(Charset.forName("UTF-8"))

            val elements = document.select("a[href]")

            val rawCatalogList = elements.mapNotNull { element ->
                val name = element.text()
                val link = element.attr("href")
                // Needs four parts: "/book/12/345.html" splits into "", "book", "12", "345.html",
                // while "/12/345.html" has only three parts and is dropped.
                if (name.isNotBlank() && link.isNotBlank() &&
                    link.split("/").size >= 4 &&
                    link.contains(".html")
                ) {
                    XACatalog(withPath(link), name)
                } else {
                    null
                }
            }.asReversed()
            // Reversing first makes distinctBy keep each URL's last occurrence, and the second
            // reverse restores page order.
            val catalogList = rawCatalogList.distinctBy { it.url }.toMutableList()
            catalogList.reverse()
            // An empty result is returned as null, the same as the network and parse errors caught
            // below.
            if (catalogList.isEmpty()) {
                null
            } else {
                catalogList
            }
        } catch (e: Throwable) {
            null
        }
    }

    override fun obtainChapterContent(url: String?): XAContent? {
        return null
    }
}
