/*
 * Pairs a letter-details view that displays a fetched bean with a presenter that loads one letter
 * by id.
 */
package com.evnevan.main.mine.letter;

import com.evnevan.main.mine.data.bean.LetterDetailsBean;
import com.brisafen.support.mvp.BaseView;

public interface LetterDetailsContract {

    interface View extends BaseView {
        void showLetterDetails(LetterDetailsBean letterDetails);
    }

    interface Presenter {
        void getLetterDetails(int id);
    }
}
