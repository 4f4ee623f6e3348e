/*
 * Scraping rule for one mobile site that sends browser-like requests. Each search and catalog
 * request picks a random user agent from UserAgentPool and sets fixed Referer and Cookie headers.
 * Search returns the first anchor whose own text contains the keyword. obtainChapter keeps .html
 * links with at least three slash-separated parts. Search errors propagate to the caller, while
 * catalog errors return null.
 */
package com.xa.transcode.spider.rule

import android.text.TextUtils
import app.transcode.catalog.NovelParser
import app.transcode.exec.UserAgentPool
import com.xa.transcode.bean.XACatalog
import com.xa.transcode.bean.XAContent
import com.xa.transcode.spider.entity.XABook
import java.nio.charset.Charset
import java.util.Random
import org.jsoup.Connection
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class YiDuSpiderRule : ISpiderRule() {
    override fun getSearchPath(): String {
        return "/search/"
    }

    override fun getBaseUrl(): String {
        return "https://m.121du.net"
    }

    @Throws(Exception::class)
    override fun onObtainContent(keyword: String?): XABook? {
        // A new Random is created on every call, so each search picks its agent on its own.
        val random = Random()
        // nextInt(9) gives an index from 0 to 8, so USER_AGENTS must hold at least nine entries or
        // this throws.
        val randomUserAgent = UserAgentPool.USER_AGENTS[random.nextInt(9)]
        // Redirects are followed, so the parsed document is the final page reached; get() sends
        // the request as a GET.
        val document: Document = Jsoup.connect(searchUrl)
            .data("wd", keyword)
            .userAgent(randomUserAgent)
            .header("Referer", "https://m.121du.net")
            .header("Cookie", "t=YOUR_COOKIE_TOKEN; r=5653")
            .method(Connection.Method.GET)
            .followRedirects(true)
            .timeout(4000)
            .get()

        document.charset(Charset.forName("UTF-8"))

        val elements = document.getElementsContainingOwnText(keyword)
        // Throws when nothing on the page contains the keyword; a match with no non-empty anchor
        // returns null.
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
            val random = Random()
            // Here the pick sits inside the try, so an out-of-range index returns null instead of
            // throwing.
            val randomUserAgent = UserAgentPool.USER_AGENTS[random.nextInt(9)]
            val document: Document = Jsoup.connect(url)
                .userAgent(randomUserAgent)
                .header("Referer", "https://m.121du.net")
                .header("Cookie", "t=YOUR_COOKIE_TOKEN; r=5653")
                .method(Connection.Method.GET)
                .followRedirects(true)
                .timeout(4000)
                .get()

            document.charset(Charset.forName("UTF-8"))

            val elements = document.select("a[href]")

            val rawCatalogList = elements.mapNotNull { element ->
                val name = element.text()
                val link = element.attr("href")
                // "/book/1/2.html" has four parts and is kept; "/2.html" has two and is dropped.
                if (name.isNotBlank() && link.isNotBlank() &&
                    link.split("/").size >= 3 &&
                    link.contains(".html")
                ) {
                    XACatalog(withPath(link), name)
                } else {
                    null
                }
            }.asReversed()
            // Reversing before distinctBy keeps each URL's last occurrence, and the reverse
            // restores page order: A,B,A gives B,A.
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

    override fun obtainChapterContent(url: String?): XAContent? {
        return null
    }
}
