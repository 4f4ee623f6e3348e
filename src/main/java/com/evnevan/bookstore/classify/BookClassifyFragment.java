/*
 * Lists one channel's categories in a two-column grid and opens a category's book list when an
 * item is tapped. The channel arrives in the arguments bundle set by newInstance and is read once
 * in createPresenter, which fixes what the presenter loads. loadData asks the presenter for the
 * list, and showClassifyList puts the result into the adapter.
 */
package com.evnevan.bookstore.classify;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evnevan.R;
import com.evnevan.bookstore.adapter.ClassifyAdapter;
import com.evnevan.bookstore.classifylist.BookClassifyListActivity;
import com.evnevan.bookstore.data.bean.Channel;
import com.evnevan.bookstore.data.bean.ClassifyBean;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.brisafen.support.mvp.AbstractBaseFragment;

import java.util.List;

public class BookClassifyFragment extends AbstractBaseFragment<BookClassifyContract.View,BookClassifyPresenter> implements BookClassifyContract.View{

    @BindView(R.id.mRvList)
    RecyclerView mRvList;

    private ClassifyAdapter mAdapter;

    public static final String EXTRA_KEY_CHANNEL = "extra_key_channel";


    @Override
    protected int getContentView() {
        return R.layout.frg_book_classify_list;
    }

    @Override
    protected void initView() {
        initRecyclerView();
    }

    private void initRecyclerView(){
        mRvList.setLayoutManager(new GridLayoutManager(activity,2));
        mAdapter = new ClassifyAdapter();
        mRvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) ->{
            // The adapter's items are read as ClassifyListBean, the same type showClassifyList
            // puts in. The tapped item's ClassifyBean supplies the name, id and channel that the
            // next screen's start reads.
            ClassifyBean classify = ((ClassifyListBean) adapter.getData().get(position)).getClassify();
            BookClassifyListActivity.start(activity,classify);//进入全部小说界面
        });
    }

    @Override
    protected void loadData() {
        mPresenter.getClassifyList();
    }

    @Override
    protected BookClassifyPresenter createPresenter() {
        Bundle bundle = getArguments();
        // Uses the man key when no bundle is attached and when the bundle lacks the key, so a
        // fragment built without newInstance still loads the man list.
        String channel = Channel.MAN.getKey();
        if (bundle != null){
            channel = bundle.getString(EXTRA_KEY_CHANNEL,Channel.MAN.getKey());
        }
        return new BookClassifyPresenter(channel);
    }

    @Override
    public void showClassifyList(List<ClassifyListBean> data) {
        // Replaces the grid contents with the newest list instead of adding to it.
        mAdapter.setNewData(data);
    }

    /**
     * The channel is passed in an arguments Bundle so it is kept when the fragment manager
     * recreates the fragment.
     */
    public static BookClassifyFragment newInstance(String channel){
        BookClassifyFragment fragment = new BookClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_CHANNEL,channel);
        fragment.setArguments(bundle);
        return fragment;
    }
}
