/*
 * Fetches one letter's details by id from the user repository and passes the result to the view's
 * showLetterDetails. The observer receives the view and this presenter; only onSuccess is
 * overridden here, so any other outcome is left to that observer class.
 */
package com.evnevan.main.mine.letter;

import com.evnevan.main.mine.data.bean.LetterDetailsBean;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;

public class LetterDetailPresenter extends AbstractBasePresenter<LetterDetailsContract.View> implements LetterDetailsContract.Presenter {

    private IUserRepository mUserRepository;

    public LetterDetailPresenter() {
        mUserRepository = UserRepositoryFactory.newInstance();
    }

    @Override
    public void getLetterDetails(int letterId) {
        mUserRepository.getPubLetterDetails(letterId, new RxSuccessObserver<LetterDetailsBean, LetterDetailsContract.View>(mView, this) {
            @Override
            protected void onSuccess(LetterDetailsBean model) {
                mView.showLetterDetails(model);
            }
        });
    }
}
