/*
 * Contract between the personal information screen and its presenter. View holds the callbacks the
 * presenter drives with server results and navigation, and Presenter holds the actions the screen
 * triggers. Gender travels as a string in both directions.
 */
package com.evnevan.main.mine.personalinformation;

import com.evnevan.main.mine.data.bean.UserInfoBean;
import com.brisafen.support.mvp.BaseView;

public interface PersonalInformationContract {
    interface View extends BaseView {
        void showUserInfo(UserInfoBean bean);

        void modifyGenderSuccess(String gender);

        void modifyAvatarSuccess(String path);

        void jump2ModifyNickName(String nickname);

        void showBindPhoneView();
    }

    interface Presenter {
        void compressAndUploadImage(String path);

        void modifyGender(String gender);

        void getUserInfo();

        void clickModifyNickName();

        void uploadAvatar(String imagePath);

        void bindPhone();
    }
}
