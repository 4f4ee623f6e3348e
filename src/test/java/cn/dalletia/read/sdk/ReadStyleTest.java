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
import cn.dalletia.read.sdk.page.ReadView;
import cn.dalletia.read.sdk.page.child.TextChapter;
import cn.dalletia.read.sdk.page.child.TextPage;
import cn.dalletia.read.sdk.page.delegate.SlidePageDelegate;
import cn.dalletia.read.sdk.provider.ChapterProvider;
import cn.dalletia.read.sdk.ui.ReadBookActivity;
import cn.dalletia.read.sdk.ui.ReadBookManager;
import cn.dalletia.read.sdk.widget.SeekProgressBar;
import cn.dalletia.read.sdk.widget.dialog.ClickSettingDialog;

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
    private final ReadBookManager m = ReadBookManager.INSTANCE;
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<ReadBookActivity> reader;
    private ReadBookActivity a;

    @After
    public void close() {
        if (reader != null) reader.pause().stop().destroy();
        ReadBookConfig.INSTANCE.setTextSize(20);
        ReadBookConfig.INSTANCE.setTextFont(null);
        ContextExtensionsKt.putPrefInt(app, "clickAction4", ClickSettingDialog.MENU);
        ChapterProvider.INSTANCE.upStyle();
    }

    private View openStyleDialog() {
        reader = StubBookReader.open("6");
        a = reader.get();
        StubBookReader.await(() -> Boolean.TRUE.equals(a.getViewModel().getInitSuccess().getValue()));
        StubBookReader.await(() -> a.getBinding().readMenu.getVisibility() != View.VISIBLE);
        ReadView view = a.getBinding().readView;
        StubBookReader.tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
        a.getBinding().readMenu.findViewById(R.id.ll_setting).performClick();
        return dialog("ReadStyleDialog");
    }

    private void closeMenu() {
        StubBookReader.await(() -> a.getBinding().readMenu.findViewById(R.id.vw_menu_bg).performClick());
        StubBookReader.await(() -> a.getBinding().readMenu.getVisibility() != View.VISIBLE);
    }

    private View dialog(String tag) {
        StubBookReader.await(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null && f.getView().getWidth() > 0;
        });
        return a.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    private static View row(View dialog, int list, int position) {
        RecyclerView rv = dialog.findViewById(list);
        rv.scrollToPosition(position);
        StubBookReader.await(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int lines(TextChapter chapter) {
        int n = 0;
        for (TextPage p : chapter.getPages()) n += p.getTextLines().size();
        return n;
    }

    @Test
    public void textSizeRelaysPagesPageAnimSwitchesAndDismissSaves() {
        View style = openStyleDialog();
        int before = lines(m.getCurTextChapter());
        SeekProgressBar size = style.findViewById(R.id.dsb_text_size);
        StubBookReader.tap(size, size.getWidth() - 1f, size.getHeight() / 2f);
        size.draw(new Canvas(Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888)));
        StubBookReader.await(() -> ReadBookConfig.INSTANCE.getTextSize() == 34
                && m.getCurTextChapter() != null && lines(m.getCurTextChapter()) > before);

        row(style, R.id.rv_page_anim, 1).performClick();
        StubBookReader.await(() -> a.getBinding().readView.getPageDelegate() instanceof SlidePageDelegate);
        closeMenu();
        StubBookReader.await(() -> a.getSupportFragmentManager().findFragmentByTag("ReadStyleDialog") == null);
        assertEquals(34, ContextExtensionsKt.getPrefInt(app, "textSize", 0));
        assertEquals(1, ContextExtensionsKt.getPrefInt(app, "pageAnim", 0));
    }

    @Test
    public void fontListDownloadsFromServerAndSelectsTheFont() {
        openStyleDialog().findViewById(R.id.layout_font).performClick();
        View fonts = dialog("DownloadFontDialog");
        RecyclerView rv = fonts.findViewById(R.id.rv_download);
        assertEquals(6, rv.getAdapter().getItemCount());
        row(fonts, R.id.rv_download, 1).performClick();
        StubBookReader.await(() -> ReadBookConfig.INSTANCE.getTextFont() != null);
        assertTrue(new File(ReadBookConfig.INSTANCE.getTextFont()).length() > 0);
        assertTrue(ReadBookConfig.INSTANCE.getTextFont().endsWith("fzktjt.TTF"));
        assertEquals("type_fangzhengkaiti", ContextExtensionsKt.getPrefString(app, "fontType", null));
        assertNotEquals(Typeface.DEFAULT, ChapterProvider.INSTANCE.getTypeface());
    }

    @Test
    public void clickSettingMakesTheCentreTapTurnThePage() {
        openStyleDialog().findViewById(R.id.layout_click_setting).performClick();
        View clicks = dialog("ClickSettingDialog");
        row(clicks, R.id.rv_action, 4).findViewById(R.id.tv_next).performClick();
        clicks.findViewById(R.id.tv_save).performClick();
        StubBookReader.await(() -> a.getSupportFragmentManager().findFragmentByTag("ClickSettingDialog") == null);
        closeMenu();
        ReadView view = a.getBinding().readView;
        // Ads resize the page area, so a page is counted by the read position, which a new layout keeps.
        int chapter = m.getDurChapterIndex(), pos = m.getDurChapterPos();
        StubBookReader.tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
        StubBookReader.await(() -> m.getDurChapterIndex() > chapter || m.getDurChapterPos() > pos);
        assertEquals(View.INVISIBLE, a.getBinding().readMenu.getVisibility());
    }
}
