/*
 * Declares the view callbacks and the presenter requests for the invite screen: fetching invite
 * info and binding an invite code.
 */
package com.evnevan.main.mine.share.fragment;

import com.evnevan.main.mine.data.bean.InviteInfoBean;
import com.brisafen.support.mvp.BaseView;

public interface NewShareContract {
    interface View extends BaseView {
        void showInviteInfo(InviteInfoBean bean);

        void bindSuccess(String msg);
    }

    interface Presenter {
        void getInviteInfo();

        void bindByCode(String Code);
    }
}
