/*
 * Test helpers that seed the reader's database with a book and open ReadBookActivity on it under
 * Robolectric. storeBook writes the book, its catalogue and the text rows the reader loads. open
 * then starts the activity on that book's url and returns only once the view model reports that
 * initialisation succeeded. Both rely on await, the shared polling loop.
 */
package cn.dalletia.read.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import cn.dalletia.read.sdk.config.ReadBookConfig;
import cn.dalletia.read.sdk.data.AppDatabaseKt;
import cn.dalletia.read.sdk.data.enties.Book;
import cn.dalletia.read.sdk.data.enties.BookChapter;
import cn.dalletia.read.sdk.data.enties.ChapterContent;
import cn.dalletia.read.sdk.extensions.ContextExtensionsKt;
import cn.dalletia.read.sdk.ui.ReadBookActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

final class ReaderTests {
    static void await(BooleanSupplier done) {
        // Each round runs the tasks queued on the main looper, then sleeps 20 ms so background
        // work can finish. 400 rounds give roughly 8 seconds before the final assertion fails the
        // test.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** Stores a book whose chapters carry these texts (null text: the chapter is only in the catalogue, paid). */
    static Book storeBook(String bookUrl, String name, String... texts) {
        Book book = new Book();
        book.setBookUrl(bookUrl);
        book.setName(name);
        book.setTotalChapterNum(texts.length);
        List<BookChapter> chapters = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) {
            BookChapter c = new BookChapter();
            // Chapter urls are the book url plus "_" and the index, e.g. "u_0" and "u_1". A
            // chapter with null text keeps its catalogue row but is marked paid and gets no
            // content row.
            c.setUrl(bookUrl + "_" + i);
            c.setTitle("第" + (i + 1) + "章");
            c.setBookUrl(bookUrl);
            c.setIndex(i);
            c.setPay(texts[i] == null);
            chapters.add(c);
            if (texts[i] != null) AppDatabaseKt.getAppDb().getChapterContentDao().insert(new ChapterContent(c.getUrl(), name, c.getTitle(), texts[i], bookUrl, i));
        }
        AppDatabaseKt.getAppDb().getBookDao().insert(book);
        AppDatabaseKt.getAppDb().getBookChapterDao().insert(chapters);
        return book;
    }

    /** Opens the book as a returning reader does: the first-run guide was seen before. */
    static ReadBookActivity open(String bookUrl) {
        ReadBookConfig.INSTANCE.setPageAnim(4);
        ContextExtensionsKt.putPrefBoolean(ApplicationProvider.getApplicationContext(), "is_Show_guide", true);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ReadBookActivity.class).putExtra("READ_BOOK_URL", bookUrl);
        ReadBookActivity activity = Robolectric.buildActivity(ReadBookActivity.class, intent).setup().get();
        // getValue stays null until the view model posts a result, so Boolean.TRUE.equals treats
        // that as not done yet instead of throwing.
        await(() -> Boolean.TRUE.equals(activity.getViewModel().getInitSuccess().getValue()));
        return activity;
    }
}
