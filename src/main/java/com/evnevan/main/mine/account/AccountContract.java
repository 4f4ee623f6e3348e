/*
 * Defines the view and presenter pair for the account screen: the presenter loads account info for
 * a coin type, and the view receives it as an AccountInfoBean.
 */
package com.evnevan.main.mine.account;

import com.evnevan.main.mine.data.bean.AccountInfoBean;
import com.brisafen.support.mvp.BaseView;

public interface AccountContract {

    public interface View extends BaseView {
        void showAccountInfo(AccountInfoBean bean);
    }

    public interface Presenter {
        void getAccountInfo(int type);
    }
}
