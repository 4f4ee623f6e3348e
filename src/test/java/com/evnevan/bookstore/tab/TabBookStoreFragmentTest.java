/*
 * Hosts TabBookStoreFragment in a bare FragmentActivity against the stub server and checks its
 * first-run flow. Before each test the "isShowPrivacy" preference is set to false, so the privacy
 * dialog comes up. The tests tap real views through Screen and wait with a polling loop bounded by
 * 60 seconds of real time. They cover the home feed and one quick entry opening a WebViewActivity,
 * the disagree path, and the agree path with the one-time search guide.
 */
package com.evnevan.bookstore.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brisafen.base.WebViewActivity;
import com.brisafen.support.utils.SPUtil;
import com.evnevan.R;
import com.evnevan.Screen;
import com.evnevan.bookstore.data.bean.BookStoreMainBean;
import com.evnevan.bookstore.data.bean.BookStoreRecommend;
import com.evnevan.support.widget.dialog.PrivacyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TabBookStoreFragmentTest {
    private FragmentActivity host;
    private TabBookStoreFragment fragment;

    @Before
    public void setUp() {
        StubServer.startForTests();
        // Every test starts with privacy not yet agreed; the agree test then expects the flag to
        // become true.
        SPUtil.putBoolean("isShowPrivacy", false);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new TabBookStoreFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is 60 s of wall clock, and done is checked before each round; the final
        // assert fails if the condition is still false.
        for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private Dialog shownDialog() throws InterruptedException {
        // Waits until the latest dialog is showing, then returns it; after a second dialog opens,
        // this returns that newer one.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void homeFeedShowsQuickEntriesAndSectionsAndOpensAnEntry() throws Exception {
        Screen.tap(shownDialog().findViewById(R.id.agree_tv));
        RecyclerView menu = host.findViewById(R.id.mRvTopMenuItem);
        RecyclerView feed = host.findViewById(R.id.mRvBookStore);
        // The stub server's data gives three quick entries and seven feed sections.
        await(() -> menu.getAdapter().getItemCount() == 3);
        await(() -> feed.getAdapter().getItemCount() == 7);
        List<BookStoreMainBean> sections = ((com.evnevan.bookstore.adapter.BookStoreAdapter) feed.getAdapter()).getData();
        assertEquals("为你精挑细选", ((BookStoreRecommend) sections.get(0).getData()).getTitle());
        assertFalse(((BookStoreRecommend) sections.get(2).getData()).getBookList().isEmpty());

        // An extra idle lets pending main-looper work finish before the row at adapter position 0
        // is looked up and tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Screen.tap(menu.findViewHolderForAdapterPosition(0).itemView);
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The quick entry opens a WebViewActivity with the entry's link from the server passed as
        // the "url" extra.
        assertEquals("http://h5.evnevan.example/store/fl", web.getStringExtra("url"));
    }

    @Test
    public void privacyDisagreeWarnsOnceThenCloses() throws Exception {
        Dialog privacy = shownDialog();
        assertTrue(privacy instanceof PrivacyDialog);
        // The first disagree must bring up a second, non-privacy dialog; agreeing on it closes
        // only that hint.
        Screen.tap(privacy.findViewById(R.id.disagree_tv));
        Dialog hint = shownDialog();
        assertFalse(hint instanceof PrivacyDialog);
        Screen.tap(hint.findViewById(R.id.agree_tv));
        assertFalse(hint.isShowing());
        // A second disagree on the privacy dialog, which is still there, finishes the host and
        // leaves privacy not agreed.
        Screen.tap(privacy.findViewById(R.id.disagree_tv));
        assertTrue(host.isFinishing());
        assertFalse(SPUtil.getBoolean("isShowPrivacy"));
    }

    @Test
    public void privacyAgreeIsRememberedAndTheGuideShowsOnce() throws Exception {
        Screen.tap(shownDialog().findViewById(R.id.agree_tv));
        assertTrue(SPUtil.getBoolean("isShowPrivacy"));

        // Setting the guide flag to false makes the guide due; 1600 ms of looper time covers its
        // delayed appearance after the fragment becomes visible.
        SPUtil.putBoolean(TabBookStoreFragment.IS_SHOW_GUIDE, false);
        fragment.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) host.getWindow().getDecorView();
        TextView guide = decor.findViewById(R.id.tv_guide);
        assertNotNull(guide);
        assertEquals("点这里搜索你想看的书", guide.getText().toString());
        // Showing the guide sets the flag to true, so it is not shown again, and tapping the guide
        // removes it from the decor view.
        assertTrue(SPUtil.getBoolean(TabBookStoreFragment.IS_SHOW_GUIDE));
        Screen.tap(guide);
        assertNull(decor.findViewById(R.id.tv_guide));
    }
}
