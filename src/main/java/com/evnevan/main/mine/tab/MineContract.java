/*
 * Pairs the user tab's presenter, which loads user info and share data, with its view, which
 * renders the loaded user info.
 */
package com.evnevan.main.mine.tab;

import com.evnevan.main.mine.data.bean.UserInfoBean;
import com.brisafen.support.mvp.BaseView;

public interface MineContract {

    interface Presenter {

        /**
         * 获取用户信息
         */
        void getUserInfo(boolean showLoading);

        /**
         * 异步请求分享内容
         */
        void asyncShareData();
    }

    interface View extends BaseView {

        void showUserInfo(UserInfoBean bean);
    }
}
