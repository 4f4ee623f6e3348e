/*
 * Builds the filter menus for one category's book list and turns menu taps into filter changes. It
 * fetches the sub categories of mClassifyId in mChannel from the repository and maps them to menu
 * items. It also builds fixed completion-state items. On each tap it updates one of two filter
 * fields and posts both fields as a FilterChangeEvent on the default EventBus.
 */
package com.evnevan.bookstore.classifylist;

import android.util.SparseArray;

import com.evnevan.bookstore.data.bean.ClassifyBean;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.evnevan.support.dropdown.DropDownItem;
import com.evnevan.support.dropdown.DropDownLayout;
import com.evnevan.support.event.FilterChangeEvent;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookClassifyListPresenter extends AbstractBasePresenter<BookClassifyListContract.View> implements BookClassifyListContract.Presenter{

    private IBookRepository bookRepository;
    private int mClassifyId;
    private String mChannel;

    /**
     * Maps menu id to item list; createDropItem fills it and passes the whole array to the view.
     */
    private SparseArray<List<DropDownItem>> dropDownItemArray;

    /**
     * Null means no completion filter; otherwise it holds "Y" or "N", as set in clickMenuItem.
     */
    private String mIsFinish = null;
    /**
     * Null means all sub categories; otherwise it holds the chosen sub category id.
     */
    private Integer mSubClassifyId = null;

    public BookClassifyListPresenter(String channel, int classifyId) {
        bookRepository = BookRepositoryFactory.newInstance();
        dropDownItemArray = new SparseArray<>();
        mChannel = channel;
        mClassifyId = classifyId;
    }

    @Override
    public void getSubClassifyList() {
        bookRepository.getSubClassify(mClassifyId,mChannel).map(new Function<ClassifyListBean, List<DropDownItem>>() {
            @Override
            public List<DropDownItem> apply(ClassifyListBean classifyListBean) {
                List<DropDownItem> temp = new ArrayList<>();
                // The "不限" item always comes first with type -1, which clickMenuItem reads as
                // clearing the sub-category filter.
                temp.add(new DropDownItem("不限", -1));
                for (ClassifyBean bean : classifyListBean.getSubClassifyList()) {
                    // Each item's type holds its sub category id, which clickMenuItem later stores
                    // as mSubClassifyId.
                    temp.add(new DropDownItem(bean.getName(),bean.getId()));
                }
                return temp;
            }
        }).subscribe(new RxObserver<List<DropDownItem>>() {
            @Override
            protected void onSuccess(List<DropDownItem> subCategory) {
                mView.initSubCategory(subCategory);
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void clickMenuItem(int subMenuId, DropDownItem dropDownItem) {
        // sub menu 1 filters by completion state, sub menu 2 by sub classify
        switch (subMenuId){
            case DropDownLayout.TYPE_STATE:
                // Type -1 clears the filter, 1 sets "Y" and 2 sets "N"; any other type leaves
                // mIsFinish unchanged. Example: tapping "完结" (type 1) gives "Y".
                if (dropDownItem.getType() == -1){
                    mIsFinish = null;
                }else if (dropDownItem.getType() == 1){
                    mIsFinish = "Y";
                }else if (dropDownItem.getType() == 2){
                    mIsFinish = "N";
                }
                break;
            case DropDownLayout.TYPE_CLASSIFY:
                // Example: choosing sub category 12 stores 12, and choosing "不限" (-1) stores null.
                mSubClassifyId = dropDownItem.getType() == -1 ? null : dropDownItem.getType();
                break;
        }
        // Both filters are posted on every tap, so a receiver gets the full current state and not
        // only the one that changed. A menu id outside the two cases still posts the unchanged
        // state.
        EventBus.getDefault().post(new FilterChangeEvent(mIsFinish,mSubClassifyId));
    }

    @Override
    public void createDropItem() {
        List<DropDownItem> mIsFinishList = new ArrayList<>();
        // The -1, 1 and 2 types here match the clear, "Y" and "N" cases in clickMenuItem.
        mIsFinishList.add(new DropDownItem("不限", -1,true));
        mIsFinishList.add(new DropDownItem("完结", 1));
        mIsFinishList.add(new DropDownItem("连载", 2));

        List<DropDownItem> defaultList = new ArrayList<>();
        // Until sub categories arrive, the classify menu holds only this "不限" entry.
        defaultList.add(new DropDownItem("不限", -1,true));

        // SparseArray.append replaces the value for a key that is already present, so calling
        // createDropItem again overwrites these two entries instead of duplicating them.
        dropDownItemArray.append(DropDownLayout.TYPE_STATE, mIsFinishList);
        dropDownItemArray.append(DropDownLayout.TYPE_CLASSIFY, defaultList);

        mView.initDropItem(dropDownItemArray);
    }
}
