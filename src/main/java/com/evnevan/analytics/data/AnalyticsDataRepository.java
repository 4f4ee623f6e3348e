/*
 * Takes the AnalyticsDataApi service from RetrofitApi and calls reportBookAnalyticsData with every
 * argument unchanged. It then applies RxHelper.handleResult for a String result and subscribes the
 * caller's observer, which receives the outcome.
 */
package com.evnevan.analytics.data;

import com.evnevan.support.net.AnalyticsDataApi;
import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.rxjava.RxHelper;
import com.brisafen.support.rxjava.RxObserver;

public class AnalyticsDataRepository {

    public void getRecommendBookList(String type, String bookId, String siteCat, Integer siteClass, String siteBookTypeExposure, String siteBookTypeClick, String siteBookTypeRack, RxObserver<String> observer) {
        AnalyticsDataApi service = RetrofitApi.getServiceApi(AnalyticsDataApi.class);
        service.reportBookAnalyticsData(type, bookId, siteCat, siteClass, siteBookTypeExposure, siteBookTypeClick, siteBookTypeRack)
                .compose(RxHelper.handleResult(String.class)).subscribe(observer);
    }


}
