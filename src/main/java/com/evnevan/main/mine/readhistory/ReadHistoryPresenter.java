/*
 * Loads paged reading history from the repository into one accumulated list. The same presenter
 * also adds entries to the shelf, deletes selected entries and keeps the selection state. refresh
 * resets to page 1 and raises a generation counter, while loadMore advances the page. Both then
 * call loadReadHistory, which captures the mode and generation when it sends the request.
 * Selection flags live on the list beans themselves, and every subscription is registered with
 * mRxManager.
 */
package com.evnevan.main.mine.readhistory;

import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.evnevan.main.bookshelf.data.bean.ReadHistory;
import com.evnevan.support.event.UpdateBookShelfListEvent;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ReadHistoryPresenter extends AbstractBasePresenter<ReadHistoryContract.View> implements ReadHistoryContract.Presenter {

    private IBookRepository mBookRepository;

    /**
     * Pages start at 1 with 10 entries per request. loadMore raises the page before requesting,
     * and a failed load-more lowers it again.
     */
    private int mPage = 1, mPageSize = 10;

    /**
     * Sets the mode of the next request; loadReadHistory copies it, so later calls cannot change
     * how an earlier response is handled.
     */
    private boolean isRefresh = true;

    /**
     * Raised by refresh, so load-more responses requested before it can be told apart.
     */
    private int mRefreshGeneration;

    /**
     * 历史集合信息
     */
    private List<ReadHistory.ListBean> mLists;

    public ReadHistoryPresenter() {
        mBookRepository = BookRepositoryFactory.newInstance();
        mLists = new ArrayList<>();
    }

    @Override
    public void loadReadHistory() {
        // Snapshot used to spot stale responses. If refresh raises the generation to 3, a
        // load-more sent at generation 2 that returns afterwards is ignored, because 2 != 3.
        final boolean refresh = isRefresh;
        final int generation = mRefreshGeneration;
        mBookRepository.loadReadHistory(mPage, mPageSize, new RxObserver<ReadHistory>() {

            @Override
            protected void onSuccess(ReadHistory readHistory) {
                // This drops stale load-more pages so they are not appended after a refresh has
                // replaced the list. Refresh responses always pass this check.
                if (!refresh && generation != mRefreshGeneration) {
                    return;
                }
                // A refresh replaces the list contents and a load-more appends to them; either way
                // the view receives the whole list.
                if (refresh) {
                    mLists.clear();
                }
                mLists.addAll(readHistory.getList());
                if (refresh) {
                    mView.refreshReadHistorySuccess(mLists);
                } else {
                    mView.showMoreReadHistorySuccess(mLists);
                }
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
                // A failed load-more undoes its page step, so the next loadMore asks for the same
                // page again; for example, a failed page 3 sets mPage back to 2. A failure from
                // before the latest refresh leaves mPage alone, because refresh has already set it
                // to 1.
                if (!refresh && generation == mRefreshGeneration) {
                    mPage--;
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registered with mRxManager so this request is tracked together with the
                // presenter's other subscriptions.
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void loadMore() {
        isRefresh = false;
        // The page is raised before the request goes out, so the request asks for the next page.
        mPage++;
        loadReadHistory();
    }

    @Override
    public void refresh() {
        isRefresh = true;
        // Raising the generation marks any load-more still in flight as stale.
        mRefreshGeneration++;
        mPage = 1;
        loadReadHistory();
    }

    @Override
    public void addToShelf(ReadHistory.ListBean bean) {
        // The request body is a list holding one map with the book id and the current chapter id.
        List<Map<String, String>> params = new ArrayList<>();
        Map<String, String> param = new HashMap<>();
        param.put("bookId", bean.getId());
        param.put("chapterId", bean.getCurrentReadChapterId());
        params.add(param);
        mBookRepository.addToShelf(params, new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                mView.showMessage("加入书架成功");
                // The position is looked up by identity in mLists and is -1 if the list no longer
                // holds this bean. The bean is then marked with shelf status 1, and an event tells
                // the shelf list to update.
                int position = getHistoryPosition(bean);
                bean.setBookCaseStatus(1);
                mView.addToShelfSuccess(position);
                EventBus.getDefault().post(new UpdateBookShelfListEvent());
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void deleteHistory() {
        if (mLists == null) {
            return;
        }
        // Selected ids are collected twice: as a list for local removal and as a comma-joined
        // string for the request, so "a,b," is trimmed to "a,b".
        final List<String> ids = new ArrayList<>();
        StringBuilder idSb = new StringBuilder();
        for (ReadHistory.ListBean bean : mLists) {
            if (bean.isSelected()) {
                ids.add(bean.getId());
                idSb.append(bean.getId());
                idSb.append(",");
            }
        }
        if (idSb.length() > 0) {
            idSb.setLength(idSb.length() - 1);
        }
        mBookRepository.deleteHistory(idSb.toString(), new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                // On success, entries whose ids were sent are removed through the iterator, which
                // avoids ConcurrentModificationException. The count shown is then reset to 0.
                Iterator<ReadHistory.ListBean> iterable = mLists.iterator();
                while (iterable.hasNext()) {
                    ReadHistory.ListBean bean = iterable.next();
                    if (ids.contains(bean.getId())) {
                        iterable.remove();
                    }
                }
                mView.showDeleteNum(0);
                mView.deleteHistorySuccess();
                mView.showMessage("删除成功");
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void selectAllHistory() {
        if (mLists == null) {
            return;
        }
        for (ReadHistory.ListBean bean : mLists) {
            bean.setSelected(true);
        }
        // The count equals the list size, since every loaded entry is now selected.
        mView.showDeleteNum(mLists.size());
    }

    @Override
    public void clearSelectState() {
        if (mLists == null) {
            return;
        }
        for (ReadHistory.ListBean bean : mLists) {
            bean.setSelected(false);
        }
        mView.showDeleteNum(0);
    }

    @Override
    public int getDeleteNum() {
        // Counts the selected flags across the list; with 3 of 10 entries selected it returns 3.
        int num = 0;
        for (ReadHistory.ListBean bean : mLists) {
            num += bean.isSelected() ? 1 : 0;
        }
        return num;
    }

    private int getHistoryPosition(ReadHistory.ListBean bean) {
        for (int i = 0; i < mLists.size(); i++) {
            ReadHistory.ListBean listBean = mLists.get(i);
            // Compares references, not equals, so only the very same instance matches.
            if (bean == listBean) {
                return i;
            }
        }
        return -1;
    }
}
