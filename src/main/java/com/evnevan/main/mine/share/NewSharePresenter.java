/*
 * Presenter for the new-share screen; it adds nothing to AbstractBasePresenter.
 */
package com.evnevan.main.mine.share;

import com.brisafen.support.mvp.AbstractBasePresenter;

public class NewSharePresenter extends AbstractBasePresenter<NewShareContract.View>
        implements NewShareContract.Presenter {
}
