/*
 * Sends a nickname change to the user repository and turns the outcome into view calls. Success
 * passes the requested name to modifyNickNameSuccess, and failure shows the error message.
 */
package com.evnevan.main.mine.editnickname;

import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

public class EditNickNamePresenter extends AbstractBasePresenter<EditNickNameContract.View> implements EditNickNameContract.Presenter {

    /**
     * Each presenter gets its own repository instance from the factory when it is created.
     */
    private IUserRepository mUserRepository = UserRepositoryFactory.newInstance();

    @Override
    public void modifyNickName(String nickName) {
        mUserRepository.modifyNickName(nickName, new RxObserver<EmptyBean>() {

            @Override
            protected void onSuccess(EmptyBean bean) {
                mView.modifyNickNameSuccess(nickName);
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to the inherited mRxManager so it is tracked with the
                // presenter's other subscriptions.
                mRxManager.add(d);
            }

        });
    }

}
