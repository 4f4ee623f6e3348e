/*
 * Declares the login view callbacks the presenter drives: a bind-phone prompt, captcha countdown
 * tick and finish, and login success; and the presenter operations: request a code, log in with
 * phone and code, start QQ or WeChat login, and report each provider's token message.
 */
package com.evnevan.main.mine.login;

import com.brisafen.support.mvp.BaseView;
import com.brisafen.thirdpartadapter.support.bean.ThirdLoginMessage;

public interface LoginContract {
    interface View extends BaseView {

        void showBindPhoneView(String openId);

        void onCaptchaCountDownFinished();

        void onCaptchaCountDownTick(long millisUntilFinished);

        void onLoginSuccess(boolean isComplete);
    }

    interface Presenter {
        void requestGetCaptcha(String phoneNum);

        void login(String phoneNum, String captcha);

        void loginByQQ();

        void loginByWeChat();

        void reportWeChatLoginToken(ThirdLoginMessage message);

        void reportQQLoginToken(ThirdLoginMessage message);
    }
}
