/*
 * Imports local files through the SDK's import picker and checks what reaches the database and
 * which reader opens. importAndOpen registers the import on a fresh activity, answers the picker
 * with the file and waits for the callback. It then shelves the book and returns the intent that
 * openLocalImportBook starts. A GBK text file must split into chapters, even when a heading
 * crosses a read boundary, and a two-page PDF must render and turn pages on a swipe.
 */
package cn.dalletia.read.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import cn.dalletia.read.sdk.R;
import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.callback.LocalImportCallback;
import cn.dalletia.read.sdk.data.AppDatabaseKt;
import cn.dalletia.read.sdk.data.enties.Book;
import cn.dalletia.read.sdk.ui.ReadBookActivity;
import cn.dalletia.read.sdk.ui.ReadBookManager;
import cn.dalletia.read.sdk.ui.pdf.PdfBookActivity;

import com.evnevan.App;
import com.evnevan.bookstore.data.local.LocalBookRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalImportTest {
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 20 ms, about 6 seconds, of idling the main looper before the
        // condition must hold.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Picks this file in the reader's import picker, as MaJiaActivity does, and puts the result on the shelf. */
    private static Intent importAndOpen(File file) throws InterruptedException {
        // The activity is only created, not started, because an activity result launcher has to be
        // registered before the activity reaches STARTED. So registerImport comes before start
        // below.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        // Holds the Book on success or the error text on failure.
        AtomicReference<Object> result = new AtomicReference<>();
        ActivityResultLauncher<String[]> launcher = ReadNovelSdk.INSTANCE.getInstance().registerImport(controller.get(), new LocalImportCallback() {
            @Override
            public void onSuccess(Book book) {
                result.set(book);
            }

            @Override
            public void onFailed(String error) {
                result.set(error);
            }
        });
        Activity activity = controller.start().resume().get();
        ReadNovelSdk.INSTANCE.getInstance().openImport(launcher);
        // openImport launched the document picker, and the shadow recorded that request so the
        // test can answer it.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        // Answers the picker as a user choosing the file would: RESULT_OK with the file's Uri as
        // data.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        await(() -> result.get() != null);
        // If the import failed, the stored value is the error string and this cast throws, failing
        // the test.
        Book book = (Book) result.get();
        ((App) activity.getApplication()).addToShelf(book);
        // The imported book is keyed by its file name, which is how the lookups here and in the
        // tests find it.
        assertTrue(new LocalBookRepository().getBookShelfState(file.getName()));
        ReadNovelSdk.INSTANCE.openLocalImportBook(activity, book.getBookUrl(), 0);
        // Returns the intent the SDK started for the book, so each test can check which screen was
        // chosen.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void txtImportSplitsChaptersAndOpensInTheReader() throws Exception {
        File txt = new File(Files.createTempDirectory("import").toFile(), "旧书.txt");
        // The contents check below only passes if these GBK bytes are decoded correctly. Each
        // heading line begins a new chapter.
        Files.write(txt.toPath(), "第一章 出门\n\u3000\u3000他推门出去。\n第二章 回家\n\u3000\u3000他又回来了。\n".getBytes(Charset.forName("GBK")));
        Intent open = importAndOpen(txt);
        assertEquals(2, AppDatabaseKt.getAppDb().getBookChapterDao().getChapterList("旧书.txt").size());
        // Chapter index 1 is the second chapter.
        assertTrue(AppDatabaseKt.getAppDb().getChapterContentDao().getChapter("旧书.txt", 1).getContent().contains("他又回来了"));
        assertEquals(ReadBookActivity.class.getName(), open.getComponent().getClassName());
        ReadBookActivity reader = Robolectric.buildActivity(ReadBookActivity.class, open).setup().get();
        await(() -> Boolean.TRUE.equals(reader.getViewModel().getInitSuccess().getValue()));
        assertEquals("第一章 出门", ReadBookManager.INSTANCE.getCurTextChapter().getTitle());
    }

    @Test
    public void txtImportFindsAHeadingThatStraddlesTwoReadChunks() throws Exception {
        File txt = new File(Files.createTempDirectory("import").toFile(), "长书.txt");
        // The text is read 5120 characters at a time; "第二章" starts at character 5118.
        String body = "\u3000\u3000" + "沙".repeat(5108) + "\n";
        // Worked example: "第一章 出门\n" is 7 characters and body is 2 + 5108 + 1 = 5111, so the
        // second heading begins at 7 + 5111 = 5118. Its three characters sit at 5118, 5119 and
        // 5120, across the 5120 boundary.
        Files.write(txt.toPath(), ("第一章 出门\n" + body + "第二章 回家\n\u3000\u3000他又回来了。\n").getBytes(Charset.forName("GBK")));
        importAndOpen(txt);
        assertEquals("第二章 回家", AppDatabaseKt.getAppDb().getBookChapterDao().getChapterList("长书.txt").get(1).getTitle());
    }

    @Test
    public void pdfImportShowsItsPagesAndASwipeTurnsThePage() throws Exception {
        File pdf = new File(Files.createTempDirectory("import").toFile(), "图册.pdf");
        // two 200x300 pages: a blue box low on page 1, a red box high on page 2
        String blue = "0 0 1 rg 20 20 160 100 re f", red = "1 0 0 rg 20 180 160 100 re f";
        // Each stream's Length is taken from the drawing string itself, so the declared length
        // matches the bytes that follow.
        Files.write(pdf.toPath(), ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R 5 0 R]/Count 2>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 300]/Contents 4 0 R>>endobj\n4 0 obj<</Length " + blue.length() + ">>stream\n" + blue + "\nendstream endobj\n"
                + "5 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 300]/Contents 6 0 R>>endobj\n6 0 obj<</Length " + red.length() + ">>stream\n" + red + "\nendstream endobj\n"
                + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.US_ASCII));
        Intent open = importAndOpen(pdf);
        assertEquals(PdfBookActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<PdfBookActivity> controller = Robolectric.buildActivity(PdfBookActivity.class, open).setup();
        PdfBookActivity screen = controller.get();
        // The imported PDF is read from a copy under the novel_temp directory that keeps the
        // original file name.
        assertEquals(new File(PathUtil.getDir("novel_temp"), "图册.pdf").getAbsolutePath(), screen.getViewModel().getPdfUri().getValue().getPath());
        TextView label = screen.findViewById(R.id.tvPage);
        ImageView page = screen.findViewById(R.id.pdfView);
        assertEquals("1/2", label.getText().toString());
        // the page is drawn 1080 px wide (5.4 px a point): the boxes' centres lie at y 1242 and 378
        assertEquals(Color.BLUE, ((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(540, 1242));
        Rect drawn = new Rect();
        // Idling lets layout finish, so the view has a visible rectangle to swipe across.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getGlobalVisibleRect(drawn));
        View root = screen.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // The swipe runs from 20 px inside the right edge to 20 px inside the left edge at mid
        // height over 100 ms, moving leftward to the next page.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, drawn.right - 20, drawn.centerY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, drawn.left + 20, drawn.centerY(), 0));
        assertEquals("2/2", label.getText().toString());
        assertEquals(Color.RED, ((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(540, 378));
        controller.pause();
        // Pausing stores the reading position, and the second page is saved as index 1.
        assertEquals(1, AppDatabaseKt.getAppDb().getBookDao().getBook("图册.pdf").getDurChapterIndex());
    }
}
