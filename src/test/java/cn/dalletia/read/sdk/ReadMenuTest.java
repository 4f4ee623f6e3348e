/*
 * Opens a book through StubBookReader, taps the page centre to show ReadMenu, and checks its
 * controls. These are chapter stepping, night mode, the eye-protect switch, closing on a tap
 * beside the bars, the chapter drawer with its reversed order, and the chapter slider.
 * ReadBookManager.INSTANCE keeps the chapter being read across tests, so a test reads the current
 * index before it steps. Each test's activity is paused, stopped and destroyed afterwards.
 */
package cn.dalletia.read.sdk;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalletia.read.sdk.config.ReadBookConfig;
import cn.dalletia.read.sdk.page.ReadMenu;
import cn.dalletia.read.sdk.ui.ReadBookActivity;
import cn.dalletia.read.sdk.ui.ReadBookManager;
import cn.dalletia.read.sdk.ui.adapter.ChapterListAdapter;

import com.evnevan.Screen;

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
        // Waits until the menu is hidden, so the tap below opens it rather than closing it.
        StubBookReader.await(() -> a.getBinding().readMenu.getVisibility() != View.VISIBLE);
        Screen.tap(a.getBinding().readView);
        assertEquals(View.VISIBLE, a.getBinding().readMenu.getVisibility());
        return a;
    }

    private void awaitChapter(int index, String title) {
        // Waits for the index and a laid-out chapter, then checks the title of the chapter shown.
        StubBookReader.await(() -> m.getDurChapterIndex() == index && m.getCurTextChapter() != null);
        assertEquals(title, m.getCurTextChapter().getTitle());
    }

    /** Robolectric draws no frames, so the drawer's settling is stepped by hand. */
    private static void awaitDrawer(ReadBookActivity a, boolean open) {
        DrawerLayout drawer = a.getBinding().drawerLayout;
        StubBookReader.await(() -> {
            // Each poll advances the drawer's settling by one step. Both open and visible must
            // match, so a half-moved drawer does not pass.
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.LEFT) == open && drawer.isDrawerVisible(Gravity.LEFT) == open;
        });
    }

    @Test
    public void centreTapShowsMenuThatStepsChaptersAndTogglesNightAndATapBesideItsBarsClosesIt() throws Exception {
        ReadBookActivity a = openMenu();
        ReadMenu menu = a.getBinding().readMenu;
        View root = a.getWindow().getDecorView();
        Screen.shot(root, "target/read_menu.png");
        // The reader reopens a book where it was left: the drawer test may have left it at chapter 1.
        String[] titles = {"第一章 出关", "第二章 沙下之声", "第三章 城中无人"};
        // The titles are indexed from the shared starting chapter, so start + 1 must still be a
        // chapter of the three.
        int start = m.getDurChapterIndex();
        Screen.tap(menu.findViewById(R.id.tv_next));
        awaitChapter(start + 1, titles[start + 1]);
        Screen.tap(menu.findViewById(R.id.tv_pre));
        awaitChapter(start, titles[start]);

        boolean dark = ReadBookConfig.INSTANCE.isDark();
        int day = ReadBookConfig.INSTANCE.getBgMeanColor();
        Screen.tap(menu.findViewById(R.id.ll_read_mode));
        // The first tap must change the page background away from the day colour. The second tap
        // must restore both the dark flag and the colour.
        StubBookReader.await(() -> ((ColorDrawable) a.getBinding().readView.getCurPage().getChildAt(0).getBackground()).getColor()
                != day);
        assertEquals(!dark, ReadBookConfig.INSTANCE.isDark());
        Screen.tap(menu.findViewById(R.id.ll_read_mode));
        assertEquals(dark, ReadBookConfig.INSTANCE.isDark());
        assertEquals(day, ReadBookConfig.INSTANCE.getBgMeanColor());

        // Brightness: the panel with its bar and switches; the eye-protect switch tints the page.
        Screen.tap(menu.findViewById(R.id.ll_bright));
        Screen.tap(menu.findViewById(R.id.sw_pro_eye));
        assertEquals(View.VISIBLE, a.getBinding().protectEyeLayout.getVisibility());
        Screen.shot(root, "target/read_menu_bright.png");
        Screen.tap(menu.findViewById(R.id.sw_pro_eye));
        assertEquals(View.GONE, a.getBinding().protectEyeLayout.getVisibility());

        View bg = menu.findViewById(R.id.vw_menu_bg);
        // The centre tap only closes the menu once vw_menu_bg has its click listener.
        StubBookReader.await(bg::hasOnClickListeners);
        Screen.tapAt(root, root.getWidth() / 2f, root.getHeight() / 2f);
        StubBookReader.await(() -> menu.getVisibility() != View.VISIBLE);
    }

    @Test
    public void chapterDrawerListsChaptersReversesAndOpensOne() throws Exception {
        ReadBookActivity a = openMenu();
        Screen.tap(a.getBinding().readMenu.findViewById(R.id.ll_catalog));
        awaitDrawer(a, true);
        View list = a.getSupportFragmentManager().findFragmentByTag("chapter").requireView();
        RecyclerView rv = list.findViewById(R.id.rv_chapter_list);
        ChapterListAdapter adapter = (ChapterListAdapter) rv.getAdapter();
        StubBookReader.await(() -> adapter.getItemCount() == 3);
        assertEquals("第一章 出关", adapter.getItem(0).getTitle());
        StubBookReader.await(() -> rv.findViewHolderForAdapterPosition(2) != null);
        Screen.shot(a.getWindow().getDecorView(), "target/chapter_drawer.png");

        Screen.tap(list.findViewById(R.id.layout_sx));
        // Reversed, the list begins with the third chapter. Position 1 is 第二章 in both orders of
        // the three.
        StubBookReader.await(() -> "第三章 城中无人".equals(adapter.getItem(0).getTitle()));
        StubBookReader.await(() -> rv.findViewHolderForAdapterPosition(1) != null);
        Screen.tap(rv.findViewHolderForAdapterPosition(1).itemView);
        awaitChapter(1, "第二章 沙下之声");
        awaitDrawer(a, false);
    }

    @Test
    public void aTapOnTheChapterSliderThumbKeepsTheChapterBeingRead() throws Exception {
        ReadBookActivity a = openMenu();
        ReadMenu menu = a.getBinding().readMenu;
        // Moves off chapter 0 first, so the thumb tap below runs from chapter index 1 or later.
        if (m.getDurChapterIndex() == 0) {
            Screen.tap(menu.findViewById(R.id.tv_next));
            awaitChapter(1, "第二章 沙下之声");
        }
        int index = m.getDurChapterIndex();
        String title = m.getCurTextChapter().getTitle();
        View root = a.getWindow().getDecorView();
        Screen.shot(root, "target/read_menu_seek.png");
        // The thumb stands at step index + 1 of the 3 chapters, on a track from h / 2 to w - h / 2.
        View seek = menu.findViewById(R.id.seek_read_page);
        int[] at = new int[2];
        seek.getLocationInWindow(at);
        float w = seek.getWidth(), h = seek.getHeight();
        // For example, with index 1, w 300 and h 30, x is at[0] + 2 * 270 / 3 + 15, that is at[0]
        // + 195, on the bar's vertical centre.
        Screen.tapAt(root, at[0] + (index + 1) * (w - h) / 3 + h / 2, at[1] + h / 2);
        awaitChapter(index, title);
    }
}
