/*
 * Robolectric tests that drive mine-section screens against the stub server: letter details,
 * reading history, gender choice, account balances, account deletion and renaming a shelf book.
 * setUp runs before every test and gives each one a fresh start: clicks enabled, server running,
 * user reset. The helpers lay screens out at a fixed size so RecyclerView holders exist, poll the
 * server until the user's sex matches, and check which activity a screen started next. During the
 * rename test the test object itself is registered on the default EventBus and counts shelf-update
 * events.
 */
package com.evnevan.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brisafen.base.WebViewActivity;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.widget.tab.BottomTabLayout;
import com.evnevan.MaJiaActivity;
import com.evnevan.R;
import com.evnevan.Screen;
import com.evnevan.StartTest;
import com.evnevan.bookstore.data.local.LocalBookRepository;
import com.evnevan.main.bookshelf.bookrecommend.BookRecommendActivity;
import com.evnevan.main.bookshelf.data.bean.local.LocalTransCodeHistoryRepository;
import com.evnevan.main.mine.account.MineAccountActivity;
import com.evnevan.bookstore.ViewRecorder;
import com.brisafen.support.entity.EmptyBean;
import com.evnevan.main.mine.data.bean.LoginBean;
import com.evnevan.main.mine.data.bean.UserInfoBean;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.evnevan.main.mine.settings.SettingsContract;
import com.evnevan.main.mine.settings.SettingsPresenter;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.gender.GenderSelectActivity;
import com.evnevan.main.mine.letter.LetterDetailsActivity;
import com.evnevan.main.mine.login.LoginActivity;
import com.evnevan.main.mine.readhistory.ReadHistoryActivity;
import com.evnevan.support.config.Config;
import com.evnevan.support.event.UpdateBookShelfListEvent;
import com.evnevan.support.manager.UserManager;
import com.evnevan.support.widget.dialog.EditBookNameDialog;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntity;

import cn.dalletia.read.sdk.ui.ReadBookActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MoreMineScreensTest {
    /**
     * Counts UpdateBookShelfListEvent deliveries while this object is registered on EventBus. Only
     * the rename test registers it, and it expects exactly one.
     */
    private int shelfEvents;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // An earlier test can leave ButterKnife's static debounce switched off, and then every tap
        // below would be ignored.
        MineTests.enableClicks();
        StubServer.startForTests();
        // Resets the shared UserManager singleton, so login state from an earlier test does not
        // carry over. The guest assertions depend on this.
        UserManager.getInstance().resetUser();
    }

    @Subscribe
    public void onShelfChanged(UpdateBookShelfListEvent event) {
        shelfEvents++;
    }

    /**
     * Measures and lays out the tree at 1080x1920 with EXACTLY specs. Without a layout pass the
     * RecyclerView has no bound children, and findViewHolderForAdapterPosition has nothing to
     * return.
     */
    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /**
     * The screen uploads the choice asynchronously, so this asks the server for the user up to 50
     * times until its sex equals want. Each round waits for its one response before the next
     * request.
     */
    private static void awaitServerSex(int want) {
        // The values are held in one-element arrays so the anonymous observer and the lambdas can
        // write them. -2 is both the start value and the value stored on error, so a failed
        // request never counts as a match for a real sex.
        int[] sex = {-2};
        for (int i = 0; i < 50 && sex[0] != want; i++) {
            Object[] got = {null};
            UserRepositoryFactory.newInstance().getUserInfo(new RxObserver<UserInfoBean>() {
                @Override
                protected void onSuccess(UserInfoBean info) {
                    got[0] = info.getSex();
                }

                @Override
                public void onError(String msg) {
                    got[0] = -2;
                }
            });
            MineTests.await(() -> got[0] != null);
            // got[0] holds either the sex from onSuccess or the -2 from onError, and either one is
            // read as an Integer here.
            sex[0] = (Integer) got[0];
        }
        assertEquals(want, sex[0]);
    }

    /**
     * Pops the next intent the shadow recorded as started and checks its target class. If nothing
     * was started, the intent is null and the getComponent call fails the test.
     */
    private static Intent next(Activity a, Class<?> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void letterDetailsShowsTheLetterAndOpensItsLink() {
        // Opens the details for letter id 1, whose title and body the stub server supplies.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LetterDetailsActivity.class).putExtra(LetterDetailsActivity.LETTER_ID, 1);
        LetterDetailsActivity letter = Robolectric.buildActivity(LetterDetailsActivity.class, start).setup().get();
        TextView title = letter.findViewById(R.id.tv_letter_details_title);
        // The letter loads asynchronously, so the test waits until the title has text before
        // checking the content.
        MineTests.await(() -> title.length() > 0);
        assertEquals("欢迎来到书城", title.getText().toString());
        assertTrue(((TextView) letter.findViewById(R.id.tv_content)).getText().toString().startsWith("感谢你使用本应用"));
        assertFalse(Config.checkShowLastShowMessageTime());

        TextView link = letter.findViewById(R.id.tv_link);
        assertEquals("http://share.evnevan.example/guide", link.getText().toString());
        // The tap goes inside the link's drawn area: its global left edge plus its left padding
        // plus 30 px, which lands on the text rather than the padding. It is placed at the
        // vertical centre.
        Rect drawn = new Rect();
        link.getGlobalVisibleRect(drawn);
        Screen.tapAt(link.getRootView(), drawn.left + link.getPaddingLeft() + 30, drawn.exactCenterY());
        assertEquals("http://share.evnevan.example/guide", next(letter, WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void readHistoryListsTranscodedBooksAddsOneToTheShelfAndOpensIt() {
        // Seeds one transcode history entry in local storage before the app starts, so the history
        // list has a row to show.
        TranCodeHistoryEntity seen = new TranCodeHistoryEntity(null, "雾港疑案", "http://novel.example/wg/", "http://novel.example/wg/1.html",
                "2026-12-17", "第一章", "http://novel.example/wg/1.html", "", "", 1L);
        new LocalTransCodeHistoryRepository().addTransCodeHistoryEntity(seen);
        MaJiaActivity a = StartTest.start(true);
        // Switches to the last bottom tab, which holds the history entry tapped next.
        StartTest.tab(a, ((BottomTabLayout) a.findViewById(R.id.mBottomTabLayout)).getChildCount() - 1);
        Screen.tap(a.findViewById(R.id.layout_history));
        // Builds the history screen from the exact intent the main screen started, so any extras
        // it passed are kept.
        ReadHistoryActivity history = Robolectric.buildActivity(ReadHistoryActivity.class, next(a, ReadHistoryActivity.class)).setup().get();
        RecyclerView rows = history.findViewById(R.id.mRvTranCode);
        MineTests.await(() -> rows.getAdapter().getItemCount() > 0);
        // The rows only exist after a layout pass, and they appear only once the asynchronous load
        // has filled the adapter.
        layOut(history.getWindow().getDecorView());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("雾港疑案", ((TextView) row.findViewById(R.id.tv_book_name)).getText().toString());

        Screen.tap(row.findViewById(R.id.add_shelf));
        // The add tap writes to the local shelf straight away. The shelf is keyed by the entry's
        // catalog URL, not the chapter URL.
        assertTrue(new LocalBookRepository().getBookShelfState("http://novel.example/wg/", null));
        // Lays out again so the adapter change is rebound into the row before its button is read.
        // The button now shows the added label and is disabled.
        layOut(history.getWindow().getDecorView());
        View added = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_shelf);
        assertEquals("已加书架", ((TextView) added).getText().toString());
        assertFalse(added.isEnabled());

        // Tapping the row body, rather than its button, opens the reader at the entry's chapter
        // URL.
        Screen.tap(rows.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("http://novel.example/wg/1.html", next(history, ReadBookActivity.class).getStringExtra("READ_BOOK_URL"));
    }

    @Test
    public void genderChoiceIsUploadedThenTheRecommendationsOpen() {
        GenderSelectActivity gender = Robolectric.buildActivity(GenderSelectActivity.class).setup().get();
        // Confirms the server holds 0 before the choice, so a later 1 can only come from the male
        // tap.
        awaitServerSex(0);
        Screen.tap(gender.findViewById(R.id.mRbMale));
        awaitServerSex(1);
        Screen.tap(gender.findViewById(R.id.tv_go_to_store));
        // Going on to the store starts the recommendation screen and finishes the gender screen.
        next(gender, BookRecommendActivity.class);
        assertTrue(gender.isFinishing());
    }

    @Test
    public void accountShowsGoldThenIngotsFromTheServerAndRechargeAsksAGuestToLogIn() {
        MineAccountActivity account = Robolectric.buildActivity(MineAccountActivity.class).setup().get();
        ViewPager pager = account.findViewById(R.id.mViewPager);
        // Fragments are looked up by their index in the fragment manager: the gold page first, the
        // ingot page second once the pager has created it.
        Fragment gold = account.getSupportFragmentManager().getFragments().get(0);
        // The balances load from the server asynchronously. The test waits for the gold
        // description text before it reads the other fields.
        MineTests.await(() -> "金币可通过观看视频获得".equals(((TextView) gold.getView().findViewById(R.id.mTvCoinDesc)).getText().toString()));
        assertEquals("0", ((TextView) gold.getView().findViewById(R.id.tv_coin_num)).getText().toString());
        assertEquals("金币余额", ((TextView) gold.getView().findViewById(R.id.tv_coin_num_tag)).getText().toString());
        // For a guest the gold page shows a 0 balance and hides both the recharge button and the
        // detail label.
        assertEquals(View.GONE, gold.getView().findViewById(R.id.mTvRecharge).getVisibility());
        assertEquals(View.GONE, gold.getView().findViewById(R.id.mTvCoinDetailLabel).getVisibility());

        // Taps the second tab view inside the tab strip's first child, the container that holds
        // the tab views.
        Screen.tap(((ViewGroup) ((ViewGroup) account.findViewById(R.id.mTabLayout)).getChildAt(0)).getChildAt(1));
        // Advancing the clock one second lets the pager's scroll to the second page run.
        // computeScroll then applies the scroll position, so the ingot fragment is created and
        // attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
        Fragment ingots = account.getSupportFragmentManager().getFragments().get(1);
        MineTests.await(() -> "元宝可用于解锁付费章节".equals(((TextView) ingots.getView().findViewById(R.id.mTvCoinDesc)).getText().toString()));
        assertEquals("元宝余额", ((TextView) ingots.getView().findViewById(R.id.tv_coin_num_tag)).getText().toString());
        View recharge = ingots.getView().findViewById(R.id.mTvRecharge);
        assertEquals(View.VISIBLE, recharge.getVisibility());
        Screen.tap(recharge);
        // A guest tapping recharge is sent to LoginActivity.
        next(account, LoginActivity.class);
    }

    @Test
    public void deletingTheAccountNeedsALoginAndSignsOut() throws InterruptedException {
        // The presenter talks to a recording view. Its await blocks until the named view method is
        // called and returns that call's arguments.
        ViewRecorder view = new ViewRecorder();
        SettingsPresenter settings = new SettingsPresenter();
        settings.onCreate(view.view(SettingsContract.View.class));
        // Deleting while still a guest only produces the please-log-in message.
        settings.deleteAccount();
        assertEquals("请先登录", view.await("showMessage")[0]);

        IUserRepository users = UserRepositoryFactory.newInstance();
        // The observer here does nothing; the call only matters because the stub server records
        // the SMS code it generates for the phone.
        users.requestGetCaptcha("13900007777", new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean bean) {
            }

            @Override
            public void onError(String msg) {
            }
        });
        // Waits until the stub server has a code for this phone, then logs in with exactly that
        // code.
        MineTests.await(() -> StubServer.lastSmsCode("13900007777") != null);
        users.login("13900007777", StubServer.lastSmsCode("13900007777"), new RxObserver<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean bean) {
                // Storing the login in UserManager is what makes isLogin true, which the next
                // await polls for.
                UserManager.getInstance().loginSuccess(bean);
            }

            @Override
            public void onError(String msg) {
            }
        });
        MineTests.await(() -> UserManager.getInstance().isLogin());
        // Once logged in, deleting succeeds, reports deleteAccountSuccess, and signs the user out.
        settings.deleteAccount();
        view.await("deleteAccountSuccess");
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void renamingAShelfBookUpdatesItsRowOnlyWhenANameIsGiven() {
        TransCodeBookShelfEntity book = new TransCodeBookShelfEntity();
        book.setBookType(0);
        book.setBookName("旧书名");
        book.setCatalogUrl("http://novel.example/rename/");
        LocalBookRepository shelf = new LocalBookRepository();
        // book.getId is read only after addToShelf has stored the book, and the dialog and the
        // lookup below both use that id.
        shelf.addToShelf(book, null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The default EventBus is static, so registration is undone in finally. Otherwise this
        // test object would keep receiving events in later tests.
        EventBus.getDefault().register(this);
        try {
            EditBookNameDialog dialog = new EditBookNameDialog(host, book.getId());
            dialog.show();
            // Confirming with the name field empty leaves the dialog open.
            Screen.tap(dialog.findViewById(R.id.tv_confirm));
            assertTrue(dialog.isShowing());

            ((EditText) dialog.findViewById(R.id.et_content)).setText("新书名");
            Screen.tap(dialog.findViewById(R.id.tv_confirm));
            assertFalse(dialog.isShowing());
            assertEquals("新书名", shelf.getShelfBookLists(1).stream().filter(b -> b.getId().equals(book.getId())).findFirst().get().getBookName());
            // Exactly one shelf-update event arrived: the rejected empty confirm posted none, and
            // the real rename posted one.
            assertEquals(1, shelfEvents);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
