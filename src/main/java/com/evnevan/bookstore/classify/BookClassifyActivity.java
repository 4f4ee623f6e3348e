/*
 * Shows a two-tab screen of categories, one tab per reader channel, with each tab a
 * BookClassifyFragment built for that channel's key. initView builds the fragments once and gives
 * them to the pager through MyPagerAdapter. It then links the sliding tab strip to the pager and
 * picks the opening tab from the CHANNEL intent extra. The start methods open this screen, and
 * only one of them sets that extra.
 */
package com.evnevan.bookstore.classify;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.Channel;
import com.brisafen.base.AbstractActivity;
import com.brisafen.support.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class BookClassifyActivity extends AbstractActivity {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private List<Fragment> mFragmentList;
    /**
     * Tab labels. Their order must match the fragment order in mFragmentList, because the adapter
     * reads both by the same position and takes its page count from this array.
     */
    private static final String[] TITLES = {"男生", "女生"};
    public static final String CHANNEL = "channel";

    @Override
    protected int getContentViewId() {
        return R.layout.act_book_classify;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initViewPager();
    }

    private void initViewPager() {
        if (mFragmentList == null){
            // There are only two pages, so a limit of 2 keeps both alive and switching tabs does
            // not rebuild a fragment and reload its list.
            mViewPager.setOffscreenPageLimit(2);
            mFragmentList = new ArrayList<>();
            mFragmentList.add(BookClassifyFragment.newInstance(Channel.MAN.getKey()));
            mFragmentList.add(BookClassifyFragment.newInstance(Channel.WOMAN.getKey()));

            mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
            mTabLayout.setViewPager(mViewPager);
            // Only the woman key selects tab 1. A missing extra (as with start(Context)), null or
            // any other value falls to tab 0.
            String channel = getIntent().getStringExtra(CHANNEL);
            if (Channel.WOMAN.getKey().equals(channel)){
                mViewPager.setCurrentItem(1);
            }else{
                mViewPager.setCurrentItem(0);
            }
        }
    }

    public static void start(Context context, String channel){
        Intent intent = new Intent(context,BookClassifyActivity.class);
        intent.putExtra(CHANNEL,channel);
        context.startActivity(intent);
    }

    public static void start(Context context){
        context.startActivity(new Intent(context,BookClassifyActivity.class));
    }


    public class MyPagerAdapter extends FragmentPagerAdapter{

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
            // Returns the instance built in initViewPager, so this relies on mFragmentList being
            // filled before the adapter is set.
            return mFragmentList.get(position);
        }
    }

}
