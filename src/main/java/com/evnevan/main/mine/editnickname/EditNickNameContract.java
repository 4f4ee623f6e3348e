/*
 * The view asks the presenter to save a nickname, and the presenter reports success back to the
 * view with that same name.
 */
package com.evnevan.main.mine.editnickname;

import com.brisafen.support.mvp.BaseView;

public interface EditNickNameContract {

    interface View extends BaseView {

        void modifyNickNameSuccess(String nickName);

    }

    interface Presenter {

        /**
         * 修改昵称
         *
         * @param nickName
         */
        void modifyNickName(String nickName);

    }

}
