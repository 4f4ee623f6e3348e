/*
 * Builds the search landing page from three parts: a flow of hot keywords, a collapsible flow of
 * past searches and three ranked book lists. A tap on any keyword or book is turned into a
 * SearchKeywordUpdateEvent on EventBus. initView sets up the views and adapters and requests the
 * hot keywords; loadData, and showing the fragment again, request the history. Presenter callbacks
 * fill the lists that the tag adapters and SearchTopAdapters display. While collapsed, history
 * shows at most seven entries, and a blank-keyword entry appended after them acts as the
 * expand/collapse toggle, with isSpread recording the state.
 */
package com.evnevan.main.bookshelf.search.searchhistory;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevan.R;
import com.evnevan.main.bookshelf.data.bean.SearchHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.SearchTopBean;
import com.evnevan.main.bookshelf.search.adapter.SearchTopAdapter;
import com.evnevan.main.bookshelf.search.transcodehistory.TransCodeHistoryFragment;
import com.evnevan.support.event.SearchKeywordUpdateEvent;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.utils.DensityUtil;
import com.brisafen.support.widget.tag.FlowLayout;
import com.brisafen.support.widget.tag.TagAdapter;
import com.brisafen.support.widget.tag.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchHistoryFragment extends AbstractBaseFragment<SearchHistoryContract.View, SearchHistoryPresenter> implements SearchHistoryContract.View, BaseQuickAdapter.OnItemClickListener {

    /**
     * Hot keyword strings backing mTagAdapter; each showHotLists call appends to this list.
     */
    private List<String> mTagLists = new ArrayList<>();
    /**
     * History entries shown in the flow, including the trailing blank-keyword toggle entry when
     * one is present.
     */
    private List<SearchHistoryEntity> mTagSearchLists = new ArrayList<>();
    private TagFlowLayout mHotTagFlowLayout, mSearchTagLayout;
    private TextView mSearchLabel, mIvDelete;

    /**
     * True while history is expanded; showHistoryLists reads it to decide truncation, and the
     * toggle view reads it to set the arrow's rotation.
     */
    private boolean isSpread = false;


    private TagAdapter<String> mTagAdapter;
    private TagAdapter<SearchHistoryEntity> mTagSearchAdapter;
    private CardView mAllNetHotContainer, mCollectionTopContainer, mReadingTopContainer;
    private RecyclerView mAllNetHotRv, mCollectionTopRv, mReadingTopRv;
    private final String[] TAGS_COLOR = {"#FFF04040", "#FFF1783B", "#FFF7A700"};
    private final int[] TAGS_BORDER_COLOR = {R.drawable.shape_fff13b3b_4dp_border, R.drawable.shape_fff1783b_4dp_border, R.drawable.shape_fff4b83c_4dp_border};
    /**
     * Only the length of this array is read: hot tags at positions 0 to 2 get the highlighted
     * style.
     */
    private final int[] TAGS_IMGS = {R.mipmap.hot1, R.mipmap.hot2, R.mipmap.hot3};
    private Fragment mTransCodeFragment;
    @BindView(R.id.mRvRecordList)
    NestedScrollView mRvRecordList;

    /**
     * These type strings are given to each SearchTopAdapter and read back through getType when a
     * click is tracked.
     */
    private String TYPE_XS_TOP_ADAPTER = "renqibang_top";
    private String TYPE_COLLECTION_TOP_ADAPTER = "shoucang_top";
    private String TYPE_READING_TOP_ADAPTER = "yuedu_top";

    /**
     * The adapters are created with the fragment, so the show callbacks can hand them data without
     * waiting for initView.
     */
    private SearchTopAdapter mAllNetHotAdapter = new SearchTopAdapter(TYPE_XS_TOP_ADAPTER),
            mCollectionTopAdapter = new SearchTopAdapter(TYPE_COLLECTION_TOP_ADAPTER),
            mReadingTopAdapter = new SearchTopAdapter(TYPE_READING_TOP_ADAPTER);
    private List<SearchTopBean> mAllNetList = new ArrayList<>(),
            mCollectionTopList = new ArrayList<>(),
            mReadingTopList = new ArrayList<>();

    private ToggleClick toggleClick = new ToggleClick();


    /**
     * One listener serves all three toggle buttons and picks the adapter to toggle by the clicked
     * view's id.
     */
    private class ToggleClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.xsToggle:
                    mAllNetHotAdapter.toggleData();
                    break;
                case R.id.collectToggle:
                    mCollectionTopAdapter.toggleData();
                    break;
                case R.id.readingToggle:
                    mReadingTopAdapter.toggleData();
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        initRecyclerView();
        // Hot keywords are requested once, when the view is set up.
        mPresenter.loadHotLists();
    }

    private void initRecyclerView() {
        // initHeaderView must run first, because it assigns mSearchTagLayout, which is used below.
        initHeaderView();
        int rightMargin = DensityUtil.dip2px(activity, 6.0f);
        int bottomMargin = DensityUtil.dip2px(activity, 6.0f);
        mTagSearchAdapter = new TagAdapter<SearchHistoryEntity>(mTagSearchLists) {
            @Override
            public View getView(FlowLayout parent, int position, SearchHistoryEntity searchHistoryEntity) {
                // An entry with a keyword is drawn as a text tag; the blank toggle entry is drawn
                // as the arrow image.
                if (!TextUtils.isEmpty(searchHistoryEntity.getKeyWord())) {
                    View labelView = LayoutInflater.from(activity)
                            .inflate(R.layout.adapter_hot_search_tag, null);
                    ((TextView) labelView.findViewById(R.id.title_iv)).setText(searchHistoryEntity.getKeyWord());
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = rightMargin;
                    params.bottomMargin = bottomMargin;
                    labelView.setLayoutParams(params);
                    return labelView;
                } else {
                    // The image is inflated against mSearchTagLayout for its layout params but not
                    // attached, since the flow layout adds it.
                    ImageView imageView = (ImageView) getLayoutInflater().inflate(R.layout.item_new_search_history_img_zk, mSearchTagLayout,
                            false);
                    // The arrow turns to 180 degrees when expanded and back to 0 when collapsed,
                    // animated over 200 ms.
                    if (isSpread) {
                        imageView.animate().setDuration(200).rotation(180);
                    } else {
                        imageView.animate().setDuration(200).rotation(0);
                    }
                    return imageView;
                }
            }
        };
        mSearchTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the blank entry flips isSpread and reloads the history, so
                // showHistoryLists rebuilds the list with or without truncation.
                if (TextUtils.isEmpty(mTagSearchLists.get(position).getKeyWord())) {
                    isSpread = !isSpread;
                    mPresenter.loadHistoryLists();
                } else {
                    updateSearchKeyword(mTagSearchLists.get(position).getKeyWord());
                }
                return false;
            }
        });

        mSearchTagLayout.setAdapter(mTagSearchAdapter);
    }


    private void initHeaderView() {
        mHotTagFlowLayout = getView(R.id.mHotTagFlowLayout);
        mSearchTagLayout = getView(R.id.mSearChHistoryFlowLayout);
        mSearchLabel = getView(R.id.tvSearchHistoryLabel);
        mIvDelete = getView(R.id.mSearchHistoryDelete);
        mAllNetHotContainer = getView(R.id.allNetHotContainer);
        mCollectionTopContainer = getView(R.id.collectionContainer);
        mReadingTopContainer = getView(R.id.readingContainer);
        mAllNetHotRv = getView(R.id.allNetHotRecyclerView);
        mCollectionTopRv = getView(R.id.collectionRecyclerView);
        mReadingTopRv = getView(R.id.readingRecyclerView);
        getView(R.id.xsToggle).setOnClickListener(toggleClick);
        getView(R.id.collectToggle).setOnClickListener(toggleClick);
        getView(R.id.readingToggle).setOnClickListener(toggleClick);

        mAllNetHotAdapter.setOnItemClickListener(this);
        mReadingTopAdapter.setOnItemClickListener(this);
        mCollectionTopAdapter.setOnItemClickListener(this);

        mAllNetHotRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mCollectionTopRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mReadingTopRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        mAllNetHotRv.setAdapter(mAllNetHotAdapter);
        mCollectionTopRv.setAdapter(mCollectionTopAdapter);
        mReadingTopRv.setAdapter(mReadingTopAdapter);

        mTransCodeFragment = new TransCodeHistoryFragment();
        // A reload is requested after the delete, so showHistoryLists can hide the section once no
        // entries remain.
        mIvDelete.setOnClickListener(v -> {
            mPresenter.deleteSearchHistory();
            mPresenter.loadHistoryLists();
        });
    }


    /**
     * Called from showHotLists, it builds a new adapter over the whole of mTagLists each time.
     */
    private void initTagLayout() {

        int rightMargin = DensityUtil.dip2px(activity, 6.0f);
        int bottomMargin = DensityUtil.dip2px(activity, 6.0f);

        mTagAdapter = new TagAdapter<String>(mTagLists) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View labelView = LayoutInflater.from(activity)
                        .inflate(R.layout.adapter_hot_search_tag, null);
                TextView title_iv = (TextView) labelView.findViewById(R.id.title_iv);
                title_iv.setText(s);
                // Example: tags at positions 0, 1 and 2 get orange text and the border2
                // background; position 3 onward gets the plain border.
                if (position < TAGS_IMGS.length) {
                    title_iv.setTextColor(Color.parseColor("#FE5E10"));
                    labelView.setBackground(getResources().getDrawable(R.drawable.shape_ff7d7d7d_4dp_border2));
                } else {
                    labelView.setBackground(getResources().getDrawable(R.drawable.shape_ff7d7d7d_4dp_border));
                    title_iv.setText(s);
                }
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = rightMargin;
                params.bottomMargin = bottomMargin;
                labelView.setLayoutParams(params);
                return labelView;
            }
        };
        mHotTagFlowLayout.setAdapter(mTagAdapter);


        mHotTagFlowLayout.setOnTagClickListener((view, position, parent) -> {

            updateSearchKeyword(mTagLists.get(position));

            // The tap is tracked after the keyword event has been posted.
            TrackHelper.track(getActivity(), "event_search_hot_keyword_click");

            return true;
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void updateSearchKeyword(String keyword) {
        // Posts the keyword only; whoever subscribes to SearchKeywordUpdateEvent runs the search.
        EventBus.getDefault().post(new SearchKeywordUpdateEvent(keyword));

    }

    @Override
    protected void loadData() {
        mPresenter.loadHistoryLists();
    }

    @Override
    protected SearchHistoryPresenter createPresenter() {
        return new SearchHistoryPresenter();
    }


    @Override
    protected int getContentView() {
        return R.layout.frg_search_history;
    }

    @Override
    public void showHotLists(List<String> hotLists) {
        mTagLists.addAll(hotLists);
        initTagLayout();
    }

    @Override
    public void showHistoryLists(List<SearchHistoryEntity> searchHistoryEntities) {
        // A null or empty result is treated as an empty list and the section is hidden; it still
        // goes through the steps below, so old entries are cleared.
        if (searchHistoryEntities == null || searchHistoryEntities.size() == 0) {
            searchHistoryEntities = new ArrayList<>();
            mSearchLabel.setVisibility(View.GONE);
            mIvDelete.setVisibility(View.GONE);
            mSearchTagLayout.setVisibility(View.GONE);
        } else {
            mSearchLabel.setVisibility(View.VISIBLE);
            mIvDelete.setVisibility(View.VISIBLE);
            mSearchTagLayout.setVisibility(View.VISIBLE);
        }
        mTagSearchLists.clear();
        // Example: 10 entries collapsed give the first 7 plus the toggle (8 tags); expanded they
        // give 10 plus the toggle (11); 5 entries give 5 tags and no toggle.
        if (!isSpread) {
            if (searchHistoryEntities.size() >= 7) {
                // subList is a view of the incoming list; addAll copies its elements into
                // mTagSearchLists.
                List<SearchHistoryEntity> list = searchHistoryEntities.subList(0, 7);
                mTagSearchLists.addAll(list);
            } else {
                mTagSearchLists.addAll(searchHistoryEntities);
            }
        } else {
            mTagSearchLists.addAll(searchHistoryEntities);
        }
        if (mTagSearchLists.size() >= 7) {
            // The empty keyword is the marker that getView and onTagClick treat as the toggle.
            mTagSearchLists.add(new SearchHistoryEntity("", null));
        }
        // The adapter receives the same list object it already holds, so the notify call is what
        // redraws the tags.
        mTagSearchAdapter.setNewData(mTagSearchLists);
        mTagSearchAdapter.notifyDataChanged();
    }


    @Override
    public void showXsTop(List<SearchTopBean> xsTopLists) {
        mAllNetList = xsTopLists;
        mAllNetHotAdapter.setNowData(xsTopLists);
    }

    @Override
    public void showCollectionTop(List<SearchTopBean> collectionTopLists) {
        mCollectionTopList = collectionTopLists;
        mCollectionTopAdapter.setNowData(collectionTopLists);
    }

    @Override
    public void showReadingTop(List<SearchTopBean> readingTopLists) {
        mReadingTopList = readingTopLists;
        mReadingTopAdapter.setNowData(readingTopLists);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The history is reloaded each time the fragment becomes visible, so new searches appear.
        if (!hidden) {
            mPresenter.loadHistoryLists();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SearchTopAdapter adapter1 = (SearchTopAdapter) adapter;
        // Positions outside the adapter's data are ignored.
        if (position < 0 || position >= adapter1.getData().size()) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        // The adapter's type string tells the tracking event which of the three ranked lists was
        // tapped.
        paramsMap.put("click_type_top_s", adapter1.getType());
        TrackHelper.track(getContext(), "event_search_hot_keyword_click_v2", paramsMap);

        // The tapped book's name is used as the search keyword.
        String keyWord = adapter1.getData().get(position).getBookName();
        updateSearchKeyword(keyWord);
    }
}
