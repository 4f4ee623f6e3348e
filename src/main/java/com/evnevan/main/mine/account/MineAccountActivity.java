/*
 * Hosts two AccountFragment pages, gold and ingots, in a ViewPager driven by a SlidingTabLayout.
 * initView places the transparent title bar below the status bar, then initViewPager creates both
 * fragments once and links the tabs to the pager. MyPagerAdapter reads titles from TITLES and
 * pages from mFragmentList by the same index, so both must keep the same order and length.
 */
package com.evnevan.main.mine.account;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.evnevan.R;
import com.brisafen.base.AbstractActivity;
import com.brisafen.support.utils.ImmersionUtils;
import com.brisafen.support.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MineAccountActivity extends AbstractActivity {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * Index 0 is gold and index 1 is ingots, matching the coin types added in initViewPager.
     */
    private final String[] TITLES = {"金币", "元宝"};
    private List<Fragment> mFragmentList;

    @Override
    protected int getContentViewId() {
        return R.layout.act_mine_account;
    }

    @Override
    protected void initView() {
        // Fully transparent ARGB, so whatever is behind the title bar shows through.
        mTitleBar.setBackgroundColor(Color.parseColor("#00000000"));
        int statusBarHeight = ImmersionUtils.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTitleBar.getLayoutParams();
        // The status bar is transparent here (isTransparentStatusBar returns true), so this margin
        // moves the title bar down by exactly the status bar height.
        layoutParams.topMargin = statusBarHeight;

        initViewPager();
    }

    private void initViewPager() {
        // The null check stops a second call from building another set of fragments and another
        // adapter.
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
            // Type 1 gives the gold page and type 2 the ingots page.
            mFragmentList.add(AccountFragment.newInstance(1));
            mFragmentList.add(AccountFragment.newInstance(2));
            mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
            // Must follow setAdapter, because the tab layout reads the page count and titles from
            // the pager's adapter.
            mTabLayout.setViewPager(mViewPager);
        }
    }

    @Override
    protected void initData() {

    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance; FragmentPagerAdapter only calls getItem when the
            // FragmentManager holds no fragment for that position.
            return mFragmentList.get(position);
        }
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected boolean isSetHalfTransparentStatusBar() {
        return false;
    }
}
