/*
 * Declares the share-detail view callback that delivers content and the presenter request that
 * fetches it.
 */
package com.evnevan.main.mine.share.fragment;

import com.evnevan.main.mine.data.bean.ShareContentBean;
import com.brisafen.support.mvp.BaseView;

public interface ShareDetailsContract {
    interface View extends BaseView{
        void showShareContent(ShareContentBean body);
    }
    interface Presenter {
        void getShareContent();
    }
}
