/*
 * Shows the user's history in a tabbed pager and adds an edit mode for selecting and deleting
 * entries. initView adds the tab entries, and initViewPager builds the adapter and tab strip from
 * that list. The edit button flips isEditing and passes the new state to the read-history
 * fragment. It then locks pager swiping, swaps the title bar text, clears the presenter's
 * selection and shows the bottom bar. Select-all and delete clicks go to that fragment. The
 * presenter reports the selected count back through showDeleteNum.
 */
package com.evnevan.main.mine.readhistory;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.evnevan.R;
import com.evnevan.main.bookshelf.data.ReadHistoryTabBean;
import com.evnevan.main.bookshelf.data.bean.ReadHistory;
import com.evnevan.main.bookshelf.search.transcodehistory.TransCodeHistoryFragment;
import com.evnevan.main.mine.readhistory.fg.ReadHistoryFragment;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.utils.StringUtil;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.brisafen.support.widget.NoScrollViewPager;
import com.brisafen.support.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 阅读历史界面
 **/
public class ReadHistoryActivity extends AbstractBaseActivity<ReadHistoryContract.View, ReadHistoryPresenter> implements ReadHistoryContract.View, ViewPager.OnPageChangeListener {

    @BindView(R.id.mRv)
    RecyclerView mRv;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mTvDelete)
    TextView mTvDelete;
    @BindView(R.id.ll_bottom)
    LinearLayout mllBottom;
    //编辑按钮
    @BindView(R.id.bt_edit)
    ImageView mEdit;

    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.vp)
    NoScrollViewPager mVp;

    /**
     * Backs the pager adapter: list order is page order, and list size sets both the page count
     * and the offscreen limit, so entries must be added before initViewPager runs.
     */
    private List<ReadHistoryTabBean> mSearchTabs = new ArrayList<>();

    //阅读历史fragment
    private ReadHistoryFragment mReadHistoryFragment = new ReadHistoryFragment();

    //转码历史fragment
    private TransCodeHistoryFragment mTransCodeHistoryFragment = new TransCodeHistoryFragment();

    /**
     * 是否处于编辑状态
     */
    private boolean isEditing;

    /**
     * Opens this screen from any activity with an explicit intent that carries no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ReadHistoryActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_read_history;
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.tv_all_select) //全选
    void onAllSelect() {
        mReadHistoryFragment.selectAll();
    }

    @OnClick(R.id.mTvDelete)
    void onDelete() {
        mReadHistoryFragment.delete();
    }

    /**
     * 编辑按钮点击事件
     */
    @OnClick(R.id.bt_edit)
    void onEdit() {
        // Each click flips the flag, so two clicks return to the normal state. The fragment learns
        // the new state before the swipe lock and bottom bar follow it.
        isEditing = !isEditing;
        mReadHistoryFragment.setEditStatus(isEditing);
        // Swiping between pages is disabled only while editing and is restored when editing ends.
        if (isEditing) {
            mVp.setNoScroll(true);
        } else {
            mVp.setNoScroll(false);
        }
        showEditState(isEditing);
    }

    @OnClick(R.id.iv_exit)
    void onBack() {
        this.finish();
    }

    @Override
    public void addToShelfSuccess(int position) {
    }

    @Override
    public void refreshReadHistorySuccess(List<ReadHistory.ListBean> lists) {
    }

    @Override
    public void showMoreReadHistorySuccess(List<ReadHistory.ListBean> list) {
    }

    @Override
    public void deleteHistorySuccess() {
    }

    @Override
    protected void initView() {
        // Only one tab entry is added here, so the pager shows a single page at index 0.
        mSearchTabs.add(new ReadHistoryTabBean("阅读模式记录", mTransCodeHistoryFragment));
        initViewPager();
    }

    private void initViewPager() {
        // The adapter reads everything from mSearchTabs when asked: getItem returns the fragment
        // stored in the tab bean, and getPageTitle returns its title.
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mSearchTabs.get(position).getFragment();
            }

            @Override
            public int getCount() {
                return mSearchTabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mSearchTabs.get(position).getTitle();
            }
        });
        // The offscreen limit equals the tab count, so every page's fragment stays created while
        // switching pages; with one tab this is 1.
        mVp.setOffscreenPageLimit(mSearchTabs.size());
        // The tab strip takes its titles from the pager's adapter, so it is attached only after
        // setAdapter.
        mTabLayout.setViewPager(mVp);
        mVp.addOnPageChangeListener(this);
    }

    /**
     * 展示编辑状态
     */
    private void showEditState(boolean isEdit) {
        // The right text reads "完成" while editing and "编辑" otherwise. Selection is cleared both
        // when entering and when leaving edit mode, and the delete bar is visible only while
        // editing.
        mTitleBar.setRightText(isEdit ? "完成" : "编辑");
        clearSelectState();
        mllBottom.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    /**
     * 清空选择状态
     */
    private void clearSelectState() {
        // The presenter unmarks every loaded entry and calls showDeleteNum(0) back on this view.
        mPresenter.clearSelectState();
    }

    @Override
    public void showDeleteNum(int num) {
        // Returns early if the view binding has already been cleared, since unbind sets this field
        // to null.
        if (mTvDelete == null) {
            return;
        }
        // Fills the count into the delete label's format resource; after select-all over 7 loaded
        // entries, num is 7.
        mTvDelete.setText(StringUtil.format(R.string.format_history_delete_num, num));
    }

    @Override
    protected ReadHistoryPresenter createPresenter() {
        return new ReadHistoryPresenter();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int index) {
        // The edit button is hidden on the first page and shown on every other page.
        if (index == 0) {
            mEdit.setVisibility(View.GONE);
        } else {
            mEdit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
