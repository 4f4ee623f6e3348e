/*
 * Base class for per-site search rules: each subclass supplies a site root and a search path and
 * implements onObtainContent to fetch and parse one search page. Callers go through obtainContent,
 * which logs the outcome and turns any exception, or a null result, into a null XABook. The two
 * URL fields are fixed at construction, and equality and hashing rest on them alone.
 */
package com.xa.transcode.spider.rule;

import app.transcode.search.buffer.Token;
import app.transcode.search.security.DebugLog;

import com.xa.transcode.bean.XACatalog;
import com.xa.transcode.bean.XAContent;
import com.xa.transcode.spider.entity.XABook;

import java.util.List;
import java.util.Objects;

public abstract class ISpiderRule {
    public abstract String getBaseUrl();

    public abstract String getSearchPath();

    /**
     * These initialisers run inside the base constructor, before subclass fields are set, so
     * overrides of getBaseUrl and getSearchPath must not depend on subclass state; every shown
     * override returns a literal.
     */
    public String baseUrl = getBaseUrl();
    public String searchUrl = baseUrl + getSearchPath();
    public Token pingNet;

    public XABook obtainContent(String key) {
        XABook book = null;
        try {
            book = onObtainContent(key);
            // A null from onObtainContent makes this toString call throw NullPointerException,
            // which the catch turns into the same null return as a network or parse failure.
            DebugLog.log("obtainContent", book.toString());
        } catch (Exception e) {
            book = null;
            DebugLog.log("obtainContent", "内容爬取失败");
        }
        return book;
    }

    public abstract XABook onObtainContent(String key);

    /**
     * Returns null in this base class; callers must treat null as no result.
     */
    public List<XACatalog> obtainChapter(String url) {
        //分析章节
        return null;
    }

    public XAContent obtainChapterContent(String url) {
        //分析内容
        return null;
    }

    @Override
    public String toString() {
        return "ISpiderRule{" +
                "baseUrl='" + baseUrl + '\'' +
                ", searchUrl='" + searchUrl + '\'' +
                '}';
    }

    public String withPath(String catalogUrl) {
        return baseUrl + catalogUrl;
    }

    /**
     * Any two rules with equal baseUrl and searchUrl are equal, even across subclasses, which
     * matches the fields hashCode uses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ISpiderRule)) return false;
        ISpiderRule that = (ISpiderRule) o;
        return Objects.equals(baseUrl, that.baseUrl) &&
                Objects.equals(searchUrl, that.searchUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(baseUrl, searchUrl);
    }
}
