/*
 * Implements IBookRepository on top of the BookApi Retrofit service, fetching store, search, shelf
 * and history data from the network. Callback-style methods subscribe the supplied RxObserver at
 * once, while methods that return an Observable leave subscription to the caller. Each response
 * passes through an RxHelper transformer before it is delivered. Category lists are kept in
 * cacheClassifyList, so getSubClassify can answer from memory after either category list has
 * loaded.
 */
package com.evnevan.bookstore.data.remote;

import com.google.gson.Gson;
import com.evnevan.bookstore.data.bean.BannerBean;
import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.bookstore.data.bean.ClassifyBookListBean;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.evnevan.bookstore.data.bean.FastEntryBean;
import com.evnevan.bookstore.data.bean.FeaturedBookListBean;
import com.evnevan.bookstore.data.bean.RecommendChannelBook;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.evnevan.main.bookshelf.data.bean.BookDetailInfo;
import com.evnevan.main.bookshelf.data.bean.BookRecommend;
import com.evnevan.main.bookshelf.data.bean.ReadHistory;
import com.evnevan.main.bookshelf.data.bean.SearchResultBean;
import com.evnevan.main.bookshelf.data.bean.SearchTopBean;
import com.evnevan.main.bookshelf.data.bean.TransCodeBookEntity;
import com.evnevan.main.bookshelf.data.bean.UserOtherReadBookBean;
import com.evnevan.support.net.BookApi;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.rxjava.RxHelper;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.EmptyUtils;
import com.brisafen.support.utils.tuple.TwoTuple;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Description: 书库接口实现
 */
public class BookRepository implements IBookRepository {

    /**
     * Fixed page size sent with the featured and classify list requests; callers choose only the
     * page number.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Holds the category list loaded most recently by getClassifyList or getTransClassifyList, and
     * is read by getSubClassify. It stays null until one of those two emits.
     */
    private List<ClassifyListBean> cacheClassifyList;

    /**
     * Subscribes immediately, so the observer gets the transformed server response or its error.
     */
    @Override
    public void getRecommendBookList(RxObserver<List<BookRecommend>> observer) {
        RetrofitApi.getServiceApi(BookApi.class)
                .getRecommendBookList()
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void loadSearchKeywordList(String keyword, RxObserver<List<String>> rxObserver) {
        // Each call sends a new request; keyword results are neither cached nor debounced here.
        RetrofitApi.getServiceApi(BookApi.class)
                .getSearchKeyword(keyword)
                .compose(RxHelper.handleResult(null))
                .subscribe(rxObserver);
    }

    @Override
    public void loadReadHistory(int page, int type, RxObserver<ReadHistory> rxObserver) {
        // Page and type are sent as strings; for example, page 2 and type 1 become "2" and "1".
        RetrofitApi.getServiceApi(BookApi.class)
                .getReadHistory(String.valueOf(page), String.valueOf(type))
                .compose(RxHelper.handleResult(null))
                .subscribe(rxObserver);
    }

    @Override
    public void addToShelf(List<Map<String, String>> params, RxObserver<EmptyBean> observer) {
        // Gson turns the list of maps into a JSON array of objects, so one map with bookId "5"
        // becomes [{"bookId":"5"}]. That array is posted as a UTF-8 JSON request body.
        String json = new Gson().toJson(params);
        RetrofitApi.getServiceApi(BookApi.class).addToShelf(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .compose(RxHelper.handleResult(EmptyBean.class, true))
                .subscribe(observer);
    }

    @Override
    public void deleteHistory(String bookId, RxObserver<EmptyBean> observer) {
        RetrofitApi.getServiceApi(BookApi.class)
                .deleteReadHistory(bookId)
                .compose(RxHelper.handleResult(EmptyBean.class))
                .subscribe(observer);
    }

    @Override
    public void loadHotLists(RxObserver<List<String>> observer) {
        RetrofitApi.getServiceApi(BookApi.class)
                .getHotKeyword(15)
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void getBookInfo(String bookId, RxObserver<BookDetailInfo> rxObserver) {
        // getBookInfo and getUserOtherReadBooks each make one of the two requests that
        // getBookDetail combines.
        RetrofitApi.getServiceApi(BookApi.class).getBookInfo(bookId)
                .compose(RxHelper.handleResult(null))
                .subscribe(rxObserver);
    }

    @Override
    public void getUserOtherReadBooks(String bookId, int page, int pageSize, RxObserver<UserOtherReadBookBean> rxObserver) {
        RetrofitApi.getServiceApi(BookApi.class).getUserOtherReadBooks(bookId, String.valueOf(page), String.valueOf(pageSize))
                .compose(RxHelper.handleResult(null))
                .subscribe(rxObserver);
    }

    @Override
    public void getBookDetail(String bookId, int page, int pageSize, RxObserver<TwoTuple<BookDetailInfo, UserOtherReadBookBean>> rxObserver) {
        // zip subscribes to both requests and emits a single TwoTuple of book info and other-read
        // books only after each one has produced a value. An error from either request ends the
        // stream with that error, and results reach the observer on the Android main thread.
        Observable.zip(RetrofitApi.getServiceApi(BookApi.class).getBookInfo(bookId).compose(RxHelper.handleResult(null)),
                RetrofitApi.getServiceApi(BookApi.class).getUserOtherReadBooks(bookId, String.valueOf(page), String.valueOf(pageSize)).compose(RxHelper.handleResult(null)),
                TwoTuple::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxObserver);
    }

    @Override
    public void getTransBookDetail(String bookId, int page, int pageSize, RxObserver<TwoTuple<BookDetailInfo, UserOtherReadBookBean>> rxObserver) {
        // Same pairing as getBookDetail, but against the trans endpoints for book info and
        // other-read books.
        Observable.zip(RetrofitApi.getServiceApi(BookApi.class).getTransBookInfo(bookId).compose(RxHelper.handleResult(null)),
                RetrofitApi.getServiceApi(BookApi.class).getTransUserOtherReadBooks(bookId, String.valueOf(page), String.valueOf(pageSize)).compose(RxHelper.handleResult(null)),
                TwoTuple::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxObserver);
    }

    @Override
    public Observable<String> deleteShelfBook(String itemId) {
        // Returned unsubscribed, so the delete request is made only when the caller subscribes.
        return RetrofitApi.getServiceApi(BookApi.class).deleteShelfBooks(itemId).compose(RxHelper.handleResult(String.class));
    }

    @Override
    public Observable<FeaturedBookListBean> getFeaturedBookList(int page, String channelId, String type) {
        // The page comes from the caller and the size is always PAGE_SIZE; for example, page 3
        // requests page 3 with size 10 for the given type and channel.
        return RetrofitApi.getServiceApi(BookApi.class).getFeaturedBookList(type, page, PAGE_SIZE, channelId).compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<ClassifyBookListBean> getClassifyBookList(int page, String sortType, Integer classifyId, Integer position) {
        return RetrofitApi.getServiceApi(BookApi.class).getClassifyBookList(page, PAGE_SIZE, sortType, classifyId, position).compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<ClassifyBookListBean> getClassifyTransBookList(int bookType, String sortType, Integer classifyId, Integer position) {
        return RetrofitApi.getServiceApi(BookApi.class).getClassifyTransBookList(bookType, PAGE_SIZE, classifyId).compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<List<ClassifyListBean>> getClassifyList(String channelId) {
        return RetrofitApi.getServiceApi(BookApi.class).getClassifyList(channelId)
                .compose(RxHelper.handleResult(null))
                .map(bean -> {
                    // A fresh copy of the server list replaces the cache on every emission, while
                    // subscribers receive the server's own list instance.
                    cacheClassifyList = new ArrayList<>();
                    cacheClassifyList.addAll(bean.getClassifyList());
                    return bean.getClassifyList();
                });
    }

    @Override
    public Observable<List<ClassifyListBean>> getTransClassifyList() {
        return RetrofitApi.getServiceApi(BookApi.class).getTransClassifyList()
                .compose(RxHelper.handleResult(null))
                .map(bean -> {
                    // Shares cacheClassifyList with getClassifyList, so loading trans categories
                    // replaces the normal ones, and getSubClassify then searches these instead.
                    cacheClassifyList = new ArrayList<>();
                    cacheClassifyList.addAll(bean.getClassifyList());
                    return bean.getClassifyList();
                });
    }

    @Override
    public Observable<ClassifyListBean> getSubClassify(int classifyId, String channelId) {
        // When the cache is filled, the answer comes without any network call. If the cache lacks
        // the id, for example cached ids 1 and 2 with classifyId 3, the method errors at once
        // rather than reloading.
        if (EmptyUtils.assertNotEmpty(cacheClassifyList)) {
            for (ClassifyListBean classifyListBean : cacheClassifyList) {
                if (classifyListBean.getClassify().getId() == classifyId) {
                    return Observable.just(classifyListBean);
                }
            }
            return Observable.error(new RuntimeException("请输入正确的id"));
        }
        // When the cache is empty, the list is loaded through getClassifyList, whose map fills
        // cacheClassifyList before this map runs, so the loop searches the refreshed cache.
        // channelId is used only on this path, and a missing id ends the stream with a
        // RuntimeException.
        return getClassifyList(channelId).map(classifyListBeans -> {
            for (ClassifyListBean classifyListBean : cacheClassifyList) {
                if (classifyListBean.getClassify().getId() == classifyId) {
                    return classifyListBean;
                }
            }
            throw new RuntimeException("请输入正确的id");
        });
    }

    @Override
    public Observable<List<BookItemBean>> getDailyRecommendBooks() {
        return RetrofitApi.getServiceApi(BookApi.class).getDailyRecommendBooks().compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<List<BookItemBean>> getRecommendBooks(int channelId) {
        return RetrofitApi.getServiceApi(BookApi.class).getRecommendBooks(channelId).compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<RecommendChannelBook> getChannelRecommendBooks(String channelId) {
        return RetrofitApi.getServiceApi(BookApi.class).getChannelRecommendBooks(channelId).compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<List<FastEntryBean>> getFastEntryList() {
        return RetrofitApi.getServiceApi(BookApi.class).getFastEntryList().compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<List<BannerBean>> getBannerList() {
        return RetrofitApi.getServiceApi(BookApi.class).getBannerList().compose(RxHelper.handleResult(null));
    }

    @Override
    public void loadMoreTopLists(int leftId, String rightId, RxObserver<List<SearchTopBean>> observer) {
        // Subscribes immediately and passes both ids through unchanged as the query for the next
        // page of top lists.
        RetrofitApi.getServiceApi(BookApi.class)
                .getSearchTopList(leftId, rightId)
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public Observable<SearchResultBean.CommonPageBean> getAppSearchList(String keyword, String page, String size) {
        // Page and size are passed on as the caller's strings, and the caller subscribes to start
        // the request.
        return RetrofitApi.getServiceApi(BookApi.class)
                .searchMaJiaBookKeyWord(keyword, page, size)
                .compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<List<TransCodeBookEntity>> getAppTransSearchList(String keyword) {
        // Uses handleResult3 rather than handleResult, unlike the other calls in this class.
        return RetrofitApi.getServiceApi(BookApi.class)
                .searchMaJiaTransBookKeyWord(keyword)
                .compose(RxHelper.handleResult3(null));
    }
}
