/*
 * Presenter for the share-details screen, with no behaviour beyond AbstractBasePresenter.
 */
package com.evnevan.main.mine.share;

import com.brisafen.support.mvp.AbstractBasePresenter;

public class ShareDetailPresenter extends AbstractBasePresenter<ShareDetailsContract.View> implements ShareDetailsContract.Presenter {
}
