/*
 * Loads reading history page by page from the book repository into one accumulated list, mLists,
 * and passes that whole list to the view after each load. A refresh resets paging and clears the
 * list before appending. Loading more advances the page and appends, and steps the page back if
 * the load fails. Selection flags live on the list items, so select-all, clear, count and delete
 * all walk mLists. Adding to the shelf marks the item and posts a shelf-update event, and every
 * subscription is registered with mRxManager so it can be disposed with the presenter.
 */
package com.evnevan.main.mine.readhistory.fg;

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

public class ReadHistoryFgPresenter extends AbstractBasePresenter<ReadHistoryFgContract.View> implements ReadHistoryFgContract.Presenter{

    private IBookRepository mBookRepository =BookRepositoryFactory.newInstance();

    /**
     * The page number starts at 1. loadMore increments it before requesting, and refresh resets it
     * to 1.
     */
    private int mPage =1;
    private int mPageSize =10;

    /**
     * Chooses between clear-and-replace and append, and picks the view callback. It is read when
     * the response arrives, not when the request is made.
     */
    private boolean isRefresh = true;

    /**
     * Only the load subscription is kept, so that refresh can cancel an in-flight load.
     */
    private Disposable mLoadDisposable;

    private List<ReadHistory.ListBean> mLists = new ArrayList<>();

    @Override
    public void loadReadHistory() {
        mBookRepository.loadReadHistory(mPage, mPageSize, new RxObserver<ReadHistory>() {
            @Override
            protected void onSuccess(ReadHistory readHistory) {
                // Example: with 10 items per page, a refresh leaves 10 items; one loadMore that
                // returns 10 more leaves 20, and showMoreReadHistorySuccess receives all 20.
                if(isRefresh){
                    mLists.clear();
                }
                mLists.addAll(readHistory.getList());
                if(isRefresh){
                    mView.refreshReadHistorySuccess(mLists);
                }else{
                    mView.showMoreReadHistorySuccess(mLists);
                }
            }

            @Override
            public void onError(String message) {
                mView.showMessage(message);
                // Only load-more failures step the page back, so the next loadMore asks for the
                // same page again. For example, if page 3 fails, mPage returns to 2 and the retry
                // requests 3.
                if(!isRefresh){
                    mPage--;
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                mLoadDisposable = d;
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void loadMore() {
        // Both the flag and the page must change before the call, because loadReadHistory reads
        // them.
        isRefresh =false;
        mPage++;
        loadReadHistory();
    }

    @Override
    public void refresh() {
        // Cancels any pending load, so that its result is not applied on top of the reset list.
        if(mLoadDisposable!=null){
            mLoadDisposable.dispose();
        }
        isRefresh =true;
        mPage =1;
        loadReadHistory();
    }

    @Override
    public void addToShelf(final ReadHistory.ListBean mBean) {
        // The request body is a one-element list holding the book id and the chapter the reader is
        // currently on.
        List<Map<String,String>> list = new ArrayList<>();
        Map<String,String> map = new HashMap<>();
        map.put("bookId",mBean.getId());
        map.put("chapterId",mBean.getCurrentReadChapterId());
        list.add(map);
        mBookRepository.addToShelf(list, new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                mView.showMessage("加入书架成功");
                // The position is found by identity in mLists when the response arrives, so it is
                // -1 if that instance is no longer in the list.
                int position = getHistoryPosition(mBean);
                mBean.setBookCaseStatus(1);
                mView.addToShelfSuccess(position);
                EventBus.getDefault().post(new UpdateBookShelfListEvent());
            }

            @Override
            public void onError(String message) {
                mView.showMessage(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });

    }

    @Override
    public void deleteHistory() {
        if(mLists==null){
            return;
        }
        // The ids are kept so that the matching items can be removed after success. The builder
        // joins them with commas for the request.
        final List<String> ids =new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        for(ReadHistory.ListBean bean:mLists){
            if(bean.isSelected()){
                ids.add(bean.getId());
                builder.append(bean.getId());
                builder.append(",");
            }
        }
        // Trims the trailing comma. For ids 12 and 34, the builder holds "12,34," and becomes
        // "12,34".
        if(builder.length()>0){
            builder.setLength(builder.length()-1);
        }
        mBookRepository.deleteHistory(builder.toString(), new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                // Removing through the iterator avoids a ConcurrentModificationException from the
                // list being changed during a for-each loop.
                Iterator<ReadHistory.ListBean> iterator = mLists.iterator();
                while (iterator.hasNext()){
                    ReadHistory.ListBean bean = iterator.next();
                    if(ids.contains(bean.getId())){
                        iterator.remove();
                    }
                }
                // Every selected item has just been removed, so the count shown goes back to 0.
                mView.showDeleteNum(0);
                mView.deleteHistorySuccess();
                mView.showMessage("删除成功");
            }

            @Override
            public void onError(String message) {
                mView.showMessage(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void selectAllHistory() {
        if(mLists==null){
            return;
        }
        for(ReadHistory.ListBean bean:mLists){
            bean.setSelected(true);
        }
        // Every item is now selected, so the count equals the list size.
        mView.showDeleteNum(mLists.size());
    }

    @Override
    public void clearSelectState() {
        if(mLists==null){
            return;
        }
        for(ReadHistory.ListBean bean:mLists){
            bean.setSelected(false);
        }
        mView.showDeleteNum(0);
    }

    @Override
    public int getDeleteNum() {
        // The count is recomputed by scanning the whole list on every call.
        int num =0;
        for(ReadHistory.ListBean bean:mLists){
            if(bean.isSelected()){
                num++;
            }
        }
        return num;
    }

    /**
     * Compares with == rather than equals, so only the exact instance matches. Returns -1 when
     * that instance is absent.
     */
    private int getHistoryPosition(ReadHistory.ListBean listBean){
        for(int i=0;i<mLists.size();i++){
            if(listBean==mLists.get(i)){
                return i;
            }
        }
        return -1;
    }
}
