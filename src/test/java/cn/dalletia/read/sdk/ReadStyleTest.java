/*
 * Robolectric UI tests drive the reader's style dialog from end to end. Each test opens stub book
 * "6" through StubBookReader and waits for the view model to report init success and for the menu
 * to be hidden. It then taps the page to show the menu and taps the settings entry to reach the
 * dialog tagged "ReadStyleDialog". Helpers wait for dialogs by fragment tag, tap seek bars and
 * recycler rows, and count laid-out text lines. Text size, font, click actions and page layout
 * live in the ReadBookConfig, ChapterProvider and ReadBookManager objects and in preferences that
 * outlast one test, so close() puts them back after each test.
 */
package cn.dalletia.read.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalletia.read.sdk.config.ReadBookConfig;
import cn.dalletia.read.sdk.extensions.ContextExtensionsKt;
import cn.dalletia.read.sdk.page.child.TextChapter;
import cn.dalletia.read.sdk.page.child.TextPage;
import cn.dalletia.read.sdk.page.delegate.SlidePageDelegate;
import cn.dalletia.read.sdk.provider.ChapterProvider;
import cn.dalletia.read.sdk.ui.ReadBookActivity;
import cn.dalletia.read.sdk.ui.ReadBookManager;
import cn.dalletia.read.sdk.widget.SeekProgressBar;
import cn.dalletia.read.sdk.widget.dialog.ClickSettingDialog;

import com.evnevan.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadStyleTest {
    /**
     * Shared reader state: the assertions read the current chapter and read position from here
     * instead of from views.
     */
    private final ReadBookManager m = ReadBookManager.INSTANCE;
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<ReadBookActivity> reader;
    private ReadBookActivity a;

    @After
    public void close() {
        // Pause, stop and destroy follow the lifecycle order, so the activity is torn down before
        // the config it used is reset.
        if (reader != null) reader.pause().stop().destroy();
        // The test changes the text size, font and click action 4 in shared config and
        // preferences, so they are restored here. upStyle then recomputes the provider's layout
        // from those values, so the next test lays out pages with the defaults.
        ReadBookConfig.INSTANCE.setTextSize(20);
        ReadBookConfig.INSTANCE.setTextFont(null);
        ContextExtensionsKt.putPrefInt(app, "clickAction4", ClickSettingDialog.MENU);
        ChapterProvider.INSTANCE.upStyle();
    }

    private View openStyleDialog() {
        reader = StubBookReader.open("6");
        a = reader.get();
        // The tap on readView below is meant to bring the menu up, so it must not happen before
        // init has finished and the menu is hidden.
        StubBookReader.await(() -> Boolean.TRUE.equals(a.getViewModel().getInitSuccess().getValue()));
        StubBookReader.await(() -> a.getBinding().readMenu.getVisibility() != View.VISIBLE);
        Screen.tap(a.getBinding().readView);
        Screen.tap(a.getBinding().readMenu.findViewById(R.id.ll_setting));
        return dialog("ReadStyleDialog");
    }

    /** A tap on the page just under the menu's title bar, above the panels. */
    private void closeMenu() {
        View bg = a.getBinding().readMenu.findViewById(R.id.vw_menu_bg);
        // The tap is only useful once the background has its click listener, so the helper waits
        // for it.
        StubBookReader.await(bg::hasOnClickListeners);
        // Coordinates are relative to the root view: horizontally centred on the background, and
        // 30 px below the title bar's bottom edge.
        Screen.tapAt(bg.getRootView(), bg.getWidth() / 2f, a.getBinding().readMenu.findViewById(R.id.title_bar).getBottom() + 30);
        StubBookReader.await(() -> a.getBinding().readMenu.getVisibility() != View.VISIBLE);
    }

    private View dialog(String tag) {
        StubBookReader.await(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
            // A width above zero means the dialog's view has been laid out, so callers can find
            // and tap views inside it.
            return f != null && f.getView() != null && f.getView().getWidth() > 0;
        });
        return a.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    /** A tap at the right end of a seek bar. Robolectric lays frames out but draws none: the bar is drawn at each frame, as a screen draws it. */
    private static void tapEnd(View bar) {
        bar.getViewTreeObserver().addOnPreDrawListener(() -> {
            bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
            return true;
        });
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // getLocationInWindow gives the bar's top-left corner. The tap lands 2 px inside the right
        // edge at half the bar's height, so it hits the bar's last position.
        Screen.tapAt(bar.getRootView(), at[0] + bar.getWidth() - 2, at[1] + bar.getHeight() / 2f);
    }

    private static View row(View dialog, int list, int position) {
        RecyclerView rv = dialog.findViewById(list);
        // scrollToPosition binds the row on a later layout pass, so the holder can be null until
        // the wait below sees it.
        rv.scrollToPosition(position);
        StubBookReader.await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Sums text lines over every page of the chapter. A larger text size fits fewer characters per
     * line, so the same chapter needs more lines.
     */
    private static int lines(TextChapter chapter) {
        int n = 0;
        for (TextPage p : chapter.getPages()) n += p.getTextLines().size();
        return n;
    }

    @Test
    public void textSizeRelaysPagesPageAnimSwitchesAndDismissSaves() throws Exception {
        View style = openStyleDialog();
        Screen.shot(style.getRootView(), "target/read_style.png");
        int before = lines(m.getCurTextChapter());
        SeekProgressBar size = style.findViewById(R.id.dsb_text_size);
        tapEnd(size);
        // Both conditions must hold: the config reaches 34 from the tap at the bar's end, and a
        // re-laid chapter exists with more lines than before. The chapter can be null while it is
        // being relaid, hence the null check.
        StubBookReader.await(() -> ReadBookConfig.INSTANCE.getTextSize() == 34
                && m.getCurTextChapter() != null && lines(m.getCurTextChapter()) > before);

        Screen.tap(style.findViewById(R.id.layout_page_anime));
        // Row 1 of the animation list is expected to switch the page delegate to SlidePageDelegate
        // and to store pageAnim as 1.
        Screen.tap(row(dialog("PageAnimeSelectDialog"), R.id.rv_page_anim, 1));
        StubBookReader.await(() -> a.getBinding().readView.getPageDelegate() instanceof SlidePageDelegate);
        closeMenu();
        // The preferences are read only after the style dialog has gone, because the test expects
        // its dismissal to save them.
        StubBookReader.await(() -> a.getSupportFragmentManager().findFragmentByTag("ReadStyleDialog") == null);
        assertEquals(34, ContextExtensionsKt.getPrefInt(app, "textSize", 0));
        assertEquals(1, ContextExtensionsKt.getPrefInt(app, "pageAnim", 0));
    }

    @Test
    public void fontListDownloadsFromServerAndSelectsTheFont() {
        Screen.tap(openStyleDialog().findViewById(R.id.layout_font));
        View fonts = dialog("DownloadFontDialog");
        RecyclerView rv = fonts.findViewById(R.id.rv_download);
        // The font dialog lists 6 entries from the stub server, and row 1 is then tapped to
        // download one.
        assertEquals(6, rv.getAdapter().getItemCount());
        Screen.tap(row(fonts, R.id.rv_download, 1));
        StubBookReader.await(() -> ReadBookConfig.INSTANCE.getTextFont() != null);
        // A non-empty file at the configured path shows that the font was downloaded, not only
        // named.
        assertTrue(new File(ReadBookConfig.INSTANCE.getTextFont()).length() > 0);
        assertTrue(ReadBookConfig.INSTANCE.getTextFont().endsWith("fzktjt.TTF"));
        assertEquals("type_fangzhengkaiti", ContextExtensionsKt.getPrefString(app, "fontType", null));
        // The chapter provider must have picked up the new font, so its typeface is no longer the
        // default.
        assertNotEquals(Typeface.DEFAULT, ChapterProvider.INSTANCE.getTypeface());
    }

    @Test
    public void clickSettingMakesTheCentreTapTurnThePage() {
        Screen.tap(openStyleDialog().findViewById(R.id.layout_click_setting));
        View clicks = dialog("ClickSettingDialog");
        // Row 4 is the action that close() restores through "clickAction4". Setting it to next
        // page is what should make the centre tap below turn the page.
        Screen.tap(row(clicks, R.id.rv_action, 4).findViewById(R.id.tv_next));
        Screen.tap(clicks.findViewById(R.id.tv_save));
        StubBookReader.await(() -> a.getSupportFragmentManager().findFragmentByTag("ClickSettingDialog") == null);
        closeMenu();
        View view = a.getBinding().readView;
        // Ads resize the page area, so a page is counted by the read position, which a new layout keeps.
        int chapter = m.getDurChapterIndex(), pos = m.getDurChapterPos();
        Screen.tap(view);
        StubBookReader.await(() -> m.getDurChapterIndex() > chapter || m.getDurChapterPos() > pos);
        // After the centre tap the menu stays invisible, which shows that the tap turned the page
        // instead of opening the menu.
        assertEquals(View.INVISIBLE, a.getBinding().readMenu.getVisibility());
    }
}
