/*
 * Drives BookDetailPresenter against the stub server, with a ViewRecorder proxy as its view.
 * Loading book "1" must show its details and then a list of other books. Loading an id the server
 * does not know must pass the server's message to showMessage.
 */
package com.evnevan.main.bookshelf.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.evnevan.bookstore.ViewRecorder;
import com.evnevan.main.bookshelf.data.bean.BookDetailInfo;
import com.evnevan.main.bookshelf.data.bean.UserOtherReadBookBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BookDetailPresenterTest {

    @Test
    @SuppressWarnings("unchecked")
    public void detailWithSimilarBooks() throws Exception {
        StubServer.startForTests();
        ViewRecorder rec = new ViewRecorder();
        BookDetailPresenter presenter = new BookDetailPresenter();
        presenter.onCreate(rec.view(BookDetailContract.View.class));

        presenter.loadMoreBook("1", true);
        // The detail arrives first through showBookInfo; the similar-books list comes in a
        // separate callback.
        BookDetailInfo info = (BookDetailInfo) rec.await("showBookInfo")[0];
        assertEquals("青石镇的剑", info.getBookDetails().getName());
        Object[] similar = rec.await("refreshUserOtherReadBookLists");
        // The first argument is the list of other books, none of which may be the detail book
        // itself, and the third argument must be true.
        List<UserOtherReadBookBean.ListBean> books = (List<UserOtherReadBookBean.ListBean>) similar[0];
        assertFalse(books.isEmpty());
        for (UserOtherReadBookBean.ListBean b : books) assertNotEquals("青石镇的剑", b.getName());
        assertTrue((Boolean) similar[2]);
    }

    @Test
    public void unknownBookShowsTheServerMessage() throws Exception {
        StubServer.startForTests();
        ViewRecorder rec = new ViewRecorder();
        BookDetailPresenter presenter = new BookDetailPresenter();
        presenter.onCreate(rec.view(BookDetailContract.View.class));

        // "999999" is an id the stub server has no book for.
        presenter.loadMoreBook("999999", true);
        assertEquals("书籍不存在", rec.await("showMessage")[0]);
    }
}
