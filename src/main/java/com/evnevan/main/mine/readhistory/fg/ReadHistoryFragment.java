/*
 * Shows reading history in a RecyclerView, with pull-to-refresh and load-more wired to the
 * presenter. In browse mode a tap opens the book detail and records an analytics click; in edit
 * mode a tap toggles that entry's selection. ReadHistoryActivity drives edit mode, select-all and
 * delete through the public methods, and receives the selected count through showDeleteNum.
 * Presenter results replace the adapter data and close the refresh or load-more state.
 */
package com.evnevan.main.mine.readhistory.fg;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.analytics.AnalyticsDataTrack;
import com.evnevan.main.bookshelf.bookdetail.BookDetailActivity;
import com.evnevan.main.bookshelf.data.bean.ReadHistory;
import com.evnevan.main.mine.readhistory.ReadHistoryActivity;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.utils.ImageLoader;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ReadHistoryFragment  extends AbstractBaseFragment<ReadHistoryFgContract.View, ReadHistoryFgPresenter> implements ReadHistoryFgContract.View{

    @BindView(R.id.mRv)
    RecyclerView mRv;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;

    /**
     * convert reads this flag for every row, so setEditStatus must redraw all rows after changing
     * it.
     */
    private boolean isEdit =false;
    private BaseQuickAdapter<ReadHistory.ListBean,BaseViewHolder> mHistoryAdapter;
    private List<String> positionList = new ArrayList<>();

    @Override
    protected ReadHistoryFgPresenter createPresenter() {
        return new ReadHistoryFgPresenter();
    }

    @Override
    protected void initView() {
        initRecyclerView();
        initSmartRefreshLayout();
    }

    private void initSmartRefreshLayout() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }
        });
    }

    private void initRecyclerView() {
        // The cast below requires the item animator to be a SimpleItemAnimator. Turning off change
        // animations stops the cross-fade when a single row is redrawn after a selection toggle or
        // a shelf add.
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator)mRv.getItemAnimator()).setSupportsChangeAnimations(false);

        mHistoryAdapter =new BaseQuickAdapter<ReadHistory.ListBean, BaseViewHolder>(R.layout.adapter_read_history) {
            @Override
            protected void convert(BaseViewHolder helper, ReadHistory.ListBean item) {
                // The select icon's state mirrors the item's flag, and setGone makes the icon
                // visible only in edit mode.
                ImageView ivSelect = (ImageView) helper.getView(R.id.iv_select);
                ivSelect.setSelected(item.isSelected());
                item.getBookCaseStatus();
                helper.setText(R.id.tv_title, item.getName())
                        .setGone(R.id.iv_select,isEdit)
                        .setText(R.id.tv_date,item.getUpdateTime())
                        .setText(R.id.tv_desc,item.getCurrentReadChapterName());

                ImageView imageView = helper.getView(R.id.iv_img);
                ImageLoader.load(mContext, item.getCover(), imageView);
            }
        };
        mRv.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            // In edit mode, flips the flag, redraws that one row, and then recounts through the
            // presenter so the activity shows the new total.
            if(isEdit){
                ReadHistory.ListBean bean =mHistoryAdapter.getItem(position);
                bean.setSelected(!bean.isSelected());
                mHistoryAdapter.notifyItemChanged(position);
                showDeleteNum(mPresenter.getDeleteNum());
            }else{
                ReadHistory.ListBean bean =mHistoryAdapter.getItem(position);
                BookDetailActivity.start(getActivity(),bean.getId());
                AnalyticsDataTrack.getInstance().trackBookClickData(bean.getId(), "normal");
            }

        });
    }

    public void setEditStatus(boolean isEdit){
        this.isEdit = isEdit;
        // Every row's select-icon visibility depends on isEdit, so a full redraw is needed.
        mHistoryAdapter.notifyDataSetChanged();
    }

    public void selectAll(){
        mPresenter.selectAllHistory();
        // The presenter only sets the flags; the rows are redrawn here.
        mHistoryAdapter.notifyDataSetChanged();
    }

    public void delete(){
        // The outcome arrives later through showDeleteNum and deleteHistorySuccess.
        mPresenter.deleteHistory();
    }

    @Override
    protected void loadData() {
        // The first load uses the presenter's initial state: page 1, in refresh mode.
        mPresenter.loadReadHistory();
    }

    @Override
    public void refreshReadHistorySuccess(List<ReadHistory.ListBean> list) {
        mHistoryAdapter.setNewData(list);
        // The first argument is 0 on the refresh path and 1 on the load-more path. The third is
        // whether the accumulated list is empty.
        mSmartRefreshLayout.finish(0,true,list.isEmpty());
    }

    @Override
    public void showMoreReadHistorySuccess(List<ReadHistory.ListBean> list) {
        // The list passed in is the whole accumulated list, not just the new page.
        mHistoryAdapter.setNewData(list);
        mSmartRefreshLayout.finish(1,true,list.isEmpty());
    }

    @Override
    public void addToShelfSuccess(int position) {
        mHistoryAdapter.notifyItemChanged(position);
    }

    @Override
    public void showDeleteNum(int deleteNum) {
        // The count is passed on only when the fragment is hosted by ReadHistoryActivity;
        // otherwise it is dropped.
        if(getActivity() instanceof ReadHistoryActivity){
            ((ReadHistoryActivity)getActivity()).showDeleteNum(deleteNum);
        }
    }

    @Override
    public void deleteHistorySuccess() {
        // The presenter has already removed the deleted items, so the whole list is redrawn.
        mHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentView() {
        return R.layout.fg_history_layout;
    }
}
