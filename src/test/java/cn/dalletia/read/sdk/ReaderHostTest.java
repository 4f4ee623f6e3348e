package cn.dalletia.read.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.dalletia.read.sdk.callback.ReadLoginEvent;
import cn.dalletia.read.sdk.callback.ReadRechargeEvent;
import cn.dalletia.read.sdk.callback.ReadSaveRecordEvent;
import cn.dalletia.read.sdk.callback.ReadSwitchSourceEvent;
import cn.dalletia.read.sdk.data.enties.Book;
import cn.dalletia.read.sdk.ui.ReadBookActivity;
import cn.dalletia.read.sdk.ui.ReadBookManager;

import com.brisafen.support.utils.SPUtil;
import com.evnevan.Screen;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntityDao;
import com.evnevan.main.bookshelf.data.bean.ReadHistoryEntityDao;
import com.evnevan.main.bookshelf.search.SearchActivity;
import com.evnevan.main.mine.login.LoginActivity;
import com.evnevan.main.mine.recharge.IngotsRechargeActivity;
import com.evnevan.support.event.LoginSuccessEvent;
import com.evnevan.support.manager.DataCacheManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderHostTest {
    private static TransCodeBookShelfEntity shelfRow(String bookId) {
        return DataCacheManager.getInstance().getDaoSession().getTransCodeBookShelfEntityDao().queryBuilder()
                .where(TransCodeBookShelfEntityDao.Properties.BookId.eq(bookId)).unique();
    }

    @Test
    public void addShelfInTheReaderMenuPutsTheBookOnTheAppShelf() {
        ReaderTests.storeBook("7101", "雨夜书", "雨下了一夜。", "天亮了。");
        ReadBookActivity activity = ReaderTests.open("7101");
        View addShelf = activity.findViewById(R.id.layout_add_shelf);
        Screen.tap(activity.getBinding().readView);
        Screen.tap(addShelf);
        ReaderTests.await(() -> addShelf.getVisibility() == View.GONE);
        TransCodeBookShelfEntity row = shelfRow("7101");
        assertEquals(1, row.getBookType());
        assertEquals("雨夜书", row.getBookName());
        assertTrue(ReadNovelSdk.INSTANCE.getInstance().callback().isAddShelf("7101"));
    }

    @Test
    public void loginEventOpensLoginWhenSignedOutAndHandsOverTheSessionOnceSignedIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPUtil.putString("user_token", "");
        ReadLoginEvent.Companion.postEvent(activity);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SPUtil.putString("user_token", "tk1");
        EventBus.getDefault().post(new LoginSuccessEvent());
        assertEquals("tk1", ReadNovelSdk.INSTANCE.getInstance().config().getSession());
        ReadLoginEvent.Companion.postEvent(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rechargeOpensTheIngotsScreenAndSwitchSourceSearchesTheBookName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReadRechargeEvent.postEvent(activity);
        assertEquals(IngotsRechargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Book book = new Book();
        book.setName("换源书");
        ReadBookManager.INSTANCE.setBook(book);
        ReadSwitchSourceEvent.postEvent(activity);
        ReadBookManager.INSTANCE.setBook(null);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("换源书", search.getStringExtra(SearchActivity.EXTRA_KEY_SEARCH_QUERY_WORD));
        assertEquals("huanyuan", search.getStringExtra(SearchActivity.EXTRA_KEY_SEARCH_OPEN_TYPE));
    }

    @Test
    public void saveRecordMovesTheShelfRowToTheChapterReadAndRecordsTheHistory() {
        Book book = new Book();
        book.setBookUrl("7102");
        book.setName("记录书");
        ReadNovelSdk.INSTANCE.getInstance().callback().onEvent(new cn.dalletia.read.sdk.callback.ReadAddShelfEvent(book));
        book.setDurChapterTitle("第二章");
        ReadSaveRecordEvent.postEvent(book);
        assertEquals("第二章", shelfRow("7102").getChapterName());
        assertEquals(1, DataCacheManager.getInstance().getDaoSession().getReadHistoryEntityDao().queryBuilder()
                .where(ReadHistoryEntityDao.Properties.BookId.eq("7102")).count());
        assertFalse(ReadNovelSdk.INSTANCE.getInstance().callback().isAddShelf("7199"));
    }
}
