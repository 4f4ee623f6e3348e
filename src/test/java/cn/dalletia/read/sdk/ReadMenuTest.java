package cn.dalletia.read.sdk;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalletia.read.sdk.config.ReadBookConfig;
import cn.dalletia.read.sdk.page.ReadMenu;
import cn.dalletia.read.sdk.page.ReadView;
import cn.dalletia.read.sdk.ui.ReadBookActivity;
import cn.dalletia.read.sdk.ui.ReadBookManager;
import cn.dalletia.read.sdk.ui.adapter.ChapterListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadMenuTest {
    private final ReadBookManager m = ReadBookManager.INSTANCE;
    private ActivityController<ReadBookActivity> reader;

    @After
    public void close() {
        if (reader != null) reader.pause().stop().destroy();
    }

    private ReadBookActivity openMenu() {
        reader = StubBookReader.open("2");
        ReadBookActivity a = reader.get();
        StubBookReader.await(() -> Boolean.TRUE.equals(a.getViewModel().getInitSuccess().getValue()));
        StubBookReader.await(() -> a.getBinding().readMenu.getVisibility() != View.VISIBLE);
        ReadView view = a.getBinding().readView;
        StubBookReader.tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
        assertEquals(View.VISIBLE, a.getBinding().readMenu.getVisibility());
        return a;
    }

    private void awaitChapter(int index, String title) {
        StubBookReader.await(() -> m.getDurChapterIndex() == index && m.getCurTextChapter() != null);
        assertEquals(title, m.getCurTextChapter().getTitle());
    }

    /** Robolectric draws no frames, so the drawer's settling is stepped by hand. */
    private static void awaitDrawer(ReadBookActivity a, boolean open) {
        DrawerLayout drawer = a.getBinding().drawerLayout;
        StubBookReader.await(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.LEFT) == open && drawer.isDrawerVisible(Gravity.LEFT) == open;
        });
    }

    @Test
    public void centreTapShowsMenuThatStepsChaptersAndTogglesNight() {
        ReadBookActivity a = openMenu();
        ReadMenu menu = a.getBinding().readMenu;
        // The reader reopens a book where it was left: the drawer test may have left it at chapter 1.
        String[] titles = {"第一章 出关", "第二章 沙下之声", "第三章 城中无人"};
        int start = m.getDurChapterIndex();
        menu.findViewById(R.id.tv_next).performClick();
        awaitChapter(start + 1, titles[start + 1]);
        menu.findViewById(R.id.tv_pre).performClick();
        awaitChapter(start, titles[start]);

        boolean dark = ReadBookConfig.INSTANCE.isDark();
        int day = ReadBookConfig.INSTANCE.getBgMeanColor();
        menu.findViewById(R.id.ll_read_mode).performClick();
        StubBookReader.await(() -> ((ColorDrawable) a.getBinding().readView.getCurPage().getChildAt(0).getBackground()).getColor()
                != day);
        assertEquals(!dark, ReadBookConfig.INSTANCE.isDark());
        menu.findViewById(R.id.ll_read_mode).performClick();
        assertEquals(dark, ReadBookConfig.INSTANCE.isDark());
        assertEquals(day, ReadBookConfig.INSTANCE.getBgMeanColor());
    }

    @Test
    public void chapterDrawerListsChaptersReversesAndOpensOne() {
        ReadBookActivity a = openMenu();
        a.getBinding().readMenu.findViewById(R.id.ll_catalog).performClick();
        awaitDrawer(a, true);
        View list = a.getSupportFragmentManager().findFragmentByTag("chapter").requireView();
        RecyclerView rv = list.findViewById(R.id.rv_chapter_list);
        ChapterListAdapter adapter = (ChapterListAdapter) rv.getAdapter();
        StubBookReader.await(() -> adapter.getItemCount() == 3);
        assertEquals("第一章 出关", adapter.getItem(0).getTitle());

        list.findViewById(R.id.layout_sx).performClick();
        StubBookReader.await(() -> "第三章 城中无人".equals(adapter.getItem(0).getTitle()));
        StubBookReader.await(() -> rv.findViewHolderForAdapterPosition(1) != null);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        awaitChapter(1, "第二章 沙下之声");
        awaitDrawer(a, false);
    }
}
