/*
 * Shows the books of one category, with a title bar, a drop-down filter bar and a book list
 * fragment. The category id, name and channel arrive as intent extras and are read in onCreate;
 * the presenter is built from them. initView puts a BookListFragment into flContent with the
 * category id, and initData asks for the sub categories that fill the classify menu. Menu taps are
 * sent on to the presenter.
 */
package com.evnevan.bookstore.classifylist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import butterknife.BindView;

import com.evnevan.R;
import com.evnevan.bookstore.booklist.BookListFragment;
import com.evnevan.bookstore.data.bean.ClassifyBean;
import com.evnevan.support.dropdown.DropDownItem;
import com.evnevan.support.dropdown.DropDownLayout;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.widget.TitleBar;

import java.util.List;

public class BookClassifyListActivity extends AbstractBaseActivity<BookClassifyListContract.View,BookClassifyListPresenter> implements BookClassifyListContract.View{
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    
    @BindView(R.id.mDropDownLayout)
    DropDownLayout mDropDownLayout;
    
    private BookListFragment mBookListFragment;
    /**
     * Category id from the intent, or 0 when the extra is missing.
     */
    private int mClassifyId;
    private String mChannel;

    public static final String EXTRA_KEY_CLASSIFY_ID = "classifyId";
    public static final String EXTRA_KEY_CLASSIFY_NAME = "classifyName";
    public static final String EXTRA_KEY_CHANNEL = "channel";

    private String mClassifyName;

    @Override
    protected int getContentViewId() {
        return R.layout.act_book_classify_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These extras are read before super.onCreate, so the fields are already set when it runs.
        // createPresenter and initView both read them.
        mClassifyId = getIntent().getIntExtra(EXTRA_KEY_CLASSIFY_ID,0);
        mClassifyName = getIntent().getStringExtra(EXTRA_KEY_CLASSIFY_NAME);
        mChannel = getIntent().getStringExtra(EXTRA_KEY_CHANNEL);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        mPresenter.getSubClassifyList();
    }

    @Override
    protected void initView() {
        mTitleBar.setTitle(mClassifyName);
        // This check keeps a second fragment from being added if initView runs again on this
        // instance.
        if (mBookListFragment == null) {
            mBookListFragment = new BookListFragment();
            Bundle bundle = new Bundle();
            // The fragment gets only the category id and the classify type. Filter choices are
            // posted later as events by the presenter, not passed here.
            bundle.putInt("classify_id",mClassifyId);
            bundle.putString("type",BookListFragment.TYPE_CLASSIFY);
            mBookListFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flContent,mBookListFragment)
                    .commitNow();
        }
        // Builds the state menu and a default classify menu. initSubCategory also sets the list
        // for DropDownLayout.TYPE_CLASSIFY.
        mPresenter.createDropItem();
    }

    @Override
    protected BookClassifyListPresenter createPresenter() {
        return new BookClassifyListPresenter(mChannel,mClassifyId);
    }

    @Override
    public void initSubCategory(List<DropDownItem> subCategory) {
        mDropDownLayout.setSunMenuList(DropDownLayout.TYPE_CLASSIFY, subCategory);
    }

    @Override
    public void initDropItem(SparseArray<List<DropDownItem>> dropDownItemArray) {
        // Walks the array by index and fetches each list by its key, so every menu id in the array
        // gets its list whatever the key values are.
        for (int i = 0; i < dropDownItemArray.size(); i++) {
            int key = dropDownItemArray.keyAt(i);
            mDropDownLayout.setSunMenuList(key, dropDownItemArray.get(key));
        }
        mDropDownLayout.setOnSubMenuItemClickListener(new DropDownLayout.OnSubMenuItemClickListener() {
            @Override
            public void onItemClickListener(int subMenuId, DropDownItem dropDownItem) {
                // Every tap is sent on with its menu id, so the presenter can update the matching
                // filter.
                mPresenter.clickMenuItem(subMenuId,dropDownItem);
            }
        });
    }

    public static void start(Context context, ClassifyBean classify){
        // Unpacks a ClassifyBean into the name, id and channel extras.
        start(context,classify.getName(),classify.getId(),classify.getChannel());
    }

    public static void startActivity(){

    }

    public static void start(Context context, String classifyName, int classifyId, String channel){
        Intent intent = new Intent(context,BookClassifyListActivity.class);
        intent.putExtra(EXTRA_KEY_CLASSIFY_ID,classifyId);
        intent.putExtra(EXTRA_KEY_CLASSIFY_NAME,classifyName);
        intent.putExtra(EXTRA_KEY_CHANNEL,channel);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // An open drop-down handles the back press first; if onBackPress returns true, the screen
        // stays. The null check covers a back press when the view is not bound.
        if (mDropDownLayout != null) {
            if (mDropDownLayout.onBackPress()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
