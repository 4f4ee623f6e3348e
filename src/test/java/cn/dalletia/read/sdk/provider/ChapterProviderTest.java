/*
 * Checks how ChapterProvider breaks a chapter into pages for a 600 by 900 view. layout sets a text
 * size, refreshes the provider's style from the config and lays out sixty paragraphs under a
 * title. The test compares pages at sizes 18 and 28, and with and without the feed-ad page that
 * ends a chapter.
 */
package cn.dalletia.read.sdk.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.dalletia.read.sdk.config.ReadBookConfig;
import cn.dalletia.read.sdk.data.enties.Book;
import cn.dalletia.read.sdk.data.enties.BookChapter;
import cn.dalletia.read.sdk.page.child.TextChapter;
import cn.dalletia.read.sdk.page.child.TextPage;

import com.brisafen.support.InformationAdAbController;
import com.evnevan.support.config.AppInnerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import splitties.init.AppCtxKt;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChapterProviderTest {
    private TextChapter layout(int textSize) {
        ReadBookConfig.INSTANCE.setTextSize(textSize);
        // upStyle runs after the size change so that the layout below picks up the new size.
        ChapterProvider.INSTANCE.upStyle();
        List<String> contents = new ArrayList<>();
        for (int i = 1; i <= 60; i++) contents.add("\u3000\u3000第" + i + "段，排版用的正文内容，长度足够折成两行以上的文字。");
        Book book = new Book();
        book.setBookUrl("b");
        BookChapter chapter = new BookChapter();
        chapter.setUrl("c");
        chapter.setTitle("第一章");
        return ChapterProvider.INSTANCE.getTextChapter(book, chapter, "第一章", contents, 3, "0", "0");
    }

    @Test
    public void laysChapterOutIntoPagesThatFitTheView() throws InterruptedException {
        // App's start fetches the A/B switch that lets the reader show its banner and feed-ad pages.
        for (int i = 0; i < 500 && !InformationAdAbController.getInstance().isShowBannerAd(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Registers the Robolectric application as the app context for code that reads it
        // globally.
        AppCtxKt.injectAsAppCtx(RuntimeEnvironment.getApplication());
        // Sets the page area, 600 wide and 900 high, that every later layout in this test is
        // fitted to.
        ChapterProvider.INSTANCE.upViewSize(600, 900);
        TextChapter chapter = layout(18);
        assertTrue(chapter.getPageSize() > 2);
        // The app lets the reader show ads: the chapter ends with a feed-ad page that holds no text.
        TextPage ad = chapter.getPages().get(chapter.getLastIndex());
        assertTrue(ad.isAd() && ad.getText().isEmpty());
        // Ending the sublist before the last index leaves out the ad page. Each text page's last
        // line must end at or above 900, the view height.
        for (TextPage page : chapter.getPages().subList(0, chapter.getLastIndex())) {
            assertTrue(page.getTextLines().get(page.getTextLines().size() - 1).getLineBottom() <= 900);
        }
        assertEquals("第一章", chapter.getPages().get(0).getTextLines().get(0).getText());
        // getReadLength(2) gives the character offset where page 2 starts, and mapping that offset
        // back must land on page 2 itself, not the page before.
        assertEquals(2, chapter.getPageIndexByCharIndex(chapter.getReadLength(2)));
        // A larger text size fits fewer lines per page, so the same sixty paragraphs need more
        // pages.
        assertTrue(layout(28).getPageSize() > chapter.getPageSize());
        // No ads in the first 10 minutes after install: no ad page.
        AppInnerConfig.INSTANCE.setINSTALL_FIRST_TIME(System.currentTimeMillis());
        assertFalse(layout(18).getPages().stream().anyMatch(TextPage::isAd));
    }
}
