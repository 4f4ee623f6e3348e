/*
 * Robolectric tests of text replacement rules in the reading SDK. They cover the host screens that
 * list, add, edit and delete rules, the reader applying rules to chapter text, the selection popup
 * that copies a line or raises an add-rule event, and how rules are stored and ordered. setUp
 * starts the stub server, initialises the SDK and deletes every rule; tearDown deletes them again
 * and clears the callback held by the shared SDK instance. Books are written straight into the SDK
 * database, then ReadBookActivity is opened on their URL and text is read from ReadBookManager's
 * current chapter.
 */
package com.evnevan.main.mine.txtreplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import cn.dalletia.read.sdk.ReadNovel;
import cn.dalletia.read.sdk.ReadNovelCallBack;
import cn.dalletia.read.sdk.ReadNovelConfig;
import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.callback.AddReplaceContentEvent;
import cn.dalletia.read.sdk.config.ReadBookConfig;
import cn.dalletia.read.sdk.config.UiDynamicConfig;
import cn.dalletia.read.sdk.data.AppDatabaseKt;
import cn.dalletia.read.sdk.data.enties.Book;
import cn.dalletia.read.sdk.data.enties.BookChapter;
import cn.dalletia.read.sdk.data.enties.ChapterContent;
import cn.dalletia.read.sdk.data.enties.ReplaceContentEntity;
import cn.dalletia.read.sdk.extensions.ContextExtensionsKt;
import cn.dalletia.read.sdk.page.ReadView;
import cn.dalletia.read.sdk.page.child.TextChapter;
import cn.dalletia.read.sdk.page.child.TextLine;
import cn.dalletia.read.sdk.ui.ReadBookActivity;
import cn.dalletia.read.sdk.ui.ReadBookManager;

import com.brisafen.support.widget.tab.BottomTabLayout;
import com.evnevan.MaJiaActivity;
import com.evnevan.R;
import com.evnevan.Screen;
import com.evnevan.StartTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TxtReplaceTest {
    /**
     * The SDK object is a process-wide singleton, so rules and callbacks stay on it across tests
     * unless they are cleared.
     */
    private final ReadNovel sdk = ReadNovelSdk.INSTANCE.getInstance();

    @Before
    public void setUp() {
        StubServer.startForTests();
        // The SDK must be initialised before rules are queried or the reader is opened.
        ReadNovelSdk.INSTANCE.init(new ReadNovelConfig("app", null, null, false, false, "http://api.reader.example/", new UiDynamicConfig(), false));
        // Rules are deleted by their original text, which the store treats as the key: adding an
        // existing original replaces the older rule.
        for (ReplaceContentEntity e : sdk.queryAllReplaceContent()) sdk.deleteByOriginalContent(e.getOriginalContent());
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        for (ReplaceContentEntity e : sdk.queryAllReplaceContent()) sdk.deleteByOriginalContent(e.getOriginalContent());
        // The callback field is set to null through reflection, so a proxy listener registered in
        // one test does not receive events in the next.
        Field callBack = ReadNovel.class.getDeclaredField("callBack");
        callBack.setAccessible(true);
        callBack.set(sdk, null);
    }

    /**
     * Polls like MineTests.await: up to 400 looper drains with 20 ms sleeps, then a final assert.
     */
    private static void await(BooleanSupplier done) {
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

    /**
     * Serialises every rule in query order as original>replacement followed by a semicolon. For
     * example, one rule 张三→李四 gives 张三>李四;. Tests compare this string to check both content and
     * order.
     */
    private static String rules(ReadNovel sdk) {
        StringBuilder b = new StringBuilder();
        for (ReplaceContentEntity e : sdk.queryAllReplaceContent()) b.append(e.getOriginalContent()).append('>').append(e.getReplaceContent()).append(';');
        return b.toString();
    }

    /** Starts the editor the list screen asked for, fills it and submits. */
    private void submit(TxtReplaceActivity list, String original, String replacement) {
        // The editor must be the screen the list started, and its intent carries whatever the list
        // passed, such as the rule being edited.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AddTxtReplaceActivity.class.getName(), next.getComponent().getClassName());
        AddTxtReplaceActivity add = Robolectric.buildActivity(AddTxtReplaceActivity.class, next).setup().get();
        TextView originalView = add.findViewById(R.id.et_original_text);
        TextView save = add.findViewById(R.id.tv_add_txt_replace);
        // An original of only spaces keeps the save button disabled.
        originalView.setText("  ");
        assertFalse(save.isEnabled());
        originalView.setText(original);
        ((TextView) add.findViewById(R.id.et_replace_text)).setText(replacement);
        Screen.tap(save);
        await(add::isFinishing);
    }

    /** Lets the window draw a frame (layout, scrolls). */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void listAddsEditsAndDeletesRules() {
        MaJiaActivity a = StartTest.start(true);
        StartTest.tab(a, ((BottomTabLayout) a.findViewById(R.id.mBottomTabLayout)).getChildCount() - 1);
        Screen.tap(a.findViewById(R.id.cl_text_replace));
        ActivityController<TxtReplaceActivity> controller = Robolectric.buildActivity(TxtReplaceActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        TxtReplaceActivity list = controller.get();
        RecyclerView rv = list.findViewById(R.id.rv_txt_replace);
        View addBar = list.findViewById(R.id.ll_add_replace);
        assertEquals(View.GONE, addBar.getVisibility());
        // With no rules the list shows a single row holding the add button, and the bottom add bar
        // is hidden.
        Screen.tap(rv.getChildAt(0).findViewById(R.id.tv_add_txt_replace));
        // The replacement is padded with spaces, and it is stored and shown trimmed as 李四.
        submit(list, "张三", " 李四 ");
        assertEquals("张三>李四;", rules(sdk));
        // With one rule stored, the list holds one rule row and the bottom add bar becomes
        // visible.
        await(() -> rv.getAdapter().getItemCount() == 1 && addBar.getVisibility() == View.VISIBLE);
        frame();
        View row = rv.getChildAt(0);
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_replace_content)).getText().toString());

        // Tapping the row's left part opens the editor for that rule. Saving a new original
        // replaces the rule rather than adding one, so exactly one rule remains.
        Screen.tap(row.findViewById(R.id.rl_left_item));
        submit(list, "张三丰", "王五");
        assertEquals("张三丰>王五;", rules(sdk));
        frame();
        assertEquals("张三丰", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_origin_content)).getText().toString());

        // The swipe uncovers the row's delete button, which is tapped next.
        swipeLeft(rv.getChildAt(0));
        Screen.tap(rv.getChildAt(0).findViewById(R.id.rl_right_delete));
        await(() -> sdk.queryAllReplaceContent().isEmpty() && addBar.getVisibility() == View.GONE);
        frame();
        // After the last rule is deleted, the list falls back to its single add row.
        assertEquals(1, rv.getChildCount());
        assertTrue(rv.getChildAt(0).findViewById(R.id.tv_add_txt_replace) != null);
        controller.destroy();
    }

    /** A finger drags the row from its right end leftwards across half the screen, then lets the row settle. */
    private static void swipeLeft(View row) {
        // The gesture has eleven points 20 ms apart. It starts 20 px inside the row's right edge
        // and moves 50 px left each step, ending at right minus 520. The up event at 220 ms
        // repeats that final spot, 500 px left of the start.
        Rect r = new Rect();
        row.getGlobalVisibleRect(r);
        View root = row.getRootView();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, r.right - 20 - 50 * i, r.exactCenterY(), 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, r.right - 520, r.exactCenterY(), 0));
        // Three rounds of idling plus computeScroll let the slide view's scroller advance to its
        // settled open position.
        for (int i = 0; i < 3; i++) {
            frame();
            row.findViewById(R.id.slide).computeScroll();
        }
    }

    /**
     * Stores a one-chapter book: the chapter URL is bookUrl plus _0, and its content row holds the
     * given text. The content, book and chapter list are inserted before the reader reads them.
     */
    private static void storeBook(String bookUrl, String text) {
        Book book = new Book();
        book.setBookUrl(bookUrl);
        book.setName("替换书");
        book.setTotalChapterNum(1);
        BookChapter c = new BookChapter();
        c.setUrl(bookUrl + "_0");
        c.setTitle("第1章");
        c.setBookUrl(bookUrl);
        List<BookChapter> chapters = new ArrayList<>();
        chapters.add(c);
        AppDatabaseKt.getAppDb().getChapterContentDao().insert(new ChapterContent(c.getUrl(), book.getName(), c.getTitle(), text, bookUrl, 0));
        AppDatabaseKt.getAppDb().getBookDao().insert(book);
        AppDatabaseKt.getAppDb().getBookChapterDao().insert(chapters);
    }

    private static ReadBookActivity openBook(String bookUrl) {
        ReadBookConfig.INSTANCE.setPageAnim(4);
        ContextExtensionsKt.putPrefBoolean(ApplicationProvider.getApplicationContext(), "is_Show_guide", true);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ReadBookActivity.class).putExtra("READ_BOOK_URL", bookUrl);
        ReadBookActivity activity = Robolectric.buildActivity(ReadBookActivity.class, intent).setup().get();
        // Boolean.TRUE.equals also handles the null value before the view model has reported
        // anything.
        await(() -> Boolean.TRUE.equals(activity.getViewModel().getInitSuccess().getValue()));
        return activity;
    }

    /**
     * Returns an empty string until a chapter with pages exists, so awaits can poll before loading
     * finishes.
     */
    private static String pageText() {
        TextChapter chapter = ReadBookManager.INSTANCE.getCurTextChapter();
        return chapter == null || chapter.getPages().isEmpty() ? "" : chapter.getPages().get(0).getText();
    }

    @Test
    public void openReaderShowsChapterTextWithTheRulesAndFollowsTheirChanges() {
        // The rule exists before the book is opened, so the very first layout already turns 张三走进
        // into 李四走进.
        sdk.addReplaceContent("张三", "李四");
        storeBook("8301", "张三走进了城门。\n城门下张三回头。");
        openBook("8301");
        await(() -> pageText().contains("李四走进了城门"));
        // Every occurrence is replaced, including 张三 on the second line.
        assertFalse(pageText().contains("张三"));

        // The rule keyed 张三 is rewritten to 城门→宫门. The reader relays out, turning 城门下张三回头 into
        // 宫门下张三回头, and 张三 is no longer replaced.
        sdk.updateByOriginalContent("城门", "宫门", "张三");
        await(() -> pageText().contains("宫门下张三回头"));
    }

    @Test
    public void selectionPopupCopiesTheLineAndAsksTheHostToAddARule() {
        List<Object> events = new ArrayList<>();
        // The proxy collects only AddReplaceContentEvent. It answers false to methods returning
        // boolean and null to all others.
        sdk.registerListener((ReadNovelCallBack) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ReadNovelCallBack.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onEvent") && args[0] instanceof AddReplaceContentEvent) events.add(args[0]);
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
        storeBook("8302", "第一行要被选中的文字。\n第二行。");
        ReadBookActivity activity = openBook("8302");
        ReadView readView = activity.findViewById(cn.dalletia.read.sdk.R.id.read_view);
        await(() -> pageText().contains("第二行"));
        TextLine line = ReadBookManager.INSTANCE.getCurTextChapter().getPages().get(0).getTextLines().get(1);

        // Copy puts exactly the selected line on the clipboard and raises no event to the host.
        String selected = longPress(readView, line, popup -> Screen.tap(popup.getContentView().findViewById(cn.dalletia.read.sdk.R.id.tv_copy)));
        assertEquals(line.getText(), selected);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(selected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(events.isEmpty());

        // The replace action hands the selection and the reading activity to the host as an event,
        // then clears the selection.
        longPress(readView, line, popup -> Screen.tap(popup.getContentView().findViewById(cn.dalletia.read.sdk.R.id.tv_replace)));
        AddReplaceContentEvent event = (AddReplaceContentEvent) events.get(0);
        assertEquals(selected, event.getOriginContent());
        assertTrue(event.getMActivity() == activity);
        assertEquals("", readView.getCurPage().getSelectedText());
    }

    /** Long-presses the line, acts on the popup that opens and returns what was selected before. */
    private static String longPress(ReadView readView, TextLine line, java.util.function.Consumer<PopupWindow> act) {
        int[] at = new int[2];
        readView.getLocationInWindow(at);
        // x is the second character's start plus 2 px, and y is the line's vertical middle. Both
        // are shifted by the view's position in the window, and y also by the page header height.
        float x = at[0] + line.getTextChars().get(1).getStart() + 2, y = at[1] + (line.getLineTop() + line.getLineBottom()) / 2 + readView.getCurPage().getHeadHeight();
        long t = SystemClock.uptimeMillis();
        readView.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the press for a second before the up event makes it a long press, so the
        // selection and popup appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        readView.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        String selected = readView.getCurPage().getSelectedText();
        act.accept(popup);
        // Idling processes the dismissal the action triggered before the popup is checked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        return selected;
    }

    @Test
    public void sameOriginalReplacesItsRuleAndRulesApplyAsPlainTextInListOrder() {
        sdk.addReplaceContent("a.", "b");
        sdk.addReplaceContent("a.", "c");
        sdk.addReplaceContent("c", "d");
        // Adding a.→c replaced a.→b, because they share the same original. c→d is kept as a
        // separate rule after it.
        assertEquals("a.>c;c>d;", rules(sdk));
        // Rules run as plain text in list order. In xa. ax, the a. matches only literally, so xa.
        // becomes xc and ax stays unchanged. The next rule then turns xc into xd, giving xd ax.
        assertEquals("xd ax", ReadBookManager.INSTANCE.replaceContent("xa. ax"));
    }
}
