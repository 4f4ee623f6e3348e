/*
 * Empty view and presenter contracts for the category tab, adding nothing to the base view.
 */
package com.evnevan.main.classify.tab;

import com.brisafen.support.mvp.BaseView;

public class ClassifyContract {

    interface View extends BaseView {

    }

    interface Presenter {
    }
}
