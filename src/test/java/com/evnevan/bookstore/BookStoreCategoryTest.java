/*
 * Drives the category presenter against the stub server, with a ViewRecorder proxy as its view. It
 * loads the category list, picks the first category's id, refreshes the first page of that
 * category's books and then asks for the next page. Each step waits for the matching view callback
 * before the next call, so the requests run in order.
 */
package com.evnevan.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evnevan.bookstore.booklist.BookListContract;
import com.evnevan.bookstore.data.bean.BookWithAdBean;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.evnevan.main.classify.tab.ClassifyPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BookStoreCategoryTest {

    @Test
    @SuppressWarnings("unchecked")
    public void categoriesThenPagedBooksOfThePickedCategory() throws Exception {
        StubServer.startForTests();
        ViewRecorder rec = new ViewRecorder();
        ClassifyPresenter presenter = new ClassifyPresenter();
        presenter.onCreate(rec.view(BookListContract.View.class));

        presenter.getAllClassifyList2();
        List<ClassifyListBean> categories = (List<ClassifyListBean>) rec.await("loadClassifyComplete")[0];
        assertFalse(categories.isEmpty());
        // The first category's id selects the books that refresh and loadMore fetch.
        int id = categories.get(0).getClassify().getId();

        presenter.setClassifyId(id);
        presenter.refresh();
        List<BookWithAdBean> page1 = (List<BookWithAdBean>) rec.await("refreshSuccess")[0];
        assertFalse(page1.isEmpty());
        assertTrue(page1.get(0).getItem().getName().length() > 0);

        // Every category holds fewer books than a page, so the next page ends the paging.
        presenter.loadMore();
        rec.await("loadMoreComplete");
        // The empty next page adds nothing, so the presenter's list keeps page one's size.
        assertEquals(page1.size(), presenter.getBookDataList().size());
    }
}
