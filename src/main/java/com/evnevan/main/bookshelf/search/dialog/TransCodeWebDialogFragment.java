/*
 * Shows web transcoding search results as a collapsible panel in the search screen, and opens a
 * chosen result through the reading SDK. A WebSearchVisibleEvent from EventBus starts a search
 * through XATSCodeSDK. Its callbacks clear the lists, append each converted batch to mOriginalList
 * and the adapter, and finally settle setState on the list or the empty view. setState chooses
 * which of the loading, list, empty or title-only views is visible, and records the last applied
 * state in oldState so a later expand can return to it. Collapse and expand come either from a
 * touch on the space above the panel, which runs a 500 ms TranslateAnimation, or from drags
 * handled by NewGesturesView. Both paths keep isExpand, the gesture view's expand flag and the dim
 * background in step.
 */
package com.evnevan.main.bookshelf.search.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.widget.ReadNovelPreLoadCallBack;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.App;
import com.evnevan.R;
import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.TransCodeBookEntity;
import com.evnevan.main.bookshelf.data.bean.local.LocalTransCodeHistoryRepository;
import com.evnevan.main.bookshelf.search.SearchActivity;
import com.evnevan.main.bookshelf.search.SearchConfig;
import com.evnevan.support.event.SearchShowHistoryEvent;
import com.evnevan.support.event.WebSearchVisibleEvent;
import com.evnevan.support.widget.dialog.TransCodeFailedDialog;
import com.evnevan.util.TrackUtils;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.utils.DateUtils;
import com.brisafen.support.utils.ScreenUtils;
import com.brisafen.support.widget.dialog.SearchLoadingDialog;
import com.xa.transcode.XATSCodeSDK;
import com.xa.transcode.bean.XATransCodeBookEntity;
import com.xa.transcode.spider.ISearchBookSequenceCompleteListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shown and hidden with fragment transactions in show and hide, so its fields, list and keyword
 * stay in place between those calls.
 */
public class TransCodeWebDialogFragment extends Fragment {

    public static final String TAG = "TransCodeWebDialogFragment";

    /**
     * Built in onViewCreated; initUIState, onDialogShrinkOrExpand and getSpiderContentByNew call
     * it, so none of them may run before the view exists.
     */
    private NewGesturesView gesturesView;

    @BindView(R.id.cl_root)
    ViewGroup mClRoot;
    @BindView(R.id.space)
    View mSpace;
    @BindView(R.id.v_top_rect)
    View vTopRect;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_root)
    ViewGroup mLlRoot;

    @BindView(R.id.fl_content)
    LinearLayout mFlContent;
    @BindView(R.id.ll_content_null)
    LinearLayoutCompat mLlContentNullView;
    @BindView(R.id.ll_loading_view)
    LinearLayout mLlLoadingView;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * Created in onCreateView; pressing its close button sets isCancelLoading, which makes a later
     * preload success skip saving and opening the book.
     */
    protected SearchLoadingDialog mLoadingDialog;
    @BindView(R.id.ll_bottom_loading)
    LinearLayout mLlBottomLoading;

    /**
     * Set in onDestroyView and checked by setState and loadAddList, so SDK callbacks that arrive
     * after the view is gone do not touch unbound views.
     */
    private boolean isDestroy;

    private Unbinder unbinder;
    private String mOldKeyword;

    BaseQuickAdapter<TransCodeBookEntity, BaseViewHolder> mAdapter;

    /**
     * This list backs the adapter, and mAdapter.addData appends to it, so it holds what the list
     * shows. mOriginalList keeps every result of the current search in arrival order and drives
     * the count in the title and the empty check. onStartSearch clears both lists.
     */
    private List<TransCodeBookEntity> mSubLists = new ArrayList<>();
    private List<TransCodeBookEntity> mOriginalList = new ArrayList<>();//正常展开的所有结果
    TransCodeFailedDialog mFailDialog;
    /**
     * Adapter positions of rows already tapped, filled from both the success and the error path.
     * The same position can be added twice, which does not change the contains check used in
     * convert.
     */
    List<Integer> mTranscodePosList = new ArrayList<>();
    private View mRoot;
    /**
     * The list height applied in every normal state: 60% of the screen height, computed once in
     * onCreateView.
     */
    private int maxRvHeight;
    /**
     * Starts at 0, which is STATE_START_LOADING, so unableTouch blocks drags until the first state
     * change.
     */
    private int mCurrentState = 0;
    /**
     * The last state setState applied. The expand paths read it to restore the view, after turning
     * SHRINK into NORMAL.
     */
    int oldState;
    private boolean isExpand = true; //当前是否展开
    /**
     * Root height saved when collapsing; the restore animation measures its start offset against
     * it.
     */
    int mFlContentHeight;//收缩前的内容高度
    private boolean canConsumeSpaceEvent = true;//是否能处理space点击事件
    /**
     * Zero means not yet computed; getTopRectHeight fills it on first use.
     */
    private int topRectHeight;//固定显示顶部距离

    /**
     * Marker on setState's parameter; it declares no members and does not restrict the values
     * passed.
     */
    public @interface LoadingState {
    }

    /**
     * The values setState handles; any other value makes setState return without changing views or
     * oldState.
     */
    public interface State {
        int STATE_START_LOADING = 0;
        int STATE_SHOW_CONTENT_NORMAL = 2;
        int STATE_SHOW_CONTENT_SHRINK = 4;
        int STATE_SHOW_NO_CONTENT_VIEW = 5;
    }

    private String mKeyword = "";

    /**
     * History store; a preload success adds one entry per click, before the book is opened or the
     * break is tracked.
     */
    LocalTransCodeHistoryRepository repository = new LocalTransCodeHistoryRepository();//转码数据库

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.frg_trans_code_dialog_new, container, false);
        unbinder = ButterKnife.bind(this, mRoot);
        isDestroy = false;
        // For example, a 2000 px screen gives 2000 × 0.6 = 1200 px.
        maxRvHeight = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.6f);
        mLoadingDialog = new SearchLoadingDialog(requireContext());
        setOperateListener();
        // Shows only the loading view on first inflate, matching the initial state 0.
        showLoadView();
        return mRoot;
    }

    /**
     * True from onStartSearch until the search completes or fails; the expand paths use it to tell
     * "no results yet" from "no results at all".
     */
    private boolean isLoadingSpider = false;
    /**
     * Cleared at each item click and set by the loading dialog's close button, so a cancel only
     * affects the preload that was running when it was pressed.
     */
    boolean isCancelLoading = false;

    private void setOperateListener() {
        mLoadingDialog.setOnCloseListener(new SearchLoadingDialog.OnCloseListener() {
            @Override
            public void onClickClose() {
                isCancelLoading = true;
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The gesture view drags mClRoot; the callbacks below keep this fragment's state in step
        // with the drag result.
        gesturesView = new NewGesturesView(mClRoot, new NewGesturesView.DefaultGesturesListener() {
            @Override
            public boolean unableTouch() {
                // Drags are ignored while the first batch is loading.
                return mCurrentState == State.STATE_START_LOADING;
            }

            @Override
            public void preShowTouch() {//提前显示,视图末显示但是上滑动了,恢复oldState状态
                // Drops the collapse animation's kept offset; the drag now moves the panel itself.
                mClRoot.clearAnimation();
                // Restoring SHRINK would hide the content being dragged into view, so it is
                // promoted to NORMAL. When loading has ended with no results, the empty view is
                // shown instead.
                if (oldState == State.STATE_SHOW_CONTENT_SHRINK) {
                    oldState = State.STATE_SHOW_CONTENT_NORMAL;
                }
                if (!isLoadingSpider && mOriginalList.size() == 0) {
                    setState(State.STATE_SHOW_NO_CONTENT_VIEW);
                } else {
                    setState(oldState);
                }
            }

            @Override
            public void onTouchShow() {
                isExpand = true;
                changeDark(true);
            }

            @Override
            public void onTouchDismiss() {
                // A drag-dismiss skips the collapse animation, so the state is set to SHRINK here
                // directly, leaving only the title row visible.
                isExpand = false;
                changeDark(false);
                setState(State.STATE_SHOW_CONTENT_SHRINK);
            }

            @Override
            public int getTouchDismissRetainHeight(float y) {
                // The finger position is ignored; the drag always leaves the fixed top strip
                // showing, e.g. 195 px on a 1080 px wide screen.
                return getTopRectHeight();
            }
        });

        mSpace.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //收缩dialog
                if (isExpand) {
                    changeDark(false);
                    // Must run while isExpand is still true, so that onDialogShrinkOrExpand takes
                    // its collapse branch. That branch also clears isExpand and the gesture flag,
                    // which the next two lines repeat.
                    onDialogShrinkOrExpand();
                    isExpand = false;
                    gesturesView.setExpand(false);
                    canConsumeSpaceEvent = true;
                } else {
                    // 如果之前是收起状态,则不再消耗这次事件.
                    canConsumeSpaceEvent = false;
                }
                // When the panel is already collapsed, returning false leaves the touch
                // unconsumed, so it can reach views behind the space.
                return canConsumeSpaceEvent;
            }
        });
        initRecyclerView();
        // Registered after the adapter exists, because the first WebSearchVisibleEvent goes
        // straight into a search that calls mAdapter.
        EventBus.getDefault().register(this);
    }


    //==============================================================================================
    //
    // 加载更多,单元更新(视图末处于可见区域)
    // 1.更新adapter数据,
    // 2.在某些状态下更新视图状态
    //
    //==============================================================================================

    private void onLoadAddSpider(List<TransCodeBookEntity> loadMoreList) {
        loadAddList(loadMoreList);
    }

    /**
     * Appends one batch of results. Empty or null batches change nothing. Otherwise the batch is
     * weighted, added to both lists, and the title count is updated. The view state is changed
     * only when needed.
     */
    private void loadAddList(List<TransCodeBookEntity> loadMoreList) {
        if (isDestroy) return;
        if (loadMoreList == null || loadMoreList.isEmpty()) {
            //no more
        } else {
            int oldSize = mOriginalList.size();
            //加载url权重
            SearchConfig.bindUrlWeight(loadMoreList);
            mOriginalList.addAll(loadMoreList);
            int newSize = mOriginalList.size();
            //新增数据后，刷新当前适配器
            mAdapter.addData(loadMoreList);
            // The count is the total of mOriginalList, e.g. batches of 3 and then 2 give 5.
            mTvTitle.setText(String.format(Locale.getDefault(), "共有%d个搜索结果", mOriginalList.size()));
            //在非展开状态下若有新数据到来:
            if (mCurrentState == State.STATE_SHOW_CONTENT_NORMAL
                    || mCurrentState == State.STATE_SHOW_CONTENT_SHRINK) {//若为正常展开Ui下,则无需刷新布局;
                // Example: 3 results, then a batch of 2, makes oldSize 3 and newSize 5, so NORMAL
                // is applied again and the list height is set to maxRvHeight. A later batch, going
                // from 5 to 8, leaves the views alone.
                if (oldSize <= 4 && newSize > 4) {//若之前不足4项,现在超过四项,则需要刷新布局来滚动:
                    setState(State.STATE_SHOW_CONTENT_NORMAL);
                }
            } else {
                // From loading or the empty view, the first batch switches to the list and records
                // the show event once for that search.
                setState(State.STATE_SHOW_CONTENT_NORMAL);
                TrackHelper.track(getContext(), "event_show_transcode_dialog");
            }
        }
    }

    /**
     * 改变视图遮罩
     */
    private void changeDark(boolean isOpen) {
        //没有获取到宿主activity
        if (!isOpen) {
            mLlRoot.setBackgroundColor(Color.TRANSPARENT);
        } else {
            // Without a host context the color resource cannot be read, so the background stays
            // transparent.
            if (getContext() != null) {
                mLlRoot.setBackgroundColor(getContext().getResources().getColor(R.color.candou_app_color_black_30_trans_70));
            } else {
                mLlRoot.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    //==============================================================================================
    //
    // 初始化以及加载数据:获取第一页数据
    //
    //==============================================================================================

    private void getSpiderContentByNew(String keyWord) {
        isExpand = true;
        gesturesView.setExpand(true);
        boolean isNewSearch = true;
        // The same keyword as the previous event is passed to the SDK as a repeat search, and the
        // list is shown at once.
        if (mOldKeyword != null && mOldKeyword.equals(keyWord)) {
            isNewSearch = false;
        }
        XATSCodeSDK.getInstanceSdk().obtainBooksRosterBySequence(isNewSearch, keyWord, new ISearchBookSequenceCompleteListener() {
            @Override
            public void onStartSearch() {
                // A new search resets everything: loading view, empty lists, no tapped positions,
                // and the loading flag on.
                setState(TransCodeWebDialogFragment.State.STATE_START_LOADING);
                mOriginalList.clear();
                mSubLists.clear();
                mTranscodePosList.clear();
                mAdapter.notifyDataSetChanged();
                isLoadingSpider = true;
            }

            @Override
            public void onSequenceSearch(List<XATransCodeBookEntity> xaTransCodeBookEntities) {
                // Each SDK entity becomes a TransCodeBookEntity with name, URL and source, and
                // each displayed result is tracked by source before the batch is appended.
                if (xaTransCodeBookEntities != null) {
                    List<TransCodeBookEntity> transCodeBookEntities = new ArrayList<>();
                    for (XATransCodeBookEntity xaTransCodeBookEntity : xaTransCodeBookEntities) {
                        TransCodeBookEntity transCodeBookEntity = new TransCodeBookEntity(xaTransCodeBookEntity.getName(), xaTransCodeBookEntity.getUrl());
                        transCodeBookEntity.setSource(xaTransCodeBookEntity.getSource());
                        transCodeBookEntities.add(transCodeBookEntity);
                        TrackUtils.trackSearchResultDisplay(xaTransCodeBookEntity.getSource());
                    }
                    onLoadAddSpider(transCodeBookEntities);
                }
            }

            @Override
            public void onSuccessSearch(List<XATransCodeBookEntity> xaTransCodeBookEntities) {
                try {
                    isLoadingSpider = false;
                    // The loading flag is cleared before the destroyed and shrunk checks, so a
                    // panel expanded later still learns that the search has ended.
                    if (isDestroy) return;
                    // A collapsed panel stays collapsed; the expand paths pick the list or the
                    // empty view from the flags when it opens.
                    if (mCurrentState == TransCodeWebDialogFragment.State.STATE_SHOW_CONTENT_SHRINK) {
                        return;
                    }
                    // The SDK's list argument is ignored; the decision uses only the results
                    // already appended.
                    if (mOriginalList.size() == 0) {
                        setState(TransCodeWebDialogFragment.State.STATE_SHOW_NO_CONTENT_VIEW);
                    } else {
                        setState(TransCodeWebDialogFragment.State.STATE_SHOW_CONTENT_NORMAL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorSearch(Throwable throwable) {
                // A failed search ends like a finished one: the results found so far, or the empty view.
                onSuccessSearch(null);
            }
        });
        // Runs right after the SDK call returns, so if onStartSearch runs later for this search it
        // can still reset the view to loading.
        if (!isNewSearch) {
            setState(TransCodeWebDialogFragment.State.STATE_SHOW_CONTENT_NORMAL);
        }
    }

    private void initRecyclerView() {
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Binds name and URL per row; rows whose position is in mTranscodePosList get a separate
        // title and URL color.
        mAdapter = new BaseQuickAdapter<TransCodeBookEntity, BaseViewHolder>(R.layout.adapter_transcode_item, mSubLists) {
            @Override
            protected void convert(BaseViewHolder helper, TransCodeBookEntity item) {
                helper.setText(R.id.tv_title, item.getName())
                        .setText(R.id.tv_desc, item.getUrl());
                helper.setTextColor(R.id.tv_desc, mTranscodePosList.contains(helper.getAdapterPosition()) ? Color.parseColor("#FFA8ADB4") : Color.parseColor("#B7BCC1"));
                helper.setTextColor(R.id.tv_title, mTranscodePosList.contains(helper.getAdapterPosition()) ? Color.parseColor("#FFA8ADB4") : Color.parseColor("#0F1F33"));
            }
        };
        mAdapter.openLoadAnimation(3);
        mRvList.setAdapter(mAdapter);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_white_12dp, null));
        mRvList.addItemDecoration(divider);
        // Shows the loading dialog, preloads the book by URL, then either records history and
        // opens it, or shows the failure dialog. Either way the row is marked as tapped.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            isCancelLoading = false;
            TransCodeBookEntity item = mAdapter.getItem(position);
            if (item == null) return;
            TrackUtils.trackSearchResultClick(item.getSource());
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
            //sdk转码
            ReadNovelSdk.INSTANCE.proLoadTransCodeBook(item.getUrl(), new ReadNovelPreLoadCallBack() {
                @Override
                public void success() {
                    // No host activity means the fragment is detached, so the result is dropped.
                    if (getActivity() == null) return;//页面已销毁
                    if (isCancelLoading) return;
                    TranCodeHistoryEntity historyEntity = new TranCodeHistoryEntity();
                    historyEntity.setBookName(item.getName());
                    historyEntity.setCatalogUrl(item.getUrl());
                    historyEntity.setUrl(item.getUrl());
                    historyEntity.setDate(DateUtils.formatTime());
                    repository.addTransCodeHistoryEntity(historyEntity);
                    // A dialog dismissed during loading counts as a break: the history entry is
                    // kept, but the book is not opened.
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        ReadNovelSdk.INSTANCE.openTransCodeBook(getActivity(), item.getUrl());
                        TrackUtils.trackSearchClickTranscodeSuccess(item.getSource());
                    } else {//加载过程中取消了加载框
                        TrackUtils.trackSearchClickTranscodeBreak(item.getSource());
                    }
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    // The position is the one captured at click time, so a search that clears and
                    // refills the list in between can mark a different row.
                    mTranscodePosList.add(position);
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void error() {
                    if (getActivity() == null) return;//页面已销毁
                    //加载失败
                    if (mFailDialog == null) {
                        mFailDialog = new TransCodeFailedDialog(getActivity());
                        mFailDialog.setOnClickDisagreeListener(new TransCodeFailedDialog.OnClickDisagreeListener() {
                            @Override
                            public void retrySearch() {
                                EventBus.getDefault().post(new SearchShowHistoryEvent());
                            }

                            @Override
                            public void retryTransCode() {

                            }
                        });
                    }
                    // Only retrySearch posts an event, asking the search screen to show history
                    // again.
                    mFailDialog.show();
                    TrackUtils.trackSearchClickTranscodeFailed(item.getSource());
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    mTranscodePosList.add(position);
                    mAdapter.notifyDataSetChanged();
                }
            });
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before unbinding, so a callback that arrives later stops at the isDestroy checks
        // instead of using cleared views.
        isDestroy = true;
        EventBus.getDefault().unregister(this);
        if (unbinder != null) unbinder.unbind();
    }

    //==============================================================================================
    //
    // 视图状态管理
    //
    //==============================================================================================

    /**
     * 状态切换
     */

    public void setState(@LoadingState int newState) {
        // Calls made after onDestroyView change neither the views nor the state fields.
        if (isDestroy) return;
        this.mCurrentState = newState;
        switch (mCurrentState) {
            case State.STATE_START_LOADING://点击转码;
                initUIState();
                showLoadView();
                break;
            case State.STATE_SHOW_CONTENT_NORMAL://中断缩放，加载完成，接收加载更多
                checkUIState();
                showContentNormalView();
                break;
            case State.STATE_SHOW_CONTENT_SHRINK:
                showContentShrinkView();
                break;
            case State.STATE_SHOW_NO_CONTENT_VIEW:
                showContentNullView();
                break;
            default:
                // Unknown values return here, before oldState is updated.
                return;
        }
        // Every handled state, SHRINK included, is stored as oldState; the expand paths convert
        // SHRINK back to NORMAL.
        if (oldState != mCurrentState) {
            oldState = mCurrentState;
        }
    }

    /**
     * 初始化ui
     */
    private void initUIState() {
        isExpand = true;
        // Drops any kept collapse offset so the loading view appears in the panel's normal place.
        mClRoot.clearAnimation();
        gesturesView.setExpand(true);
        changeDark(true);
    }

    /**
     * 检查ui状态
     */
    private void checkUIState() {
        // Applies the dim only when the panel is expanded, so batches arriving while it is
        // collapsed leave it clear.
        changeDark(isExpand);
    }

    /**
     * 展示加载视图
     */
    private void showLoadView() {
        mLlLoadingView.setVisibility(View.VISIBLE);
        mLlBottomLoading.setVisibility(View.GONE);
        mFlContent.setVisibility(View.GONE);
        mLlContentNullView.setVisibility(View.GONE);
    }

    /**
     * 展示正常的recyclerView列表
     */
    private void showContentNormalView() {
        mLlLoadingView.setVisibility(View.GONE);
        // The bottom loading row stays visible under the list while batches are still arriving.
        if (isLoadingSpider) {
            mLlBottomLoading.setVisibility(View.VISIBLE);
        } else {
            mLlBottomLoading.setVisibility(View.GONE);
        }
        mFlContent.setVisibility(View.VISIBLE);
        mLlContentNullView.setVisibility(View.GONE);
        // Sets the height on the existing layout params; it is applied on the view's next layout
        // pass.
        mRvList.getLayoutParams().height = maxRvHeight;
    }


    //只保留标题
    private void showContentShrinkView() {
        // Hides every body view so only the header row remains.
        mLlLoadingView.setVisibility(View.GONE);
        mLlBottomLoading.setVisibility(View.GONE);
        mFlContent.setVisibility(View.GONE);
        mLlContentNullView.setVisibility(View.GONE);
    }

    /**
     * 展示空数据视图
     */
    private void showContentNullView() {
        mLlContentNullView.setVisibility(View.VISIBLE);
        mLlLoadingView.setVisibility(View.GONE);
        mLlBottomLoading.setVisibility(View.GONE);
        mFlContent.setVisibility(View.GONE);
    }

    void onDialogShrinkOrExpand() {
        if (isExpand) {//执行收缩动画
            // The root height is saved before the slide, and the drag range is set to that height
            // minus the fixed top strip.
            mFlContentHeight = mClRoot.getHeight();
            gesturesView.setContentHeight(mFlContentHeight - getTopRectHeight());
            // With a 1400 px root on a 1080 px wide screen, the offset is 1400 − 195 = 1205 px,
            // leaving the 195 px strip in view.
            float offsetY = mFlContentHeight - (int) (ScreenUtils.getScreenWidth(getContext()) / 375f * 68);
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, offsetY);
            // Keeps the panel at its end offset after the animation; clearAnimation in
            // preShowTouch and initUIState removes it.
            translateAnimation.setFillAfter(true);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The SHRINK state is applied only once the slide has finished, so the content
                    // stays visible while it moves.
                    setState(State.STATE_SHOW_CONTENT_SHRINK);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            translateAnimation.setDuration(500);
            mClRoot.startAnimation(translateAnimation);
            // Flags flip as the animation starts, so another touch during the slide takes the
            // restore branch.
            isExpand = false;
            gesturesView.setExpand(false);
            changeDark(false);
        } else {//执行恢复动画
            // Starts from the saved height minus the current one, so the panel rises from that
            // difference back to zero offset.
            float offsetY = mFlContentHeight - mClRoot.getHeight();
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, offsetY, 0.0f);
            // Restoring SHRINK would keep the body hidden, so NORMAL is used, or the empty view
            // when loading ended with no results.
            if (oldState == State.STATE_SHOW_CONTENT_SHRINK) {
                oldState = State.STATE_SHOW_CONTENT_NORMAL;
            }
            mFlContent.setVisibility(View.VISIBLE);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    changeDark(true);
                    if (!isLoadingSpider && mOriginalList.size() == 0) {
                        setState(State.STATE_SHOW_NO_CONTENT_VIEW);
                    } else {
                        setState(oldState);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            translateAnimation.setDuration(500);
            mClRoot.startAnimation(translateAnimation);
            isExpand = true;
            gesturesView.setExpand(true);
        }
    }

    /**
     * Closing goes through the host, which must be a SearchActivity; requireNonNull throws if the
     * fragment is detached.
     */
    @OnClick(R.id.tv_ok)
    void onClick() {
        ((SearchActivity) Objects.requireNonNull(getActivity())).hideTransCodeDialog();
    }

    //==============================================================================================
    //
    // 显示/隐藏 逻辑
    //
    //==============================================================================================

    public void show(FragmentManager manager, int containerViewId) {
        // Restores the dim to match the panel's expand state before the fragment becomes visible.
        if (isExpand) {
            changeDark(true);
        } else {
            changeDark(false);
        }
        manager.beginTransaction().show(this).commit();
    }

    public void hide(FragmentManager manager) {
        FragmentTransaction transaction = manager.beginTransaction();
        // Hides through a committed transaction; the view and its data are kept.
        transaction.hide(this);
        transaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebVisibleEvent(WebSearchVisibleEvent event) {
        // The previous keyword is saved before the new one is taken, so getSpiderContentByNew can
        // detect a repeat search.
        mOldKeyword = mKeyword;
        mKeyword = event.getKeyword();

        getSpiderContentByNew(mKeyword);
    }

    /**
     * 获取可固定显示内容高度
     *
     * @return topRectHeight
     */
    private int getTopRectHeight() {
        // Same ratio as the collapse offset: screen width / 375 × 68, e.g. 1080 / 375 × 68 =
        // 195.84, truncated to 195.
        if (topRectHeight == 0)
            topRectHeight = (int) (ScreenUtils.getScreenWidth(App.getAppContext()) / 375f * 68);
        return topRectHeight;
    }
}
