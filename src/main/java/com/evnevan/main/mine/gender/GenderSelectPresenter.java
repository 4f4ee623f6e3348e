/*
 * Sends the chosen gender to the user repository as a string, so 1 is sent as "1". A failure's
 * message is shown on the view, the request's Disposable is added to mRxManager from the base
 * presenter, and success does nothing. Each call makes a new request; repeated checks in the
 * activity send one request per change.
 */
package com.evnevan.main.mine.gender;

import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

public class GenderSelectPresenter extends AbstractBasePresenter<GenderSelectContract.View> implements GenderSelectContract.Presenter {
    private IUserRepository mRemoteRepository;

    public GenderSelectPresenter() {
        mRemoteRepository = UserRepositoryFactory.newInstance();
    }

    @Override
    public void updateGender(int sex) {
        mRemoteRepository.modifyTouristGender(String.valueOf(sex), new RxObserver<EmptyBean>() {
            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registers the subscription with the presenter's manager as soon as the request
                // starts.
                mRxManager.add(d);
            }

            @Override
            protected void onSuccess(EmptyBean model) {

            }
        });
    }
}
