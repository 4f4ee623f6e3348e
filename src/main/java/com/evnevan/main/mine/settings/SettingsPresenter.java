/*
 * Runs logout and account deletion through the user repository and turns each result into
 * UserManager, EventBus and view updates. Both requests follow the same path. On subscribe, the
 * Disposable goes into mRxManager and loading is shown. On success, the user is reset, LogoutEvent
 * is posted and the view is told. On error, a message is shown. onFinish hides the loading view.
 */
package com.evnevan.main.mine.settings;

import android.text.TextUtils;

import com.evnevan.R;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.evnevan.support.event.LogoutEvent;
import com.evnevan.support.manager.UserManager;
import com.brisafen.base.BaseApplication;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class SettingsPresenter extends AbstractBasePresenter<SettingsContract.View>
        implements SettingsContract.Presenter {
    IUserRepository mUserRepository;

    public SettingsPresenter() {
        // Each presenter gets its own repository from the factory.
        mUserRepository = UserRepositoryFactory.newInstance();
    }

    @Override
    public void logout() {
        mUserRepository.logout(new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean bean) {
                // The reset runs before the post, so LogoutEvent subscribers that read UserManager
                // see the state left by resetUser.
                UserManager.getInstance().resetUser();
                EventBus.getDefault().post(new LogoutEvent());
                mView.logoutSuccess();
            }

            @Override
            public void onError(String errorMsg) {
                mView.showMessage(errorMsg);
            }

            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                // Kept in mRxManager so this request is managed together with the presenter's
                // other subscriptions.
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
    public void deleteAccount() {
        mUserRepository.deleteAccount(new RxObserver<EmptyBean>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                mRxManager.add(d);
                mView.showLoadingView();
            }

            @Override
            protected void onSuccess(EmptyBean bean) {
                UserManager.getInstance().resetUser();
                EventBus.getDefault().post(new LogoutEvent());
                mView.deleteAccountSuccess();
            }

            @Override
            public void onError(String errorMsg) {
                // TextUtils.isEmpty covers both null and "", so a null or "" message is replaced
                // by the delete_account_failed string rather than shown blank.
                mView.showMessage(TextUtils.isEmpty(errorMsg) ? BaseApplication.getAppContext().getString(R.string.delete_account_failed) : errorMsg);
            }

            @Override
            public void onFinish() {
                mView.dismissLoadingView();
            }
        });
    }
}
