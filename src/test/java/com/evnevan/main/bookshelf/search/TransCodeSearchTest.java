/*
 * Robolectric tests that drive SearchActivity end to end. A keyword typed into the search box and
 * submitted with the IME search action opens the transcode results panel and the web-engine tabs.
 * setUp readies NovelSiteProxy and the reading SDK, builds the activity, and waits until the
 * system repository has its filter tabs. answerEngines plays the page side of the transcode SDK's
 * WebView: for each newly loaded URL it replays the page-finished event and the JavaScript result.
 * This lets the panel fill, show its no-result state or open the reader.
 */
package com.evnevan.main.bookshelf.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.dalletia.read.sdk.ui.ReadBookActivity;

import com.brisafen.base.WebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevan.R;
import com.evnevan.Screen;
import com.evnevan.main.bookshelf.data.bean.SystemRepository;
import com.evnevan.main.bookshelf.data.bean.TransCodeBookEntity;
import com.evnevan.main.bookshelf.data.bean.local.LocalTransCodeHistoryRepository;
import com.xa.transcode.NovelSiteProxy;
import com.xa.transcode.XATSCodeSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** Result tabs: the transcode panel and the web-engine tabs of SearchActivity. */
@RunWith(RobolectricTestRunner.class)
public class TransCodeSearchTest {
    /**
     * Base book URL. Tests append an id and a slash, for example PLAIN + "1/".
     */
    static final String PLAIN = "http://www.plainnovel.example/book/";
    private SearchActivity activity;

    @Before
    public void setUp() throws Exception {
        NovelSiteProxy.ready();
        NovelSiteProxy.readNovelSdk();
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        NovelSiteProxy.await(() -> SystemRepository.getInstance().getFilterTab() != null);
    }

    /**
     * Setting the text and firing onEditorAction with IME_ACTION_SEARCH follows the same path as
     * pressing search on the soft keyboard.
     */
    private void search(String keyword) {
        EditText input = activity.findViewById(R.id.mItvSearch);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Answers each search-engine page the transcode SDK loads with these results until done. */
    private static void answerEngines(String results, Callable<Boolean> done) throws Exception {
        WebView engine = XATSCodeSDK.getInstanceSdk().getSpiderManager().manager.webView;
        ShadowWebView web = shadowOf(engine);
        // A one-element array lets the lambda record the last URL it answered, so each URL is
        // replayed only once. The await keeps polling until at least one page has been answered
        // and done reports true.
        String[] played = {null};
        NovelSiteProxy.await(() -> {
            String url = web.getLastLoadedUrl();
            if (url != null && !url.equals(played[0])) {
                played[0] = url;
                // onPageFinished runs first. Then the most recent evaluateJavascript callback
                // receives results, the JSON string the page script hands back.
                web.getWebViewClient().onPageFinished(engine, url);
                web.getLastEvaluatedJavascriptCallback().onReceiveValue(results);
            }
            return played[0] != null && done.call();
        });
    }

    @Test
    @SuppressWarnings("unchecked")
    public void transcodePanelStreamsSourcesAndOpensTappedResultInReader() throws Exception {
        search("青灯");
        View panel = activity.getSupportFragmentManager().findFragmentByTag("TransCodeWebDialogFragment").getView();
        View list = panel.findViewById(R.id.fl_content), more = panel.findViewById(R.id.ll_bottom_loading);
        boolean[] streamed = {false};
        // Every engine page answers with the same single row. The done check finishes once the
        // bottom loading bar is gone and the list is still visible.
        answerEngines("[{\"name\":\"青灯问剑最新章节\",\"url\":\"" + PLAIN + "1/\"}]", () -> {
            // The |= latches true if any poll sees the list and the loading bar visible together.
            // That streaming state ends before the await returns, so it cannot be checked
            // afterwards.
            streamed[0] |= list.getVisibility() == View.VISIBLE && more.getVisibility() == View.VISIBLE;
            return more.getVisibility() == View.GONE && list.getVisibility() == View.VISIBLE;
        });
        assertTrue(streamed[0]);
        RecyclerView rv = panel.findViewById(R.id.rv_list);
        BaseQuickAdapter<TransCodeBookEntity, ?> adapter = (BaseQuickAdapter<TransCodeBookEntity, ?>) rv.getAdapter();
        List<TransCodeBookEntity> rows = adapter.getData();
        // The test expects more than 13 rows across all sources, and a title that counts exactly
        // the rows in the adapter.
        assertTrue(rows.size() > 13);
        assertEquals("共有" + rows.size() + "个搜索结果", ((TextView) panel.findViewById(R.id.tv_title)).getText().toString());
        // This scans for the row with the book URL. If the row is absent, rows.get throws and the
        // test fails.
        int pos = 0;
        while (!(PLAIN + "1/").equals(rows.get(pos).getUrl())) pos++;
        rv.scrollToPosition(pos);
        // Scrolling is laid out on the main looper. Idling for one second makes sure the view
        // holder for pos exists before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screen.tap(rv.findViewHolderForAdapterPosition(pos).itemView);
        Intent[] next = {null};
        // The assignment inside the lambda keeps the started Intent so it can be inspected after
        // the await.
        NovelSiteProxy.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ReadBookActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(PLAIN + "1/", next[0].getStringExtra("READ_BOOK_URL"));
        // For a tapped transcode result the type extra is expected to be true, and the URL becomes
        // the newest local transcode history entry.
        assertTrue(next[0].getBooleanExtra("READ_BOOK_INTENT_TYPE", false));
        assertEquals(PLAIN + "1/", new LocalTransCodeHistoryRepository().getLocalHistoryData().get(0).getUrl());
    }

    @Test
    public void searchWithoutResultsShowsThePanelsNoResultView() throws Exception {
        search("无此书名");
        View panel = activity.getSupportFragmentManager().findFragmentByTag("TransCodeWebDialogFragment").getView();
        View none = panel.findViewById(R.id.ll_content_null);
        // Every engine answers with an empty JSON array, and the await ends once the no-result
        // view is shown.
        answerEngines("[]", none::isShown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // isShown can be true for a view of zero size. After one more second of layout, the test
        // also requires a visible rect and a nonzero height.
        assertTrue(none.getGlobalVisibleRect(new Rect()) && none.getHeight() > 0);
        assertEquals("暂无结果", ((TextView) ((ViewGroup) none).getChildAt(0)).getText().toString());
    }

    @Test
    public void webEngineTabLoadsItsUrlThenTranscodesFollowedLinksOrFallsBackToBrowser() throws Exception {
        search("星海");
        ViewPager pager = activity.findViewById(R.id.vp);
        NovelSiteProxy.await(() -> pager.getChildCount() > 0);
        WebView tab = pager.getChildAt(0).findViewById(R.id.wv);
        ShadowWebView web = shadowOf(tab);
        // The first engine tab loads its query URL with the keyword percent-encoded as UTF-8.
        assertEquals("https://www.baidu.com/s?ie=utf-8&wd=%E6%98%9F%E6%B5%B7", web.getLastLoadedUrl());
        // A link on the engine's own site is not intercepted (false). After onPageFinished, a link
        // to a book page is intercepted (true) and the reader opens with that URL.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(tab, "https://www.baidu.com/s?wd=2"));
        web.getWebViewClient().onPageFinished(tab, web.getLastLoadedUrl());
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(tab, PLAIN + "2/"));
        Intent[] next = {null};
        NovelSiteProxy.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(PLAIN + "2/", next[0].getStringExtra("READ_BOOK_URL"));
        // For the 99/ page the expected outcome is the browser fallback: WebViewActivity receives
        // the URL in its "url" extra, and a failure toast is shown.
        web.getWebViewClient().shouldOverrideUrlLoading(tab, PLAIN + "99/");
        NovelSiteProxy.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(PLAIN + "99/", next[0].getStringExtra("url"));
        assertEquals("进入阅读模式失败", ShadowToast.getTextOfLatestToast());
    }
}
