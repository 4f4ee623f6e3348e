/*
 * Keeps the current keyword and page number, and for each load merges the paged app search with a
 * transcoded search into one list for the view. resetSearchInfo sets the keyword and page 1;
 * loadMore and refresh then change the page and reload with the stored keyword. The merged list is
 * built on an IO thread and handed to the view on the main thread.
 */
package com.evnevan.main.bookshelf.search.searchresult;

import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.evnevan.main.bookshelf.data.bean.NewSearchBean;
import com.evnevan.main.bookshelf.data.bean.SearchResultBean;
import com.evnevan.main.bookshelf.data.bean.SearchResultEntity;
import com.evnevan.main.bookshelf.data.bean.TransCodeBookEntity;
import com.brisafen.support.mvp.AbstractBasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPresenter extends AbstractBasePresenter<SearchResultContract.View> implements SearchResultContract.Presenter {

    private IBookRepository mBookRepository = BookRepositoryFactory.newInstance();
    private String mKeyword;
    /**
     * One-based page number sent to getAppSearchList; page 1 also triggers the transcoded search.
     */
    private int mPage = 1;
    private int mPageSize = 10;

    @Override
    public void loadSearchResult(String keyword) {
        // Runs the app search and the transcoded search in parallel and merges them. zip emits
        // only after each source has produced one item. The transcoded search is not paged, so
        // only page 1 asks for it.
        Observable.zip(
                mBookRepository.getAppSearchList(String.valueOf(mPage), String.valueOf(mPageSize), keyword)
                        .onErrorReturn(new Function<Throwable, SearchResultBean.CommonPageBean>() {
                            // A failed app search becomes an empty page, so zip still receives one
                            // item from this source.
                            @Override
                            public SearchResultBean.CommonPageBean apply(Throwable throwable) throws Exception {
                                return new SearchResultBean.CommonPageBean();
                            }
                        })
                , (mPage == 1 ? mBookRepository.getAppTransSearchList(keyword) : Observable.<List<TransCodeBookEntity>>just(new ArrayList<>()))
                        .onErrorReturn(new Function<Throwable, List<TransCodeBookEntity>>() {
                            // A failed transcoded search likewise becomes an empty list, so a
                            // failure in either source does not stop the other's results from
                            // reaching the view.
                            @Override
                            public List<TransCodeBookEntity> apply(Throwable throwable) throws Exception {
                                return new ArrayList<>();
                            }
                        })
                , new BiFunction<SearchResultBean.CommonPageBean, List<TransCodeBookEntity>, List<NewSearchBean>>() {
                    @Override
                    public List<NewSearchBean> apply(SearchResultBean.CommonPageBean bean, List<TransCodeBookEntity> trans) throws Exception {
                        // App results come first with type 0, then transcoded books with type 1.
                        // For example, page 1 with 10 app entities and 3 transcoded books gives 13
                        // items: indices 0 to 9 have type 0 and 10 to 12 have type 1. On page 2
                        // only the app entities appear.
                        List<NewSearchBean> data = new ArrayList<>();
                        if (bean.getList() != null) {
                            for (SearchResultEntity entity : bean.getList()) {
                                data.add(new NewSearchBean(entity, null, 0));
                            }
                        }
                        if (trans != null) {
                            for (TransCodeBookEntity tran : trans) {
                                data.add(new NewSearchBean(null, tran, 1));
                            }
                        }
                        return data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<NewSearchBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }

                    @Override
                    public void onNext(List<NewSearchBean> data) {
                        // Because both sources fall back to empty results, this runs even when
                        // both requests fail, and the fragment then receives an empty list.
                        mView.loadAppSearchList(data);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void loadMore() {
        // Advances the page before loading, for example from 1 to 2, so the transcoded search is
        // skipped and only app results come back.
        mPage++;
        loadSearchResult(mKeyword);
    }


    @Override
    public void refresh() {
        // Returns to page 1, so the transcoded search runs again and the fragment replaces its
        // list instead of appending.
        mPage = 1;
        loadSearchResult(mKeyword);
    }

    @Override
    public void resetSearchInfo(String keyword) {
        // Must run before loadMore or refresh, because those reuse this stored keyword instead of
        // taking one as an argument.
        mKeyword = keyword;
        mPage = 1;
    }
}
