/*
 * Shows keyword suggestions for a partly typed search term and broadcasts the one the user taps
 * over EventBus. loadSearchKeywordList asks the presenter for suggestions and remembers the typed
 * key. showKeywordLists, called back by the presenter, fills the list with the fetched items
 * followed by that key. The adapter shares the mKeywordItems list object, so the list is changed
 * in place and then notified. initView must run before either method, because both use the list
 * and adapter it creates.
 */
package com.evnevan.main.bookshelf.search.keywordlists;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.support.event.SearchKeywordUpdateEvent;
import com.evnevan.support.event.WebSearchVisibleEvent;
import com.brisafen.support.mvp.AbstractBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 模糊查询
 */
public class SearchKeywordListFragment extends AbstractBaseFragment<SearchKeywordListsContract.View, SearchKeywordListPresenter>
        implements SearchKeywordListsContract.View {

    /**
     * Backing list shared with mAdapter; its contents are replaced, but the list object is not
     * reassigned after initRecyclerView.
     */
    private List<String> mKeywordItems;
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    /**
     * After the first load it holds exactly one entry, the last non-empty key passed in.
     */
    private List<String> mKeywordDefault = new ArrayList<>();
    @BindView(R.id.mRvKeywordList)
    RecyclerView mRvKeywordList;

    @Override
    protected void loadData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.frg_search_keyword_list;
    }

    @Override
    protected void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        mKeywordItems = new ArrayList();
        mRvKeywordList.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_search_keyword_list, mKeywordItems) {

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_name, item);
            }
        };
        mRvKeywordList.setAdapter(mAdapter);
        // Position i indexes mKeywordItems directly because the adapter displays that same list.
        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            updateSearchKeyword(mKeywordItems.get(i));
        });
    }

    /**
     * 模糊查询
     */
    public void loadSearchKeywordList(String key) {
        // A null or empty key starts no request and leaves the remembered key unchanged.
        if (TextUtils.isEmpty(key)) return;

        try {
            mPresenter.loadSearchKeywordList(key);
            mKeywordDefault.clear();
            mKeywordDefault.add(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateSearchKeyword(String keyword) {
        // Two events are posted in order: the visibility event carrying the keyword, then the
        // keyword update.
        EventBus.getDefault().post(new WebSearchVisibleEvent(null,
                null, 0, keyword, false));

        EventBus.getDefault().post(new SearchKeywordUpdateEvent(keyword));
    }

    @Override
    protected SearchKeywordListPresenter createPresenter() {
        return new SearchKeywordListPresenter();
    }

    @Override
    public void showKeywordLists(List<String> lists) {
        // Example: fetched ["ab","abc"] with remembered key "a" gives ["ab","abc","a"].
        mKeywordItems.clear();
        mKeywordItems.addAll(lists);
        mKeywordItems.addAll(mKeywordDefault);
        mAdapter.notifyDataSetChanged();
    }
}
