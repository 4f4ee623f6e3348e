/*
 * Shows a two-tab screen of featured book lists, one tab per channel, and passes the same finish
 * flag to both tabs. start() puts a title and the flag into the Intent. initView reads the flag to
 * choose the title bar text and then builds the pager. Each tab is a BookListFragment set up only
 * through its argument Bundle. The inner adapter hands out those pre-built fragments by position
 * and takes its tab labels from TITLES.
 */
package com.evnevan.bookstore.featured;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.evnevan.R;
import com.evnevan.bookstore.booklist.BookListFragment;
import com.brisafen.base.AbstractActivity;
import com.brisafen.support.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class BookFeaturedListActivity extends AbstractActivity {

    public static final String EXTRA_KEY_TITLE = "extra_key_title";
    /**
     * Key for the finish flag, which initView and initViewPager each read again from the launching
     * Intent.
     */
    public static final String EXTRA_KEY_IS_FINISH = "is_finish";

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private List<Fragment> mFragmentList;

    /**
     * Tab labels, in the same order as the fragments added in initViewPager, because the adapter
     * looks up both with the same position.
     */
    private static final String[] TITLES = new String[]{
            "男生", "女生"
    };

    @Override
    protected int getContentViewId() {
        return R.layout.act_book_featured_list;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // If the flag is null, the title bar keeps its layout text. "Y" selects the finished-picks
        // title, and any other non-null value selects the ranking title.
        String is_finish = getIntent().getStringExtra(EXTRA_KEY_IS_FINISH);
        if (is_finish != null) {
            mTitleBar.setTitle(is_finish.equals("Y") ? "完结精选" : "排行榜");
        }
        initViewPager();
    }

    private void initViewPager() {
        String is_finish = getIntent().getStringExtra(EXTRA_KEY_IS_FINISH);
        // The list is built only while it is null, so a repeated call does not add a second pair
        // of fragments or replace the adapter.
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
            mFragmentList.add(createBookListFragment("man", is_finish));
            mFragmentList.add(createBookListFragment("woman", is_finish));
            // The adapter is set before setViewPager because the tab layout reads its page titles
            // from the pager's adapter.
            mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
            mTabLayout.setViewPager(mViewPager);
        }
    }

    /**
     * Stores the channel, the finish flag and the featured list type as arguments. A null flag is
     * stored as is.
     */
    private BookListFragment createBookListFragment(String channelName, String is_finish) {
        BookListFragment bookListFragment = new BookListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("is_finish", is_finish);
        bundle.putString("channel", channelName);
        bundle.putString("type", BookListFragment.TYPE_FEATURED);
        bookListFragment.setArguments(bundle);
        return bookListFragment;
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
            // The count comes from TITLES, not mFragmentList. Both have two entries now, and if
            // they ever differed, getItem would index past the fragment list.
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }


    }

    public static void start(Context context, String title, String is_finish) {
        Intent intent = new Intent(context, BookFeaturedListActivity.class);
        intent.putExtra(EXTRA_KEY_TITLE, title);
        intent.putExtra(EXTRA_KEY_IS_FINISH, is_finish);
        context.startActivity(intent);

    }
}
