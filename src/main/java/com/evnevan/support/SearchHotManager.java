/*
 * Rotates through a cached list of hot search words and fetches the list from the book repository
 * only when the cache is empty. loadHotLists first asks getHotWord for the next cached word and
 * delivers it to the observer. On a cache miss it loads the list, stores it in the static hotList,
 * and emits the list's first element. The singleton keeps the rotation position in index.
 */
package com.evnevan.support;

import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SearchHotManager {

    private static volatile List<String> hotList ;
    private IBookRepository mBookRepository = BookRepositoryFactory.newInstance();
    private static volatile SearchHotManager  hotManager;

    private int index = 0 ;

    public static SearchHotManager getInstance(){
        if (hotManager == null) {
            return hotManager = new SearchHotManager();
        }
        return hotManager;
    }

    /**
     * Advances index before reading, so with a three-word list successive calls return words 1, 2,
     * then 0, because index reaches 3 and wraps to 0. Returns null when the cache is null or
     * empty.
     */
    public String getHotWord(){
        if (hotList == null || hotList.size() == 0)return  null;
        index ++ ;
        if( hotList != null && index < hotList.size()){
            return hotList.get(index);
        }
        index = 0 ;
        return hotList.get(0);
    }
    public void setIndex(){
        index ++ ;
    }

    public void loadHotLists(RxObserver<String> observer){

        // Serves from the cache when it is non-empty. Each request advances
        // the rotation once.
        String hotWord = getHotWord();
        if (hotWord != null ){
            if (observer != null) observer.onNext(hotWord);
            return;
        }

        mBookRepository.loadHotLists(new RxObserver<List<String>>() {
            @Override
            protected void onSuccess(List<String> list) {
                // Stored even when null or empty, in which case getHotWord returns null and the
                // next request loads the list again.
                hotList = list;
                if ( list != null && list.size() > 0 && observer != null){
                    observer.onNext(list.get(0));
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (observer != null) {
                    observer.onError(errorMsg);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
}
