package com.evnevan.bookstore.classifylist;

import android.util.SparseArray;

import com.evnevan.support.dropdown.DropDownItem;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

/**
 * Pairs the category book-list screen with its presenter: the presenter builds drop-down menu
 * items and handles menu taps, and the view puts those items into its drop-down menus.
 */
public interface BookClassifyListContract {
    interface View extends BaseView {
        void initSubCategory(List<DropDownItem> subCategory);

        /**
         * Each key in the array is a menu id, mapped to that menu's items.
         */
        void initDropItem(SparseArray<List<DropDownItem>> dropDownItemArray);
    }
    interface Presenter{
        void getSubClassifyList();

        void clickMenuItem(int subMenuId, DropDownItem dropDownItem);

        void createDropItem();
    }
}
