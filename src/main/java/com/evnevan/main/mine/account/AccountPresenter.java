/*
 * Loads account info for a coin type from the user repository and forwards the outcome to the
 * view. The repository is taken from UserRepositoryFactory once per presenter. getAccountInfo
 * passes an RxObserver that keeps the subscription in mRxManager and shows loading on subscribe.
 * It then hands the data or an error message to the view and dismisses loading on finish.
 */
package com.evnevan.main.mine.account;

import com.evnevan.main.mine.data.bean.AccountInfoBean;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

public class AccountPresenter extends AbstractBasePresenter<AccountContract.View> implements AccountContract.Presenter {

    private IUserRepository mUserRepository;

    public AccountPresenter() {
        mUserRepository = UserRepositoryFactory.newInstance();
    }

    @Override
    public void getAccountInfo(int type) {
        mUserRepository.getAccountInfo(type, new RxObserver<AccountInfoBean>() {
            @Override
            protected void onSuccess(AccountInfoBean data) {
                mView.showAccountInfo(data);
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Keeping the Disposable in mRxManager ties this request to the presenter's
                // managed subscriptions; loading is shown as soon as the request starts.
                mRxManager.add(d);
                mView.showLoadingView();
            }

            @Override
            public void onFinish() {
                mView.dismissLoadingView();
            }
        });
    }
}
