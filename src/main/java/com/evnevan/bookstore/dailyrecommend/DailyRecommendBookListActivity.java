/*
 * Screen that shows a list of recommended books under a month name and day number. initView styles
 * the title bar, fills the two date labels and builds an empty list adapter, and initData asks the
 * presenter to load the books. The presenter later calls showDailyBooks, which puts the list into
 * that adapter, so the view setup must run before any result is delivered. Tapping a row opens the
 * book's detail screen and records a click for analytics.
 */
package com.evnevan.bookstore.dailyrecommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evnevan.R;
import com.evnevan.analytics.AnalyticsDataTrack;
import com.evnevan.bookstore.adapter.BookListAdapter;
import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.main.bookshelf.bookdetail.BookDetailActivity;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.utils.DateUtils;
import com.brisafen.support.utils.EmptyUtils;
import com.brisafen.support.utils.ImmersionUtils;
import com.brisafen.support.widget.TitleBar;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DailyRecommendBookListActivity extends AbstractBaseActivity<DailyRecommendBookListContract.View, DailyRecommendBookListPresenter>
        implements DailyRecommendBookListContract.View {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mTvMonth)
    TextView mTvMonth;
    @BindView(R.id.mTvDay)
    TextView mTvDay;
    @BindView(R.id.mRvBookList)
    RecyclerView mRvBookList;

    /**
     * Created in initRecyclerView; showDailyBooks dereferences it, so a result delivered before
     * initView runs would hit a null adapter.
     */
    private BookListAdapter mBookListAdapter;

    @Override
    protected boolean isSetHalfTransparentStatusBar() {
        return false;
    }

    /**
     * Content is drawn under a transparent status bar, which is why initView pushes the title bar
     * down by the status bar height.
     */
    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_daily_recommend_book_list;
    }

    @Override
    protected void initData() {
        // Only starts the load; books arrive later through showDailyBooks, and a failure is shown
        // by the presenter as a message.
        mPresenter.loadDailyRecommendBookList();
    }

    @Override
    protected void initView() {
        mTitleBar.setTitleBackgroundColor(Color.TRANSPARENT);
        mTitleBar.setVerticleDividerLineVisiable(false);
        // The cast assumes the title bar's parent uses margin-capable layout params, otherwise it
        // throws ClassCastException; the top margin equal to the status bar height keeps the bar
        // out from under it.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mTitleBar.getLayoutParams();
        lp.topMargin = ImmersionUtils.getStatusBarHeight(this);

        showCurrentDate();

        initRecyclerView();
    }

    private void initRecyclerView() {
        // Created before any books exist, so the list stays empty until showDailyBooks supplies
        // data.
        mBookListAdapter = new BookListAdapter(null, R.layout.adapter_book_daily_recommend_item);
        mRvBookList.setLayoutManager(new LinearLayoutManager(this));
        mRvBookList.setAdapter(mBookListAdapter);
        mBookListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Position indexes the adapter's current data, so the cast relies on that list holding
            // BookItemBean entries; the numeric id becomes a string both to open the detail screen
            // and as the analytics key, tagged "recommend".
            BookItemBean bean = (BookItemBean) adapter.getData().get(position);
            BookDetailActivity.start(view.getContext(), String.valueOf(bean.getId()));
            //统计数据
            AnalyticsDataTrack.getInstance().trackBookClickData(
                    String.valueOf(bean.getId()),
                    "recommend");
        });
    }

    /**
     * Shows the Monday that starts the current week, not today. DAY_OF_WEEK runs SUNDAY=1 to
     * SATURDAY=7 with MONDAY=2, so the offset counts days since Monday; on Thursday it is 5-2=3
     * and stepping back 3 days lands on Monday, while on Sunday it is 1-2=-1, corrected to 6.
     * add() carries across month and year ends, so month and day are read after the shift.
     */
    private void showCurrentDate() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.setFirstDayOfWeek(Calendar.MONDAY);
        int offsetDay = c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek();
        if (offsetDay < 0) {
            offsetDay += 7;
        }
        c.add(Calendar.DATE, -offsetDay);
        int day = c.get(Calendar.DATE);

        // Calendar.MONTH is zero-based, hence +1 before asking DateUtils for the English month
        // name.
        String enMonth = DateUtils.getEnMonthByNumber(c.get(Calendar.MONTH) + 1);
        mTvMonth.setText(enMonth);
        mTvDay.setText(String.valueOf(day));
    }

    @Override
    public void onDestroy() {
        mRvBookList.setOnScrollListener(null);
        super.onDestroy();
    }

    @Override
    protected DailyRecommendBookListPresenter createPresenter() {
        return new DailyRecommendBookListPresenter();
    }

    /**
     * Needs only a Context; no extras are passed, since the screen loads its own data.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DailyRecommendBookListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showDailyBooks(List<BookItemBean> books) {
        // Replaces whatever the adapter held with the loaded list as given.
        mBookListAdapter.setNewData(books);
    }
}
