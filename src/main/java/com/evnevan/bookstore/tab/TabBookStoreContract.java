/*
 * Pairs the calls the bookstore tab makes with the callbacks through which the answers come back.
 * Loading, banner and privacy actions go to the Presenter, and the View shows page sections,
 * banner URLs, quick entries, the privacy mode and a hot search word.
 */
package com.evnevan.bookstore.tab;

import com.evnevan.bookstore.data.bean.BookStoreMainBean;
import com.evnevan.bookstore.data.bean.FastEntryBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface TabBookStoreContract {

    interface Presenter {
        void loadTabStoreData();
        void loadBannerData();
        /**
         * selectBanner is for the page that comes into view and clickBanner is for a tap; both
         * take the banner's index.
         */
        void selectBanner(int index);

        void clickBanner(int index);

        void loadFastEntryData();

        void getPrivacy();

        void getHotWord();
    }

    interface View extends BaseView {
        void showPageView(List<BookStoreMainBean> beans);

        void showBanner(List<String> url);

        void showFastEntry(List<FastEntryBean> list);

        void showNormalPrivacy(boolean isNormal);

        void loadHotWordSuc(String hotWord);
    }

}
