/*
 * Tests the transcode SDK's search, catalogue, chapter and URL-opening calls against the stub
 * novel sites, after NovelSiteProxy.ready in setUp has loaded the remote config. Where a call
 * drives a WebView, the test waits until the view has loaded a page, fires onPageFinished itself
 * and answers the evaluated JavaScript through the recorded callback. Results arrive through
 * callbacks that store into AtomicReferences, and NovelSiteProxy.await idles the main looper until
 * a reference is set, failing after thirty seconds. The helpers at the end build those callbacks
 * and the search and chapter requests that several tests share.
 */
package com.xa.transcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.xa.transcode.bean.XACatalog;
import com.xa.transcode.bean.XAContent;
import com.xa.transcode.bean.XATransCodeBookEntity;
import com.xa.transcode.maintranscode.IBooksCatalogueCallback;
import com.xa.transcode.maintranscode.IBooksTransContentCallback;
import com.xa.transcode.maintranscode.IBooksTransUrlToNovelCallback;
import com.xa.transcode.spider.ISearchBookSequenceCompleteListener;
import com.xa.transcode.spider.SEARCH_TYPE_SOURCE;
import com.xa.transcode.spider.entity.XABook;
import com.xa.transcode.spider.rule.ISpiderRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.rule.SearchManager;
import app.transcode.catalog.TransCodeManager;
import app.transcode.exec.TaskDispatcher;
import stubserver.NovelSites;
import transcode.observer.TranscodeResult;

/** XATSCodeSDK's public calls; WebViews only record, so the test plays their pages. */
@RunWith(RobolectricTestRunner.class)
public class XATSCodeSDKTest {
    static final String PLAIN = "http://www.plainnovel.example/book/";
    /**
     * A one-result JSON array pointing at book 1 of the plain site, handed to the search page's
     * script callback; tests rename it or change the book number by string replacement.
     */
    static final String ENGINE_RESULT = "[{\"name\":\"青灯问剑最新章节\",\"url\":\"" + PLAIN + "1/\"}]";

    @Before
    public void setUp() throws Exception {
        // Blocks until the shared config holds 13 keywords, 14 domains, 2 search domains and a
        // non-empty URL script, fetching again through the stub server when needed.
        NovelSiteProxy.ready();
    }

    @Test
    public void initLoadsRemoteConfig() {
        TranscodeResult config = TranscodeResult.SharedHolder.INSTANCE;
        assertTrue(config.keywords.contains("Du1Du1SpiderRule"));
        assertTrue(config.urlJson.startsWith("function getSupportUrl(site)"));
        assertEquals("www.biquzw.la", config.domains.get(0).getDomain());
        assertEquals(14, config.domains.get(0).getPriority());
    }

    @Test
    public void sequenceSearchStreamsResultsPerSource() throws Exception {
        List<String> events = new ArrayList<>();
        List<XATransCodeBookEntity> all = searchBySequence("青灯", events);
        assertEquals("start", events.get(0));
        // One start event followed by 13 + 6 + 2 = 21 per-source parts must arrive before
        // onSuccessSearch.
        assertEquals(1 + 13 + 6 + 2, events.size());
        // Each source code must hold its expected entry; source 4 points at the first chapter page
        // instead of the book page.
        assertTrue(hasBook(all, 2, "http://www.biquge5200.com/book/1/"));
        assertTrue(hasBook(all, 1, PLAIN + "1/"));
        assertTrue(hasBook(all, 3, PLAIN + "1/"));
        assertTrue(hasBook(all, 4, PLAIN + "1/1.html"));
    }

    @Test
    public void sequenceSearchFinishesWhenBackendFails() throws Exception {
        List<String> events = new ArrayList<>();
        List<XATransCodeBookEntity> all = searchBySequence(NovelSites.BUSY_KEYWORD, events);
        // With this keyword, the last 2 parts never arrive, yet the search still completes, with
        // 20 events and a final list of 6 books.
        assertEquals(1 + 13 + 6, events.size());
        assertEquals(6, all.size());
    }

    @Test
    public void oneSiteSearchMergesSources() throws Exception {
        AtomicReference<List<XATransCodeBookEntity>> done = new AtomicReference<>();
        XATSCodeSDK.getInstanceSdk().obtainBooksRoster("星海", SEARCH_TYPE_SOURCE.SEARCH_BAIDU_SOURCE, listener(done, null));
        // The search runs in the SearchManager singleton's WebView; the wait covers both the
        // client being attached and the engine page having been requested.
        WebView webView = SearchManager.getInstance().webView;
        ShadowWebView web = shadowOf(webView);
        NovelSiteProxy.await(() -> web.getWebViewClient() != null && String.valueOf(web.getLastLoadedUrl()).contains("baidu"));
        web.getWebViewClient().onPageFinished(webView, web.getLastLoadedUrl());
        assertTrue(web.getLastEvaluatedJavascript().endsWith("getSupportUrl('baidu')"));
        // The replacements turn the canned result into the other title at book 2: PLAIN + "1/"
        // becomes PLAIN + "2/".
        web.getLastEvaluatedJavascriptCallback().onReceiveValue(ENGINE_RESULT.replace("青灯问剑", "星海拾遗").replace("1/", "2/"));
        NovelSiteProxy.await(() -> done.get() != null);
        assertTrue(hasBook(done.get(), 1, PLAIN + "2/"));
        assertFalse(hasBook(done.get(), 3, PLAIN + "2/")); // the backend's copy of that url is merged away
        assertTrue(hasBook(done.get(), 4, PLAIN + "2/1.html"));
    }

    @Test
    public void catalogueOfPlainSiteByHeuristicParser() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        XATSCodeSDK.getInstanceSdk().obtainBooksCatalogue(PLAIN + "1/", catalogCallback(result));
        NovelSiteProxy.await(() -> result.get() != null);
        // Unchecked cast; an error stored by catalogCallback would surface here as a
        // ClassCastException.
        List<XACatalog> list = (List<XACatalog>) result.get();
        // The catalogue must list 24 chapters, the first titled as shown and the last at 24.html.
        assertEquals(24, list.size());
        assertEquals("第1章 初入山门", list.get(0).getTitle());
        assertEquals(PLAIN + "1/24.html", list.get(23).getUrl());
    }

    @Test
    public void chapterTextFollowsNextPageLinks() throws Exception {
        XAContent content = content(PLAIN + "2/3.html");
        assertEquals("第3章 导航失灵", content.getChapterName());
        assertEquals("星海拾遗", content.getBookName());
        // Splitting on runs of newlines counts paragraphs, so blank lines between them add no
        // elements.
        assertEquals(9, content.getContent().split("\n+").length);
        assertEquals(PLAIN + "2/", content.getNavi().getCatalogUrl());
        assertEquals(PLAIN + "2/4.html", content.getNavi().getNextUrl());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyRuleSiteServesSearchCatalogueAndWholeChaptersAsItsRuleReadsThem() throws Exception {
        Set<ISpiderRule> rules = SearchManager.getInstance().loadRules();
        assertEquals(13, rules.size());
        for (ISpiderRule rule : rules) {
            // Each rule searches its own stub site for the title and returns the book whose
            // catalogue URL the SDK then reads.
            XABook book = rule.obtainContent("青灯问剑");
            AtomicReference<Object> result = new AtomicReference<>();
            XATSCodeSDK.getInstanceSdk().obtainBooksCatalogue(book.getCatalogUrl(), catalogCallback(result));
            NovelSiteProxy.await(() -> result.get() != null);
            List<XACatalog> list = (List<XACatalog>) result.get();
            // The rule's base URL is the assertion message, so a failure names the site.
            assertEquals(rule.baseUrl, 24, list.size());
            // Trimming matters because String.split keeps a leading empty element while dropping
            // trailing ones; a chapter that starts with a newline would otherwise count ten.
            assertEquals(rule.baseUrl, 9, content(list.get(2).getUrl()).getContent().trim().split("\n+").length);
        }
    }

    @Test
    public void typedUrlOpensAsNovel() throws Exception {
        String url = PLAIN + "3/5.html";
        AtomicReference<Object[]> result = new AtomicReference<>();
        XATSCodeSDK sdk = XATSCodeSDK.getInstanceSdk();
        sdk.tryToObtainAppointUrlToNovel(url, new IBooksTransUrlToNovelCallback() {
            @Override
            public void onSuccess(XAContent content, List<XACatalog> catalogList) {
                result.set(new Object[]{content, catalogList});
            }

            @Override
            public void onError(Throwable throwable) {
                result.set(new Object[]{throwable});
            }
        });
        // The WebView sits in a private field, so it is read by reflection.
        WebView webView = ReflectionHelpers.getField(sdk.getTransCodeManager().jsManager, "mWebView");
        ShadowWebView web = shadowOf(webView);
        assertEquals("file:///android_asset/template.html", web.getLastLoadedUrl());
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("template.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("function getPcUrlFromMobile(url)"));
        }
        web.getWebViewClient().onPageFinished(webView, web.getLastLoadedUrl());
        assertEquals("javascript:getPcUrlFromMobile('" + url + "')", web.getLastEvaluatedJavascript());
        // evaluateJavascript hands over a JSON-encoded value, so the string answer is wrapped in
        // quotes, as a page would return it.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + url + "\"");
        NovelSiteProxy.await(() -> result.get() != null);
        XAContent content = (XAContent) result.get()[0];
        assertEquals("第5章 老邻居", content.getChapterName());
        assertTrue(content.getContent().length() > 100);
        assertEquals(24, ((List<?>) result.get()[1]).size());
        // After a successful open, the manager's initialized flag is false.
        assertFalse(sdk.getTransCodeManager().initialized);
    }

    @Test
    public void onDestroyStopsBackgroundWork() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        XATSCodeSDK sdk = XATSCodeSDK.getInstanceSdk();
        // A catalogue request is queued, and the SDK is destroyed right away.
        sdk.obtainBooksCatalogue("http://www.xyusk.com/book/3/", catalogCallback(result));
        sdk.onDestroy();
        // awaitTermination returns true only once the executor has been shut down and its tasks
        // have finished, so this checks that onDestroy shut the dispatcher down.
        assertTrue(TaskDispatcher.getInstance().executor.awaitTermination(20, TimeUnit.SECONDS));
        // Idling delivers anything already posted to the main looper, and the callback must still
        // be unset afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result.get());
        assertTrue(sdk.getTransCodeManager().htmlHelper.active);
        // The shut-down dispatcher and manager are removed from their static fields, since a
        // terminated executor rejects new tasks.
        TaskDispatcher.INSTANCE = null;
        TransCodeManager.instance = null;
    }

    /**
     * Requests one chapter and waits for it; an error makes the final cast throw a
     * ClassCastException, which fails the calling test.
     */
    static XAContent content(String url) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        XATSCodeSDK.getInstanceSdk().obtainBooksCurrentCatalogueContent(url, new IBooksTransContentCallback() {
            @Override
            public void onSuccess(XAContent content) {
                result.set(content);
            }

            @Override
            public void onError(Throwable throwable) {
                result.set(throwable);
            }
        });
        NovelSiteProxy.await(() -> result.get() != null);
        return (XAContent) result.get();
    }

    /**
     * Starts a sequence search and plays each page that the spider WebView loads: when the last
     * loaded URL changes, it fires onPageFinished and answers the newest JavaScript callback with
     * ENGINE_RESULT. played keeps the last played URL so the same page is not replayed on every
     * poll; a page loaded twice in a row under one URL is played only once.
     */
    static List<XATransCodeBookEntity> searchBySequence(String keyword, List<String> events) throws Exception {
        AtomicReference<List<XATransCodeBookEntity>> done = new AtomicReference<>();
        XATSCodeSDK sdk = XATSCodeSDK.getInstanceSdk();
        sdk.obtainBooksRosterBySequence(true, keyword, listener(done, events));
        WebView webView = sdk.getSpiderManager().manager.webView;
        ShadowWebView web = shadowOf(webView);
        String[] played = {null};
        NovelSiteProxy.await(() -> {
            String url = web.getLastLoadedUrl();
            if (url != null && !url.equals(played[0])) {
                played[0] = url;
                web.getWebViewClient().onPageFinished(webView, url);
                web.getLastEvaluatedJavascriptCallback().onReceiveValue(ENGINE_RESULT);
            }
            return done.get() != null;
        });
        return done.get();
    }

    /**
     * Records "start" and one "part" per streamed batch into events and stores the final list in
     * done; errors are ignored, so a failed search leaves done unset until the wait times out.
     * events may be null only when neither onStartSearch nor onSequenceSearch fires.
     */
    static ISearchBookSequenceCompleteListener listener(AtomicReference<List<XATransCodeBookEntity>> done, List<String> events) {
        return new ISearchBookSequenceCompleteListener() {
            @Override
            public void onStartSearch() {
                events.add("start");
            }

            @Override
            public void onSequenceSearch(List<XATransCodeBookEntity> list) {
                events.add("part");
            }

            @Override
            public void onSuccessSearch(List<XATransCodeBookEntity> list) {
                done.set(list);
            }

            @Override
            public void onErrorSearch(Throwable throwable) {
            }
        };
    }

    /**
     * Linear scan for an entry matching both the source code and the exact URL.
     */
    static boolean hasBook(List<XATransCodeBookEntity> list, int source, String url) {
        for (XATransCodeBookEntity e : list) if (e.getSource() == source && url.equals(e.getUrl())) return true;
        return false;
    }

    /**
     * Stores either the list or the error in the same reference, so waiting for a non-null value
     * ends on both outcomes.
     */
    static IBooksCatalogueCallback catalogCallback(AtomicReference<Object> result) {
        return new IBooksCatalogueCallback() {
            @Override
            public void onSuccess(List<XACatalog> catalogs) {
                result.set(catalogs);
            }

            @Override
            public void onError(Throwable throwable) {
                result.set(throwable);
            }
        };
    }
}
