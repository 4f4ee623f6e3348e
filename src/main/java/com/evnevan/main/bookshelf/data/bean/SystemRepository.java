package com.evnevan.main.bookshelf.data.bean;

import java.util.List;

/**
 * Search settings sent by the backend (web search tabs, transcoding domains by weight, forbidden
 * domains), kept for the search screens.
 */
public class SystemRepository {

    private static final SystemRepository INSTANCE = new SystemRepository();
    private List<String> mFilterTab;
    private List<Domain> mDomainLists;
    private List<Domain> mForbidDomainList;

    public static SystemRepository getInstance() {
        return INSTANCE;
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
