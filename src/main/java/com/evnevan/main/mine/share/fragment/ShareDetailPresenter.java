/*
 * Requests share content from the user repository, which comes from UserRepositoryFactory at
 * construction, and hands a successful result to the view's showShareContent.
 */
package com.evnevan.main.mine.share.fragment;

import com.evnevan.main.mine.data.bean.ShareContentBean;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;

public class ShareDetailPresenter extends AbstractBasePresenter<ShareDetailsContract.View>
        implements ShareDetailsContract.Presenter {

    private IUserRepository mUserRepository;

    public ShareDetailPresenter() {
        mUserRepository = UserRepositoryFactory.newInstance();
    }

    @Override
    public void getShareContent() {
        // Only onSuccess is overridden, so failures are left to the base observer's handling.
        mUserRepository.getShareContent(new RxSuccessObserver<ShareContentBean, ShareDetailsContract.View>(mView, this) {
            @Override
            protected void onSuccess(ShareContentBean bean) {
                mView.showShareContent(bean);
            }
        });
    }
}
