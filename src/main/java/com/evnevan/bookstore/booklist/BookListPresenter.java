/*
 * Holds the paging state shared by both book list presenters: the accumulated book list, the next
 * page number, whether the current request is a refresh (0) or a load-more (1), and a refresh
 * generation counter. The refresh entry points reset to page 1 and raise the generation before
 * delegating to the subclass's loading method.
 */
package com.evnevan.bookstore.booklist;

import com.evnevan.bookstore.data.bean.BookWithAdBean;
import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class BookListPresenter extends AbstractBasePresenter<BookListContract.View> implements BookListContract.Presenter {

    protected IBookRepository mBookRepository = BookRepositoryFactory.newInstance();
    protected List<BookWithAdBean> mBookList;
    protected int mCurPage = 1;//分页
    /**
     * 0 means refresh and 1 means load-more. Subclasses read it when a request starts.
     */
    protected int mLoadType;
    /**
     * Raised by every refresh, so a load-more response requested before it can be told apart.
     */
    protected int mRefreshGeneration;

    @Override
    public void onCreate(BookListContract.View view) {
        super.onCreate(view);

        // The list is created here, so getBookDataList returns null before onCreate.
        mBookList = new ArrayList<>();
    }

    @Override
    public void loadMore() {
        mLoadType = 1;
        getBookList();
    }

    @Override
    public void refresh() {
        mLoadType = 0;
        mRefreshGeneration++;
        mCurPage = 1;
        getBookList();
    }

    @Override
    public void refreshByDialog() {

        mLoadType = 0;
        mRefreshGeneration++;
        mCurPage = 1;
        getBookListByDialog();
    }
    /**
     * Hook for the dialog refresh. It does nothing in this base class.
     */
    public void getBookListByDialog() {
    }

    @Override
    public List<BookWithAdBean> getBookDataList() {
        return mBookList;
    }

    public abstract void getBookList();

    public abstract void getAllClassifyList2();

    public abstract void setClassifyId(int classifyId);
}
