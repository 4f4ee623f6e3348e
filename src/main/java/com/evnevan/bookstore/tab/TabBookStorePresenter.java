/*
 * Fetches book store page data from the book and user repositories and pushes results to mView.
 * Every subscription except the hot-word one adds its Disposable to mRxManager. loadTabStoreData
 * zips four requests into one ordered section list. loadBannerData caches the banner beans that
 * clickBanner and selectBanner later read by position, so those two depend on a successful banner
 * load first. selectBanner reports each banner book's exposure at most once per presenter
 * instance, using positionList as the record of ids already sent.
 */
package com.evnevan.bookstore.tab;

import android.text.TextUtils;

import com.evnevan.analytics.AnalyticsDataTrack;
import com.evnevan.bookstore.data.bean.BannerBean;
import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.bookstore.data.bean.BookStoreMainBean;
import com.evnevan.bookstore.data.bean.BookStoreRecommend;
import com.evnevan.bookstore.data.bean.Channel;
import com.evnevan.bookstore.data.bean.FastEntryBean;
import com.evnevan.bookstore.data.bean.RecommendChannelBook;
import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.evnevan.support.SearchHotManager;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;

import java.util.ArrayList;
import java.util.List;

public class TabBookStorePresenter extends AbstractBasePresenter<TabBookStoreContract.View> implements TabBookStoreContract.Presenter {
    /**
     * Created at field initialisation, so it is ready before the constructor body runs.
     */
    private IBookRepository bookRepository = BookRepositoryFactory.newInstance();
    private IUserRepository mUserRepository;
    private List<BannerBean> bannerList;
    /**
     * Holds book ids, not positions, that have already been sent as exposure events; entries are
     * never removed.
     */
    private List<String> positionList;

    public TabBookStorePresenter() {
        mUserRepository = UserRepositoryFactory.newInstance();
        positionList = new ArrayList<>();
    }

    @Override
    public void loadTabStoreData() {
        // zip emits only after all four sources have produced a value, and their argument order
        // fixes the parameter order of apply below. If any source fails, onError runs and no
        // partial page is shown.
        Observable.zip(bookRepository.getRecommendBooks(1),
                bookRepository.getChannelRecommendBooks(Channel.MAN.getKey()),
                bookRepository.getChannelRecommendBooks(Channel.WOMAN.getKey()),
                bookRepository.getRecommendBooks(2),
                new Function4<List<BookItemBean>, RecommendChannelBook, RecommendChannelBook, List<BookItemBean>, List<BookStoreMainBean>>() {
                    @Override
                    public List<BookStoreMainBean> apply(List<BookItemBean> list, RecommendChannelBook manBook, RecommendChannelBook womanBook, List<BookItemBean> highScoreList) throws Exception {
                        // Builds seven entries in fixed order: recommend, divider, men's channel,
                        // divider, women's channel, divider, netizen high-score list. The view
                        // receives them in this order.
                        List<BookStoreMainBean> beanList = new ArrayList<>();
                        beanList.add(new BookStoreMainBean(BookStoreMainBean.TYPE_RECOMMEND, new BookStoreRecommend("为你精挑细选", false, list)));
                        beanList.add(new BookStoreMainBean(BookStoreMainBean.TYPE_DIVIDE_LINE, null));
                        // Channel entries also carry the classify list, which the two plain
                        // recommend entries do not get.
                        beanList.add(new BookStoreMainBean(BookStoreMainBean.TYPE_BOOK_TYPE, new BookStoreRecommend("男生爱看", false, manBook.getBookList(), manBook.getClassifyList())));
                        beanList.add(new BookStoreMainBean(BookStoreMainBean.TYPE_DIVIDE_LINE, null));
                        beanList.add(new BookStoreMainBean(BookStoreMainBean.TYPE_BOOK_TYPE, new BookStoreRecommend("女生爱看", false, womanBook.getBookList(), womanBook.getClassifyList())));
                        beanList.add(new BookStoreMainBean(BookStoreMainBean.TYPE_DIVIDE_LINE, null));
                        beanList.add(new BookStoreMainBean(BookStoreMainBean.TYPE_NETIZEN_RECOMMEND, new BookStoreRecommend("网友推荐高分书", false, highScoreList)));
                        return beanList;
                    }
                }).subscribe(new RxObserver<List<BookStoreMainBean>>() {
            @Override
            protected void onSuccess(List<BookStoreMainBean> list) {
                mView.showPageView(list);
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registered with mRxManager together with the other requests' disposables.
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void loadBannerData() {
        bookRepository.getBannerList()
                .map(new Function<List<BannerBean>, List<String>>() {
                    @Override
                    public List<String> apply(List<BannerBean> bannerBeanList) {
                        // Cached as a side effect inside map, before the view receives the URLs,
                        // so index i of the URL list always matches bannerList index i.
                        bannerList = bannerBeanList;
                        // Presized to the banner count; an empty banner list yields an empty URL
                        // list.
                        List<String> imgUrls = new ArrayList<>(bannerBeanList.size());
                        for (BannerBean banner : bannerBeanList) {
                            imgUrls.add(banner.getBannerImg());
                        }
                        return imgUrls;
                    }
                }).subscribe(new RxObserver<List<String>>() {
            @Override
            protected void onSuccess(List<String> list) {
                mView.showBanner(list);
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
    public void loadFastEntryData() {
        bookRepository.getFastEntryList().subscribe(new RxObserver<List<FastEntryBean>>() {
            @Override
            protected void onSuccess(List<FastEntryBean> list) {
                mView.showFastEntry(list);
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
    public void clickBanner(int position) {
        // Requires loadBannerData to have succeeded and position to fall inside bannerList, or get
        // throws.
        BannerBean bean = bannerList.get(position);
        mView.jumpTo(bean.getApiUrl());
    }

    @Override
    public void selectBanner(int position) {
        String apiUrl = bannerList.get(position).getApiUrl();
        if (!TextUtils.isEmpty(apiUrl) && apiUrl.startsWith("hyyd://book?bookId=")) {
            String[] split = apiUrl.split("=");
            // A URL with another "=", such as "...bookId=1&x=2", splits into 3 parts and is not
            // tracked at all.
            if (split.length == 2) {
                String bookId = split[1];
                // A linear contains check keeps repeated banner swipes from resending the same
                // book's exposure.
                if (!positionList.contains(bookId)) {
                    positionList.add(bookId);
                    AnalyticsDataTrack.getInstance().trackBookExposureData(bookId, "recommend");
                }
            }
        }
    }

    @Override
    public void getPrivacy() {
        mUserRepository.getPrivacyConfig(new RxObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                // Only the exact string "close" selects the normal privacy mode; any other value,
                // including null, selects false.
                if ("close".equals(s)) {
                    mView.showNormalPrivacy(true);
                } else {
                    mView.showNormalPrivacy(false);
                }
            }

            @Override
            public void onError(String msg) {
                // A failed config request falls back to the same mode as "close".
                mView.showNormalPrivacy(true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void getHotWord() {
        SearchHotManager.getInstance().loadHotLists(new RxObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                // Passes the hot-word string to the view unchanged.
                mView.loadHotWordSuc(s);
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
}
