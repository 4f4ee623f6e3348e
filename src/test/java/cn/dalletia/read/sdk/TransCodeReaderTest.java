/*
 * Tests reading a book whose catalogue and chapters come from a transcoded web page. preload asks
 * the SDK to fetch such a book ahead of time and reports which callback fired. open starts the
 * reader for a url through openTransCodeBook. The tests cover a preloaded book, a book the reader
 * has to load itself, and an unknown book that fails both ways.
 */
package cn.dalletia.read.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import cn.dalletia.read.sdk.data.AppDatabaseKt;
import cn.dalletia.read.sdk.data.AppDatabase;
import cn.dalletia.read.sdk.extensions.ContextExtensionsKt;
import cn.dalletia.read.sdk.model.CompleteStatus;
import cn.dalletia.read.sdk.ui.ReadBookActivity;
import cn.dalletia.read.sdk.ui.ReadBookManager;
import cn.dalletia.read.sdk.widget.ReadNovelPreLoadCallBack;

import com.evnevan.Screen;
import com.evnevan.main.bookshelf.search.SearchActivity;
import com.xa.transcode.NovelSiteProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicReference;

/** A transcoded book in the reader, catalogue and chapters through XATSCodeSDK. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransCodeReaderTest {
    static final String PLAIN = "http://www.plainnovel.example/book/";

    /**
     * NovelSiteProxy is prepared before each test, ahead of any preload or open.
     */
    @Before
    public void setUp() throws Exception {
        NovelSiteProxy.ready();
        NovelSiteProxy.readNovelSdk();
    }

    static String preload(String url) throws Exception {
        // Holds "success" or "error" depending on which callback the SDK calls. Null means neither
        // has come yet, which is what the wait below polls for.
        AtomicReference<String> result = new AtomicReference<>();
        ReadNovelSdk.INSTANCE.proLoadTransCodeBook(url, new ReadNovelPreLoadCallBack() {
            @Override
            public void success() {
                result.set("success");
            }

            @Override
            public void error() {
                result.set("error");
            }
        });
        NovelSiteProxy.await(() -> result.get() != null);
        return result.get();
    }

    static ReadBookActivity open(String url) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReadNovelSdk.INSTANCE.openTransCodeBook(host, url);
        // The SDK only starts the reader from the host; the intent the shadow recorded is built
        // into the activity under test.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ReadBookActivity.class, intent).setup().get();
    }

    @Test
    public void preloadedBookOpensWithItsCatalogueAndJoinedChapterPages() throws Exception {
        String url = PLAIN + "3/";
        AppDatabase db = AppDatabaseKt.getAppDb();
        assertEquals("success", preload(url));
        // A successful preload has already written the whole catalogue, 24 chapters, before any
        // reader exists.
        assertEquals(24, db.getBookChapterDao().getChapterCount(url));
        ContextExtensionsKt.putPrefBoolean(ApplicationProvider.getApplicationContext(), "is_Show_guide", true);
        ReadBookActivity reader = open(url);
        NovelSiteProxy.await(() -> Boolean.TRUE.equals(reader.getViewModel().getInitSuccess().getValue())
                && ReadBookManager.INSTANCE.getCurTextChapter() != null);
        assertEquals("第1章 茶铺开张", ReadBookManager.INSTANCE.getCurTextChapter().getTitle());
        String text = db.getChapterContentDao().getChapter(url + "1.html").getContent();
        // Splitting on runs of newlines ignores blank lines, so "a\n\nb" counts as two paragraphs.
        // The stored second chapter must hold nine.
        assertEquals(9, text.trim().split("\n+").length);
        assertTrue(ReadBookManager.INSTANCE.getCurTextChapter().getPageSize() > 0);
        // The menu of a transcoded book offers 换源, which searches other sources for the book.
        Screen.tap(reader.getBinding().readView);
        // The earlier tap on the reading view opens the menu; only after that is this button on
        // screen to be tapped.
        Screen.tap(reader.findViewById(R.id.tv_switch_source));
        assertEquals(SearchActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void readerLoadsTheCatalogueItselfWhenNotPreloaded() throws Exception {
        String url = "http://www.silukex.com/book/1/";
        ReadBookActivity reader = open(url);
        NovelSiteProxy.await(() -> Boolean.TRUE.equals(reader.getViewModel().getInitSuccess().getValue()));
        // Without a preload, the reader fetched and stored the same 24-chapter catalogue while
        // initialising.
        assertEquals(24, AppDatabaseKt.getAppDb().getBookChapterDao().getChapterCount(url));
    }

    @Test
    public void unknownBookFailsPreloadAndShowsRetryInReader() throws Exception {
        String url = PLAIN + "99/";
        // A failed preload leaves no Book row for the url.
        assertEquals("error", preload(url));
        assertNull(AppDatabaseKt.getAppDb().getBookDao().getBook(url));
        ReadBookActivity reader = open(url);
        // Here the test waits for a load-complete detail instead of initSuccess, because that
        // detail carries the failure status checked next.
        NovelSiteProxy.await(() -> reader.getViewModel().getLoadCompleteDetail().getValue() != null);
        assertEquals(CompleteStatus.CHAPTER_LIST_LOAD_FAILED, reader.getViewModel().getLoadCompleteDetail().getValue().getStatus());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.flReload).getVisibility());
    }
}
