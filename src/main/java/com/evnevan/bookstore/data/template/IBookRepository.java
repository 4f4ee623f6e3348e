/*
 * Declares the book data calls used by the store and shelf screens, in two styles. The first group
 * returns nothing and pushes results into a supplied RxObserver. The later group returns an RxJava
 * Observable, which the caller subscribes to and handles errors for itself. Result types come from
 * both the bookstore and the bookshelf bean packages.
 */
package com.evnevan.bookstore.data.template;

import com.evnevan.bookstore.data.bean.BannerBean;
import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.bookstore.data.bean.ClassifyBookListBean;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.evnevan.bookstore.data.bean.FastEntryBean;
import com.evnevan.bookstore.data.bean.FeaturedBookListBean;
import com.evnevan.bookstore.data.bean.RecommendChannelBook;
import com.evnevan.main.bookshelf.data.bean.BookDetailInfo;
import com.evnevan.main.bookshelf.data.bean.BookRecommend;
import com.evnevan.main.bookshelf.data.bean.ReadHistory;
import com.evnevan.main.bookshelf.data.bean.SearchResultBean;
import com.evnevan.main.bookshelf.data.bean.SearchTopBean;
import com.evnevan.main.bookshelf.data.bean.TransCodeBookEntity;
import com.evnevan.main.bookshelf.data.bean.UserOtherReadBookBean;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.tuple.TwoTuple;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface IBookRepository {

    void loadHotLists(RxObserver<List<String>> callback);

    void loadMoreTopLists(int page, String searchType, RxObserver<List<SearchTopBean>> callback);

    void loadReadHistory(int page, int pageSize, RxObserver<ReadHistory> callback);

    void loadSearchKeywordList(String keyword, final RxObserver<List<String>> callback);

    void getRecommendBookList(final RxObserver<List<BookRecommend>> callback);

    /**
     * The callback gets one TwoTuple that pairs the book detail with the other-read list.
     * getTransBookDetail below takes the same arguments and gives the same result type.
     */
    void getBookDetail(String bookId, int sourceId, int type, final RxObserver<TwoTuple<BookDetailInfo, UserOtherReadBookBean>> callback);

    void getTransBookDetail(String bookId, int sourceId, int type, final RxObserver<TwoTuple<BookDetailInfo, UserOtherReadBookBean>> callback);

    void getBookInfo(String bookId, RxObserver<BookDetailInfo> callback);

    /**
     * Each shelf entry is a map of string fields rather than a bean, so the compiler does not
     * check which keys are present.
     */
    void addToShelf(List<Map<String, String>> list, final RxObserver<EmptyBean> callback);

    void deleteHistory(String bookId, RxObserver<EmptyBean> rxObserver);

    void getUserOtherReadBooks(String bookId, int page, int pageSize, final RxObserver<UserOtherReadBookBean> callback);

    /**
     * From here on, results come back as an Observable instead of through a callback parameter.
     */
    Observable<List<BookItemBean>> getRecommendBooks(int limit);

    Observable<List<BannerBean>> getBannerList();

    Observable<List<FastEntryBean>> getFastEntryList();

    Observable<List<BookItemBean>> getDailyRecommendBooks();

    Observable<FeaturedBookListBean> getFeaturedBookList(int page, String gender, String finish);

    /**
     * Serialization and page index are boxed Integers, so a caller can pass null where the
     * int-typed parameters could not take it.
     */
    Observable<ClassifyBookListBean> getClassifyBookList(int classifyId, String finish, Integer serialize, Integer pageIndex);
    //转码书城分类接口
    Observable<ClassifyBookListBean> getClassifyTransBookList(int classifyId, String finish, Integer serialize, Integer pageIndex);
    Observable<List<ClassifyListBean>> getClassifyList(String gender);

    Observable<List<ClassifyListBean>> getTransClassifyList();

    Observable<ClassifyListBean> getSubClassify(int id, String isSerial);

    /**
     * Paging values are strings here, unlike the int page and pageSize of the callback-style
     * methods.
     */
    Observable<SearchResultBean.CommonPageBean> getAppSearchList(final String authorId, final String pageIndex, final String pageSize);

    /**
     * Gives a plain list with no page wrapper, unlike getAppSearchList above.
     */
    Observable<List<TransCodeBookEntity>> getAppTransSearchList(final String authorId);

    Observable<RecommendChannelBook> getChannelRecommendBooks(final String gender);

    /**
     * Reports the result as a String stream rather than the EmptyBean that deleteHistory uses.
     */
    Observable<String> deleteShelfBook(String bookId);

}
