/*
 * Runs the login screen. It sends captcha requests and keeps a resend countdown that can resume
 * after the process restarts, using an expiration time held in Config. It logs in by phone and
 * captcha, or by a QQ or WeChat token. Each network call goes through one repository with an
 * RxObserver, and each subscription is added to mRxManager. The phone, QQ and WeChat paths all end
 * in doCommonOperationWhenLoginSuccess. Third-party login works only when the view is a
 * FragmentActivity, because the manager is built from it in onCreate.
 */
package com.evnevan.main.mine.login;

import android.os.CountDownTimer;

import androidx.fragment.app.FragmentActivity;

import com.evnevan.main.mine.data.bean.LoginBean;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.evnevan.support.config.Config;
import com.evnevan.support.event.LoginSuccessEvent;
import com.evnevan.support.manager.ThirdPartLoginManager;
import com.evnevan.support.manager.UserManager;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.thirdpartadapter.support.OnLoginResultListener;
import com.brisafen.thirdpartadapter.support.bean.ThirdLoginMessage;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends AbstractBasePresenter<LoginContract.View> implements LoginContract.Presenter {

    /**
     * Repository used by every request in this presenter; it is assigned when the field is
     * initialized, before onCreate.
     */
    private IUserRepository mRemoteRepository = UserRepositoryFactory.newInstance();
    /**
     * Reassigned on each initCaptchaCountDown call, so it always refers to the most recently built
     * timer.
     */
    private CountDownTimer mTimer;
    /**
     * Stays null when the view is not a FragmentActivity; loginByQQ and loginByWeChat check for
     * that and return early.
     */
    private ThirdPartLoginManager mThirdPartLoginManager;

    @Override
    public void onCreate(LoginContract.View view) {
        super.onCreate(view);
        // Built at creation so a countdown still running from an earlier session is shown as soon
        // as the screen opens.
        initCaptchaCountDown();

        if (mView instanceof FragmentActivity) {
            mThirdPartLoginManager = new ThirdPartLoginManager((FragmentActivity) mView);
        }
    }

    private void initCaptchaCountDown() {
        // 1. 首先获取持久化的剩余倒计时时间，在倒计时期间杀掉进程再次进入时可以继续显示上次的倒计时
        long millisTimeRemaining = Config.getCaptchaCountDownTimeRemaining(Config.getLoginCaptchaCountDownExpirationTime());
        // 2. 设置倒计时
        mTimer = new CountDownTimer(millisTimeRemaining, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 45500 ms left is reported as 45 seconds.
                mView.onCaptchaCountDownTick(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                mView.onCaptchaCountDownFinished();
            }
        };
        // 3. 如果剩余倒计时时间小于限制时间，则开始倒计时，这样杀掉进程再进入时可以继续显示倒计时，否则独立的一次验证码发送行为
        if (millisTimeRemaining < 60000L) {
            mTimer.start();
        }
    }

    @Override
    public void onDestroy() {
        // The timer is null only if onCreate never ran; cancelling stops ticks from reaching the
        // view after teardown.
        if (null != mTimer) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void requestGetCaptcha(final String phone) {
        // The countdown starts before the request is sent, so it runs whether the request later
        // succeeds or fails.
        startCaptchaCountDown();
        mRemoteRepository.requestGetCaptcha(phone, new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean bean) {
                mView.showMessage("发送成功");
            }

            @Override
            public void onError(String errorMessage) {
                mView.showMessage(errorMessage);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is tracked in mRxManager along with this presenter's other
                // requests.
                mRxManager.add(d);
            }
        });
    }

    /**
     * Cancels the current timer, builds and starts a new one, and then stores the new expiration
     * time for the next initCaptchaCountDown to read.
     */
    private void startCaptchaCountDown() {
        mTimer.cancel();
        initCaptchaCountDown();
        mTimer.start();
        // Stored as an absolute time (now plus one minute) rather than a duration, so it still has
        // meaning after the process is killed and restarted.
        long expirationTime = System.currentTimeMillis() + 60000L;
        Config.setLoginCaptchaCountDownExpirationTime(expirationTime);
    }

    @Override
    public void login(String phone, String captcha) {
        mRemoteRepository.login(phone, captcha, new RxObserver<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean bean) {
                // The type "phone" is saved by Config.setLoginType and is also passed to the
                // bind-phone view.
                doCommonOperationWhenLoginSuccess("phone", bean);
            }

            @Override
            public void onError(String errorMessage) {
                mView.showMessage(errorMessage);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
                // The loading view is shown on subscribe and removed in onFinish; the QQ and
                // WeChat reports use the same pattern.
                mView.showLoadingView();
            }

            @Override
            public void onFinish() {
                mView.dismissLoadingView();
            }
        });
    }

    @Override
    public void loginByQQ() {
        // Does nothing when the view was not a FragmentActivity, because the manager was never
        // created.
        if (null == mThirdPartLoginManager) {
            return;
        }
        mThirdPartLoginManager.loginByQQ(new OnLoginResultListener() {
            @Override
            public void onSuccess(ThirdLoginMessage message) {
                reportThirdPartLoginToken("qq", message);
            }

            @Override
            public void onError(String errorMessage) {
                mView.showMessage(errorMessage);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void loginByWeChat() {
        if (null == mThirdPartLoginManager) {
            return;
        }
        mThirdPartLoginManager.loginByWechat(new OnLoginResultListener() {
            @Override
            public void onSuccess(ThirdLoginMessage message) {
                reportThirdPartLoginToken("wechat", message);
            }

            @Override
            public void onError(String errorMessage) {
                mView.showMessage(errorMessage);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * isDestroy from the base presenter drops SDK results that arrive after the presenter was
     * destroyed. The string key then selects the server call, and any other key falls to default
     * and is ignored.
     */
    private void reportThirdPartLoginToken(String loginType, ThirdLoginMessage message) {
        if (isDestroy) {
            return;
        }
        switch (loginType) {
            case "qq":
                reportQQLoginToken(message);
                break;
            case "wechat":
                reportWeChatLoginToken(message);
                break;
            default:
                break;
        }
    }

    @Override
    public void reportWeChatLoginToken(ThirdLoginMessage message) {
        // Sends the token and user id from the SDK result to the server. On success the result is
        // recorded under the type "weixin", which differs from the "wechat" key used for routing.
        mRemoteRepository.loginByWeChat(message.getToken(), message.getUserId(), new RxObserver<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean bean) {
                doCommonOperationWhenLoginSuccess("weixin", bean);
            }

            @Override
            public void onError(String errorMessage) {
                mView.showMessage(errorMessage);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
                mView.showLoadingView();
            }

            @Override
            public void onFinish() {
                mView.dismissLoadingView();
            }
        });
    }

    @Override
    public void reportQQLoginToken(ThirdLoginMessage message) {
        // Same flow as the WeChat report, recorded with the login type "qq".
        mRemoteRepository.loginByQQ(message.getToken(), message.getUserId(), new RxObserver<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean bean) {
                doCommonOperationWhenLoginSuccess("qq", bean);
            }

            @Override
            public void onError(String errorMessage) {
                mView.showMessage(errorMessage);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
                mView.showLoadingView();
            }

            @Override
            public void onFinish() {
                mView.dismissLoadingView();
            }
        });
    }

    /**
     * Login type and bind state are written to Config before the view reacts. Showing the
     * bind-phone view does not stop the rest: the user is still stored, the view is told, and the
     * event is posted.
     */
    private void doCommonOperationWhenLoginSuccess(String loginType, LoginBean bean) {
        Config.setLoginType(loginType);
        Config.setBindMobileState(bean.isBindMobile());
        if (!bean.isBindMobile()) {
            mView.showBindPhoneView(loginType);
        }

        UserManager.getInstance().loginSuccess(bean);
        // The new-user flag from the response is passed to the view unchanged.
        mView.onLoginSuccess(bean.isIsNewUser());
        // Posted last, after UserManager.loginSuccess has run, so other EventBus subscribers react
        // to a login that has already been stored.
        EventBus.getDefault().post(new LoginSuccessEvent());
    }
}
