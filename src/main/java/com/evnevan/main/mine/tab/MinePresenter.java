/*
 * Connects the tab's view to a user repository. Each request passes an RxObserver whose callbacks
 * act on mView, and each subscription's Disposable is added to mRxManager, which comes from the
 * base presenter. getUserInfo can show a loading view, dismisses it when the request finishes, and
 * pushes either the result or the error message to the view. asyncShareData only registers its
 * subscription and does nothing with the outcome.
 */
package com.evnevan.main.mine.tab;

import com.evnevan.main.mine.data.bean.UserInfoBean;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

public class MinePresenter extends AbstractBasePresenter<MineContract.View> implements MineContract.Presenter {

    private IUserRepository mUserRepository;

    public MinePresenter() {
        // The repository comes from the factory once per presenter, so both requests share it.
        mUserRepository = UserRepositoryFactory.newInstance();
    }


    @Override
    public void getUserInfo(boolean showLoading) {
        mUserRepository.getUserInfo(new RxObserver<UserInfoBean>() {

            @Override
            protected void onSuccess(UserInfoBean bean) {
                mView.showUserInfo(bean);
            }


            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
                // The loading view is optional, but onFinish dismisses it whatever showLoading
                // was.
                if (showLoading) {
                    mView.showLoadingView();
                }
            }

            @Override
            public void onFinish() {
                mView.dismissLoadingView();
            }
        });
    }


    @Override
    public void asyncShareData() {
        mUserRepository.asyncShareData(new RxObserver<Object>() {
            @Override
            protected void onSuccess(Object o) {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
