/*
 * Shows the transcoding history as a list and lets the user clear it, open an entry, or add an
 * entry's book to the shelf. initView wires the click handlers and the adapter, then asks the
 * presenter to load. The presenter answers through showHistoryLists, which toggles the header
 * controls and swaps the adapter data. Each row checks the local book repository at bind time to
 * decide whether its shelf button is enabled, so addShelfSuccess only needs to rebind the rows. A
 * search-cancel event on the EventBus triggers another reload, and the fragment stays subscribed
 * from initView until onDestroy.
 */
package com.evnevan.main.bookshelf.search.transcodehistory;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dalletia.read.sdk.ReadNovelSdk;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.local.LocalBookRepository;
import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntity;
import com.evnevan.support.event.SearchEditCancelEvent;
import com.brisafen.support.mvp.AbstractBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe :转码历史
 */
public class TransCodeHistoryFragment extends AbstractBaseFragment<TranCodeHistoryContract.View, TransCodeHistoryPresenter>
        implements  TranCodeHistoryContract.View{

    @BindView(R.id.mRvTranCode)
    RecyclerView mRvTranCode;

    @BindView(R.id.mTransCodeDelete)
    ImageView mTransCodeDelete;

    @BindView(R.id.tvTansCodeLabel)
    TextView mTransCodeLabel;

    private BaseQuickAdapter<TranCodeHistoryEntity,BaseViewHolder> mAdapter;
    /**
     * Backs the adapter and is read by position in the item click handler; showHistoryLists
     * replaces it so both refer to the same list.
     */
    private List<TranCodeHistoryEntity> mData=new ArrayList<>();

    /**
     * Used only to look up each row's shelf state while binding.
     */
    private LocalBookRepository bookRepository = new LocalBookRepository();


    @Override
    protected int getContentView() {
        return R.layout.frg_transcode_history;
    }


    @Override
    protected void loadData() {
    }

    @Override
    public void jumpTo(String url) {

    }

    @Override
    protected TransCodeHistoryPresenter createPresenter() {
        return new TransCodeHistoryPresenter();
    }

    @Override
    protected void initView() {
        // Registration here is undone in onDestroy; without the unregister the bus would keep a
        // reference to a destroyed fragment.
        EventBus.getDefault().register(this);

        mTransCodeDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter deletes and then reloads, so the emptied list comes back through
                // showHistoryLists.
                mPresenter.deleteTranCodeHistory();
            }
        });



        mRvTranCode.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<TranCodeHistoryEntity, BaseViewHolder>(R.layout.item_tanscode_history_layout, mData) {
            @Override
            protected void convert(BaseViewHolder helper, TranCodeHistoryEntity item) {
                helper.setText(R.id.tv_book_name, item.getBookName())
                        .setText(R.id.tv_book_url, item.getUrl())
                        .setText(R.id.tv_book_time, item.getDate());

                TextView addShelfText = helper.getView(R.id.add_shelf);
                // Queried on every bind, keyed by catalog URL and current chapter URL, so the
                // button reflects the shelf after any notifyDataSetChanged.
                boolean bookShelfState = bookRepository.getBookShelfState(item.getCatalogUrl(),item.getCurrentChapterUrl());
                if(bookShelfState){
                    // Disabling the button stops a second add for a book that is already on the
                    // shelf.
                    addShelfText.setEnabled(false);
                    addShelfText.setText("已加书架");
                    addShelfText.setTextColor(Color.parseColor("#FF797979"));
                    addShelfText.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_0a2d2d2d_radius15));

                }else{
                    addShelfText.setEnabled(true);
                    addShelfText.setText("加入书架");
                    addShelfText.setTextColor(Color.parseColor("#FFFFFFFF"));
                    addShelfText.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_04040_raidus15));

                }

                addShelfText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Null text fields from the history entry become empty strings, the last
                        // read time is copied as is, and the book type is set to 0.
                        TransCodeBookShelfEntity transCodeBookShelfEntity = new TransCodeBookShelfEntity();
                        transCodeBookShelfEntity.setBookType(0);
                        transCodeBookShelfEntity.setBookName(item.getBookName()!=null?item.getBookName():"");
                        transCodeBookShelfEntity.setCatalogUrl(item.getCatalogUrl()!=null?item.getCatalogUrl():"");
                        transCodeBookShelfEntity.setChapterName(item.getChapterName()!=null?item.getChapterName():"");
                        transCodeBookShelfEntity.setCurrentChapterUrl(item.getCurrentChapterUrl()!=null?item.getCurrentChapterUrl():"");
                        transCodeBookShelfEntity.setLastReadTime(item.getLastReadTime());
                        transCodeBookShelfEntity.setNextUrl(item.getNextUrl()!=null?item.getNextUrl():"");
                        transCodeBookShelfEntity.setPreUrl(item.getPreUrl()!=null?item.getPreUrl():"");
                        mPresenter.addShelf(transCodeBookShelfEntity);
                    }
                });
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the entry's URL in the reader; position indexes mData, which must be the
                // same list the adapter shows.
                ReadNovelSdk.INSTANCE.openTransCodeBook(getActivity(),mData.get(position).getUrl());
            }
        });
        mRvTranCode.setAdapter(mAdapter);


        // Must run after the adapter exists, because the response calls mAdapter.setNewData.
        mPresenter.loadHistoryLists();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchHistoryItemEvent(SearchEditCancelEvent event) {
        // Reloads from local storage whenever a search edit is cancelled.
        mPresenter.loadHistoryLists();
    }

    @Override
    public void showHistoryLists(List<TranCodeHistoryEntity> lists) {
        // A null or empty list hides the clear button and its label; a list with any entry shows
        // both.
        if (lists==null||lists.size()==0){
            mTransCodeDelete.setVisibility(View.GONE);
            mTransCodeLabel.setVisibility(View.GONE);
        }else {
            mTransCodeDelete.setVisibility(View.VISIBLE);
            mTransCodeLabel.setVisibility(View.VISIBLE);
        }
        mData=lists;
        mAdapter.setNewData(lists);
    }

    @Override
    public void addShelfSuccess() {
        // Rebinding every row reruns the shelf-state lookup, which switches the just-added book's
        // button to its disabled "already shelved" look.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
