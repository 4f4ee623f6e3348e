/*
 * Scraping rule for one site whose links are protocol-relative. Search returns the first matching
 * anchor with an "https:" prefix, obtainChapter gathers chapter links from a book page, and
 * obtainChapterContent turns one chapter page into an XAContent. The catalog and content methods
 * catch any failure and return null, while search failures propagate to the caller.
 */
package com.xa.transcode.spider.rule

import android.text.TextUtils
import app.transcode.catalog.NaviParser
import app.transcode.catalog.NovelParser
import com.xa.transcode.bean.XACatalog
import com.xa.transcode.bean.XAContent
import com.xa.transcode.spider.entity.XABook
import java.nio.charset.Charset
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class IxsSpiderRule : ISpiderRule() {
    override fun getSearchPath(): String {
        return "/search.htm"
    }

    override fun getBaseUrl(): String {
        return "https://www.18ys.net"
    }

    @Throws(Exception::class)
    override fun onObtainContent(keyword: String?): XABook? {
        val document: Document = Jsoup.connect(searchUrl)
            .data("keyword", keyword)
            .timeout(4000)
            .get()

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
                    // only protocol-relative links are accepted
                    if (href.startsWith("//")) {
                        return XABook(bookName, "https:$href")
                    }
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
                // Five parts are needed because the leading "//" adds two empty ones:
                // "//host/b/1.html" splits into "", "", "host", "b", "1.html".
                if (name.isNotBlank() && link.isNotBlank() &&
                    link.split("/").size >= 5 &&
                    link.contains(".html")
                ) {
                    // Drops links that the catalog URL already contains, plus the two navigation
                    // labels. A null url throws here and is caught, which gives null.
                    if (url!!.contains(link) ||
                        name.equals("章节目录", ignoreCase = true) || name.equals(
                            "TXT下载",
                            ignoreCase = true
                        )
                    ) {
                        null
                    } else {
                        XACatalog("https:$link", name)
                    }
                } else {
                    null
                }
            }.asReversed()

            // Reverse, dedupe and reverse again leaves each URL at its last position in page
            // order.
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

    override fun obtainChapterContent(chapterUrl: String): XAContent? {
        return try {
            val document: Document = Jsoup.connect(chapterUrl)
                .timeout(4000)
                .get()

            document.charset(Charset.forName("UTF-8"))

            // A missing content element throws on the !! and the method returns null. Only the
            // literal "<br>" form and this one exact script tag are removed, and all other markup
            // stays.
            val content = document
                .getElementById("content")!!
                .html()
                .replace("<br>", "\n")
                .replace("<script type=\"text/javascript\">applyChapterSetting();</script>", "")

            // The whole page, not only the content element, feeds the navigation, book name and
            // title parsers.
            val naviRight = document.html()
            val navi = NaviParser.parseCatalogNavi(naviRight, chapterUrl)

            val xaContent = XAContent(content, navi)
            val bookName = NovelParser.extractBookName(naviRight)
            xaContent.bookName = bookName
            val chapterTitle = NovelParser.extractChapterTitle(naviRight, bookName)
            // Uses the book name when no chapter title is found.
            xaContent.chapterName = if (!TextUtils.isEmpty(chapterTitle)) {
                chapterTitle
            } else {
                bookName
            }
            xaContent.chapterUrl = chapterUrl
            // A page whose content element is empty or whitespace only counts as a failure.
            if (xaContent.content.isBlank()) {
                null
            } else {
                xaContent
            }
        } catch (e: Throwable) {
            null
        }
    }
}
