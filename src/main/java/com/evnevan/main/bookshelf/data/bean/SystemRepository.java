/*
 * Keeps backend search settings in one process-wide instance. load fires three independent
 * requests, and each success callback replaces one list: the filter tabs, the weighted transcoding
 * domains or the forbidden domains. Until a request succeeds, its getter returns null. A failed
 * request leaves the earlier value in place, since onError does nothing. The requests may finish
 * in any order, so readers cannot assume the three lists were set together.
 */
package com.evnevan.main.bookshelf.data.bean;

import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.rxjava.RxHelper;
import com.brisafen.support.rxjava.RxObserver;
import com.evnevan.support.net.SystemApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Search settings sent by the backend (web search tabs, transcoding domains by weight, forbidden
 * domains), kept for the search screens.
 */
public class SystemRepository {

    /**
     * An eager singleton, created when the class loads; getInstance always returns this one
     * object.
     */
    private static final SystemRepository INSTANCE = new SystemRepository();
    private List<String> mFilterTab;
    private List<Domain> mDomainLists;
    private List<Domain> mForbidDomainList;

    public static SystemRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Fetches the search tabs and both domain lists from the backend. Transcoding domains come in
     * priority order, so the first one gets the highest weight.
     */
    public void load() {
        SystemApi api = RetrofitApi.getServiceApi(SystemApi.class);
        api.getTabFilter().compose(RxHelper.handleResult(null)).subscribe(new RxObserver<List<String>>() {
            @Override
            protected void onSuccess(List<String> tabs) {
                setFilterTab(tabs);
            }

            @Override
            public void onError(String msg) {
            }
        });
        api.getDomainWeightLists().compose(RxHelper.handleResult(null)).subscribe(new RxObserver<List<String>>() {
            @Override
            protected void onSuccess(List<String> urls) {
                List<Domain> domains = new ArrayList<>();
                for (int i = 0; i < urls.size(); i++) {
                    // Weight counts down from the list size. For example, URLs a, b and c get 3, 2
                    // and 1, so the first URL ranks highest and no two entries share a weight.
                    domains.add(new Domain(urls.get(i), urls.size() - i));
                }
                setDomainLists(domains);
            }

            @Override
            public void onError(String msg) {
            }
        });
        api.getForbidTranscodeDomain().compose(RxHelper.handleResult(null)).subscribe(new RxObserver<List<String>>() {
            @Override
            protected void onSuccess(List<String> urls) {
                List<Domain> domains = new ArrayList<>();
                for (String url : urls) {
                    // Every forbidden domain gets weight 0; unlike the list above, its weight does
                    // not depend on position.
                    domains.add(new Domain(url, 0));
                }
                setForbidDomainList(domains);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    public List<String> getFilterTab() {
        return mFilterTab;
    }

    public void setFilterTab(List<String> filterTab) {
        mFilterTab = filterTab;
    }

    public List<Domain> getDomainLists() {
        return mDomainLists;
    }

    public void setDomainLists(List<Domain> domainLists) {
        mDomainLists = domainLists;
    }

    public List<Domain> getForbidDomainList() {
        return mForbidDomainList;
    }

    public void setForbidDomainList(List<Domain> forbidDomainList) {
        mForbidDomainList = forbidDomainList;
    }
}
