/*
 * Empty presenter and view contracts that link the share-details activity to its presenter.
 */
package com.evnevan.main.mine.share;

import com.brisafen.support.mvp.BaseView;

public interface ShareDetailsContract {
    interface Presenter {

    }

    interface View extends BaseView {

    }
}
