/*
 * Sends book analytics events for exposure, click, detail view and bookshelf to a server through
 * one process-wide instance. init must run first with the Application; getInstance throws if it
 * has not. Each public track method picks an event type string and puts the caller's site type
 * into the parameter slot for that event. The private track call then starts the request without
 * waiting and logs only a successful result.
 */
package com.evnevan.analytics;

import android.app.Application;
import android.content.Context;

import com.evnevan.analytics.data.AnalyticsDataRepository;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.Objects;

public class AnalyticsDataTrack {
    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_RECOMMEND = "recommend";
    public static final String SITE_BOOK_TYPE_DETAILPAGE = "detailPage";
    public static final String SITE_BOOK_TYPE_RECOMMEND = "recommend";
    private static final String TYPE_BOOKDETAILSHOW = "bookDetailShow";
    private static final String TYPE_BOOKEXPOSUREDATA = "bookExposureData";
    private static final String TYPE_BOOKCLICKDATA = "bookClickData";
    private static final String TYPE_BOOKRACK = "bookRack";
    /**
     * Volatile so that a thread calling getInstance, which takes no lock, sees the instance that
     * init published.
     */
    private static volatile AnalyticsDataTrack INSTANCE;
    private Context mContext;
    private AnalyticsDataRepository analyticsDataRepository;

    private AnalyticsDataTrack(Context context) {
        this.mContext = context;
        analyticsDataRepository = new AnalyticsDataRepository();
    }

    /**
     * The locked check-then-create makes repeated or concurrent calls return the first instance.
     * The context passed on any later call is ignored.
     */
    public static AnalyticsDataTrack init(Application context) {
        synchronized (AnalyticsDataTrack.class) {
            if (INSTANCE == null) {
                INSTANCE = new AnalyticsDataTrack(context);
            }
            return INSTANCE;
        }
    }

    public static AnalyticsDataTrack getInstance() {
        // Fails fast with a NullPointerException carrying this message when called before init.
        return Objects.requireNonNull(INSTANCE, "AnalyticsDataTrack is not init()");
    }

    public void trackBookExposureData(String bookId, String siteBookType) {
        track(TYPE_BOOKEXPOSUREDATA, bookId, null, null, siteBookType, null, null);
    }

    public void trackBookClickData(String bookId, String siteBookType) {
        track(TYPE_BOOKCLICKDATA, bookId, null, null, null, siteBookType, null);
    }

    public void trackBookDetailData(String bookId) {
        track(TYPE_BOOKDETAILSHOW, bookId, null, null, null, null, null);
    }

    public void trackBookRack(String bookId, String siteBookType) {
        track(TYPE_BOOKRACK, bookId, null, null, null, null, siteBookType);
    }

    /**
     * Each caller fills at most one of the three site-type slots: exposure fills the first, click
     * the second, bookshelf the third, and detail fills none. siteCat and siteClass are null from
     * every caller here. Exceptions thrown while the request is built or subscribed are printed,
     * not passed to the caller, so a tracking call never throws into UI code.
     */
    private void track(String type, String bookId, String siteCat, Integer siteClass, String siteBookTypeExposure, String siteBookTypeClick, String siteBookTypeRack) {
        try {
            analyticsDataRepository.getRecommendBookList(type, bookId, siteCat, siteClass, siteBookTypeExposure, siteBookTypeClick, siteBookTypeRack, new RxObserver<String>() {
                @Override
                protected void onSuccess(String result) {
                    LogUtils.e("track :" + result);
                }

                @Override
                public void onError(String errorMessage) {
                }

                @Override
                public void onSubscribe(Disposable d) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
