/*
 * Lays out a filter bar with three menu headers (sort, state, classify) above one shared drop-down
 * list. Tapping a header swaps the adapter to the item list registered for that type via
 * setSunMenuList and shows the list over a darkened backdrop. Picking an item marks it selected,
 * notifies the listener with the current type, writes the item's name into the header and closes
 * the list. mCurrentShowType tracks which header's list is open. Tapping the backdrop or a back
 * press also closes the list.
 */
package com.evnevan.support.dropdown;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;

import java.util.ArrayList;
import java.util.List;

public class DropDownLayout extends LinearLayout {

    public static final int
            TYPE_SORT = 0,
            TYPE_STATE = 1,
            TYPE_CLASSIFY = 2;

    private DropMenuView
            mSortMenuView,
            mStateMenuView,
            mClassifyMenuView;

    private RecyclerView mRvList;
    /**
     * 用于暗化子项以外的布局
     */
    private View mDarkSpaceView;

    private boolean isDropListShow;
    /**
     * -1 means no list is open. showDropList(false) resets it, so reopening the same header works.
     */
    private int mCurrentShowType = -1;
    private OnSubMenuItemClickListener mOnSubMenuItemClickListener;

    private OnMenuClickListener mMenuClickListener;

    /**
     * Maps each TYPE_ constant to its header view so a selection can update the right header.
     */
    private SparseArray<DropMenuView> mMenuViewCache ;
    /**
     * Item lists per type. Selection flags are set on the item objects themselves, so they persist
     * when the same type is reopened.
     */
    private SparseArray<List<DropDownItem>> mSubMenuItemCahche ;

    private List<DropDownItem> mDropDownItemLists;

    private BaseQuickAdapter<DropDownItem, BaseViewHolder> mAdapter;

    public DropDownLayout(Context context) {
        this(context, null);
    }

    public DropDownLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mMenuViewCache = new SparseArray<>();
        mSubMenuItemCahche = new SparseArray<>();
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#00000000"));
        LayoutInflater.from(getContext()).inflate(R.layout.dropdown_layout , this);
        mRvList = findViewById(R.id.mRvList);
        mDarkSpaceView = findViewById(R.id.dark_space);

        mSortMenuView = findViewById(R.id.mSortMenuView);
        mStateMenuView = findViewById(R.id.mStateMenuView);
        mClassifyMenuView = findViewById(R.id.mClassifyMenuView);
        mMenuViewCache.put(TYPE_SORT , mSortMenuView);
        mMenuViewCache.put(TYPE_STATE , mStateMenuView);
        mMenuViewCache.put(TYPE_CLASSIFY , mClassifyMenuView);
        initRecyclerView();

        // Tapping the darkened area outside the list closes it without making a selection.
        mDarkSpaceView.setOnClickListener(v -> showDropList(false));
        mMenuClickListener = new OnMenuClickListener();
        mSortMenuView.setOnClickListener(mMenuClickListener);
        mStateMenuView.setOnClickListener(mMenuClickListener);
        mClassifyMenuView.setOnClickListener(mMenuClickListener);

        // Starts closed, with both the list and the backdrop hidden.
        showDropList(false);
    }

    private void showDropList(boolean show){
        mRvList.setVisibility(show ? View.VISIBLE : View.GONE);
        mDarkSpaceView.setVisibility(show ? View.VISIBLE : View.GONE);
        mCurrentShowType = show ? mCurrentShowType : -1;
        isDropListShow = show;
    }

    /**
     * 设置子项数据源
     * @param type 子项类型
     * @param itemList 子项的集合数据
     */
    public DropDownLayout setSunMenuList (int type , List<DropDownItem> itemList){
        mSubMenuItemCahche.put(type , itemList);
        return this;
    }

    private void initRecyclerView() {
        mDropDownItemLists = new ArrayList<>();
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));

        // The list starts with four identical items; a header tap replaces them with the
        // registered list.
        for (int i = 0; i < 4; i++) {
            mDropDownItemLists.add(new DropDownItem("热度", 1));
        }
        mAdapter = new BaseQuickAdapter<DropDownItem, BaseViewHolder>(R.layout.adapter_bookstore_drop_down_item, mDropDownItemLists) {
            @Override
            protected void convert(BaseViewHolder helper, DropDownItem item) {
                TextView name = helper.getView(R.id.tv_name);
                name.setSelected(item.isSelected());
                // setGone with the selected flag shows the check icon only for the selected item.
                helper.setGone(R.id.iv_select, item.isSelected()).setText(R.id.tv_name, item.getName());
            }
        };
        mRvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clears every flag first, so only one item in the current list stays selected.
            clearAllSelectState();
            DropDownItem item = mAdapter.getItem(position);
            item.setSelected(true);
            mAdapter.notifyDataSetChanged();
            if (mOnSubMenuItemClickListener != null){
                mOnSubMenuItemClickListener.onItemClickListener(mCurrentShowType , item);
            }
            // Must run before showDropList(false), which resets mCurrentShowType to -1 and would
            // leave no header to update.
            invalidMenuItemContent(item);
            showDropList(false);
        });
    }

    private void invalidMenuItemContent(DropDownItem item){
        DropMenuView menuView = mMenuViewCache.get(mCurrentShowType);
        // Guards against a type with no header, such as -1.
        if (menuView == null)return;

        menuView.setMenuValue(item.getName());
    }

    private void clearAllSelectState(){
        for (DropDownItem item : mAdapter.getData()) {
            item.setSelected(false);
        }
    }

    private void changeSelectMenu(int dropType){
        // Tapping the header whose list is already open does nothing; it does not toggle the list
        // closed.
        if (mCurrentShowType != dropType){
            showDropList(false);
            // A type with no registered list yields null from the SparseArray, and that null is
            // passed to the adapter.
            List<DropDownItem> itemList = mSubMenuItemCahche.get(dropType);
            mAdapter.setNewData(itemList);
            showDropList(true);
            // Assigned after showDropList(true) because the close call above reset the value to
            // -1.
            mCurrentShowType = dropType;
        }
    }

    class OnMenuClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            int type = -1;
            switch (v.getId()){
                case R.id.mSortMenuView:
                    type = TYPE_SORT;
                    break;
                case R.id.mStateMenuView:
                    type = TYPE_STATE;
                    break;
                case R.id.mClassifyMenuView:
                    type = TYPE_CLASSIFY;
                    break;
            }
            changeSelectMenu(type);
        }
    }

    public void setOnSubMenuItemClickListener(OnSubMenuItemClickListener onSubMenuItemClickListener) {
        this.mOnSubMenuItemClickListener =onSubMenuItemClickListener;
    }

    public interface OnSubMenuItemClickListener {
        void onItemClickListener(int type,DropDownItem item);
    }

    public boolean onBackPress(){
        // Returns true when it consumed the back press by closing an open list. Returns false
        // otherwise, so the caller handles the press.
        if (isDropListShow){
            showDropList(false);
            return true;
        }
        return false;
    }
}
