/*
 * Fetches invite info and binds invite codes through the user repository, passing each result on
 * to the view. The repository comes from UserRepositoryFactory at construction. Each call passes
 * an observer that holds the view and this presenter.
 */
package com.evnevan.main.mine.share.fragment;

import com.evnevan.main.mine.data.bean.InviteInfoBean;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;

public class NewSharePresenter extends AbstractBasePresenter<NewShareContract.View> implements NewShareContract.Presenter {

    private IUserRepository mUserRepository;

    public NewSharePresenter() {
        mUserRepository = UserRepositoryFactory.newInstance();
    }

    @Override
    public void getInviteInfo() {
        mUserRepository.getInviteInfo(new RxSuccessObserver<InviteInfoBean, NewShareContract.View>(mView, this) {
            @Override
            protected void onSuccess(InviteInfoBean bean) {
                mView.showInviteInfo(bean);
            }
        });
    }

    @Override
    public void bindByCode(String Code) {
        // Both the success text and the error message go to bindSuccess, so the view shows a toast
        // in either case. super.onError runs first to keep the base observer's error handling.
        mUserRepository.bindInviteByCode(Code, new RxSuccessObserver<String, NewShareContract.View>(mView, this) {
            @Override
            protected void onSuccess(String bean) {
                mView.bindSuccess(bean);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mView.bindSuccess(msg);
            }
        });
    }
}
