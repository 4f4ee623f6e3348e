/*
 * Pairs the gender screen's view, which adds nothing to BaseView, with a presenter that sends one
 * gender value.
 */
package com.evnevan.main.mine.gender;

import com.brisafen.support.mvp.BaseView;

public interface GenderSelectContract {

    interface View extends BaseView {
    }

    interface Presenter {
        void updateGender(int sex);
    }
}
