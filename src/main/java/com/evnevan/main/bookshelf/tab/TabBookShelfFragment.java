/*
 * Runs the bookshelf tab: a three-column grid of the user's books, a notice banner, search, and an
 * edit mode for selecting, deleting and renaming books. Loading goes through
 * TabBookShelfPresenter, and the list comes back through refreshBookLists or showMoreBookLists,
 * which fill the adapter and copy the list to GlobalDataRecording. showEditState switches between
 * browsing and editing, and showDeleteNum keeps the selection count that controls renaming.
 * EventBus is registered in initView and unregistered in onDestroyView, and its events reload the
 * list or toggle edit mode. Opening a book sets isFromReader, which the next onResume uses once to
 * decide whether to show an invite hint dialog.
 */
package com.evnevan.main.bookshelf.tab;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.widget.ReadNovelPreLoadCallBack;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevan.MaJiaActivity;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.global.GlobalDataRecording;
import com.evnevan.main.bookshelf.adapter.BookShelfAdapter;
import com.evnevan.main.bookshelf.data.bean.BookShelfItem;
import com.evnevan.main.bookshelf.search.SearchActivity;
import com.evnevan.main.mine.data.bean.LetterDetailsBean;
import com.evnevan.main.mine.data.bean.LetterShowBean;
import com.evnevan.main.mine.letter.LetterDetailsActivity;
import com.evnevan.support.config.Config;
import com.evnevan.support.config.SpConfig;
import com.evnevan.support.control.AdController;
import com.evnevan.support.event.BottomTabLayoutShowHideEvent;
import com.evnevan.support.event.EventGoRecommendTab;
import com.evnevan.support.event.LoginSuccessEvent;
import com.evnevan.support.event.LogoutEvent;
import com.evnevan.support.event.UpdateBookEditEvent;
import com.evnevan.support.event.UpdateBookShelfListEvent;
import com.evnevan.support.event.UpdateBookTransCodeEvent;
import com.evnevan.support.widget.dialog.EditBookNameDialog;
import com.evnevan.support.widget.dialog.InvitedHintDialog;
import com.evnevan.support.widget.dialog.TransCodeOpenUrlDialog;
import com.evnevan.support.widget.itemdecoration.DividerGridSpacingItemDecoration;
import com.brisafen.base.BaseTabFragment;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.utils.PackageUtil;
import com.brisafen.support.utils.SPUtil;
import com.brisafen.support.utils.StringUtil;
import com.brisafen.support.utils.ToastUtil;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabBookShelfFragment extends BaseTabFragment<TabBookShelfContract.View, TabBookShelfPresenter>
        implements TabBookShelfContract.View {

    @BindView(R.id.mRvBookList)
    RecyclerView mRvBookList;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.net_error_layout)
    View mNetError;
    @BindView(R.id.mTvDelete)
    TextView mTvDelete;
    @BindView(R.id.ll_bottom)
    ViewGroup mLlBottom;
    @BindView(R.id.layout_edit_header)
    View mLayoutEditHeader;
    @BindView(R.id.layout_shelf_header)
    View mLayoutShelfHeader;
    @BindView(R.id.iv_edit_name)
    ImageView mIvEditName;
    @BindView(R.id.tv_edit_book_name)
    TextView mTvEditName;

    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.ll_banner)
    ImageView ivBanner;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.ic_sj_tz)
    ImageView ivIcon;
    /**
     * Notice stored by showLetterShowInfo and read on tap by goLetterDetails; it stays null until
     * a notice passes that method's checks.
     */
    private LetterShowBean letterShowBean;

    /**
     * Set only by showEditState, mirroring the adapter's editing flag; item clicks and long
     * presses branch on it.
     */
    private boolean mIsEditing;
    /**
     * 调用初始化接口成功
     */
    private boolean isSuccessInit;
    /**
     * Created in initRecyclerView, which initView calls; every method that uses it assumes
     * initView has already run.
     */
    private BookShelfAdapter mAdapter;
    /**
     * Created lazily on the first rename and then reused; setId rebinds it to the currently
     * selected book each time.
     */
    private EditBookNameDialog editBookNameDialog;

    /**
     * 会话通知
     */
    @OnClick(R.id.ll_message)
    void goLetterDetails() {
        // Does nothing until a notice has been stored. "img" notices open their web link, and
        // other notices open the letter screen unless their id is -1.
        if (letterShowBean != null) {
            if ("img".equals(letterShowBean.getShowType())) {
                jumpTo(letterShowBean.getWeb());
            } else {
                if (letterShowBean.getId() != -1) {
                    LetterDetailsActivity.start(getContext(), letterShowBean.getId());
                }
            }
        }
    }


    /**
     * 设置
     */
    @OnClick(R.id.hint_go_setting)
    void goSetting() {
        // Opens the system Settings screen from the network error hint.
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    /**
     * 完成编辑
     */
    @OnClick(R.id.mTvFinish)
    void onFinishedEditing() {
        showEditState(false);
    }

    @OnClick(R.id.tv_all_select)
    void onAllSelect() {
        // The presenter changes the selection flags on the items, so the whole grid is redrawn to
        // show the new selection.
        mPresenter.onAllSelect();
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.mTvDelete)
    void onDelete() {
        // The presenter does the deletion, and the fragment redraws when deleteBookSuccess is
        // called.
        mPresenter.onDeleteSelect(false);
    }

    @OnClick(R.id.iv_edit)
    void onEdit() {
        showEditState(true);
    }

    @OnClick(R.id.layout_search)
    void onSearch() {
        SearchActivity.start(getActivity(), "", "shelf");
    }

    @OnClick(R.id.layout_edit_book_name)
    void onEditBookName() {
        // Renaming is allowed only when showDeleteNum last reported exactly one selected book. The
        // loop finds that book, so the dialog opens once, bound to its id.
        if (mAdapter != null && selectCount == 1) {
            for (BookShelfItem.ListBean listBean : mAdapter.getData()) {
                if (listBean.isSelected()) {
                    if (editBookNameDialog == null) {
                        editBookNameDialog = new EditBookNameDialog(getActivity(), listBean.getId());
                    }
                    editBookNameDialog.setId(listBean.getId());
                    editBookNameDialog.show();
                }
            }
        }
    }

    /**
     * Left empty because this screen does not use this view callback.
     */
    @Override
    public void loadHotWordSuc(String hotWord) {

    }

    /**
     * Left empty because this screen does not use this view callback.
     */
    @Override
    public void showLetterDetail(LetterDetailsBean letterDetailsBean) {

    }

    @Override
    public void showLetterShowInfo(LetterShowBean letterShowBean) {
        // When the Config check fails, the method returns before the bean is stored, so tapping
        // the banner later does nothing.
        if (!Config.checkShowLastShowMessageTime()) {
            return;
        }
        // The callback can arrive after the fragment has been detached, and both the views and
        // Glide need a context.
        if (getContext() == null) {
            return;
        }
        this.letterShowBean = letterShowBean;
        String intro = letterShowBean.getIntro();
        // The banner row is made visible only when there is intro text. Marking the text selected
        // is what Android needs for a marquee TextView to scroll.
        if (intro != null) {
            tvMessage.setText(intro);
            tvMessage.setSelected(true);
            llMessage.setVisibility(View.VISIBLE);
        }
        // An "img" notice shows only the banner image and hides the text and icon; any other type
        // shows the text and icon and hides the image.
        if ("img".equals(letterShowBean.getShowType())) {
            Glide.with(getActivity()).load(letterShowBean.getImgUrl()).into(ivBanner);
            ivBanner.setVisibility(View.VISIBLE);
            tvMessage.setVisibility(View.GONE);
            ivIcon.setVisibility(View.GONE);
        } else {
            ivBanner.setVisibility(View.GONE);
            tvMessage.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The single switch between browsing and editing. Pull-to-refresh is off while editing, so a
     * reload cannot replace the list under a selection. The presenter clears the selection before
     * the adapter is redrawn, so old checkmarks disappear.
     */
    private void showEditState(boolean isEdit) {
        if (isEdit) {
            mSmartRefreshLayout.setEnableRefresh(false);
        } else {
            mSmartRefreshLayout.setEnableRefresh(true);
        }
        mLayoutEditHeader.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE, so the shelf header keeps its layout space while hidden.
        mLayoutShelfHeader.setVisibility(isEdit ? View.INVISIBLE : View.VISIBLE);
        mPresenter.clearSelectState();
        mAdapter.setEditing(isEdit);
        mAdapter.notifyDataSetChanged();
        mIsEditing = isEdit;
        // Asks the bottom tab bar to hide while editing, and the edit bar below takes its place.
        EventBus.getDefault().post(new BottomTabLayoutShowHideEvent(!isEdit));
        mLlBottom.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    /**
     * Last selected count pushed through showDeleteNum; onEditBookName reads it.
     */
    private int selectCount;

    @Override
    public void showDeleteNum(int num) {
        // Returns before any views are touched when ButterKnife has not bound them.
        if (mTvDelete == null) {
            return;
        }
        selectCount = num;
        mTvDelete.setText(StringUtil.format(R.string.format_history_delete_num, num));
        if (getActivity() == null) {
            return;
        }
        // The rename entry is drawn dark only for exactly one selection; counts of 0 or 2 draw it
        // greyed, matching the check in onEditBookName.
        if (num == 1) {
            mTvEditName.setTextColor(ContextCompat.getColor(getActivity(), R.color.color222329));
            mIvEditName.setImageResource(R.mipmap.iv_edit_name);
            mIvEditName.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color222329));
        } else {
            mTvEditName.setTextColor(ContextCompat.getColor(getActivity(), R.color.color202124_op40));
            mIvEditName.setImageResource(R.mipmap.iv_edit_name);
            mIvEditName.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color909194));
        }
    }

    @Override
    public void deleteBookSuccess() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshBookLists() {
        refreshBookList();
    }

    @Override
    protected int getContentView() {
        return R.layout.frg_book_shelf;
    }

    /**
     * SharedPreferences key set to true just before a regular book is opened from the shelf.
     */
    public static final String CLICK_TO_READ = "CLICK_TO_READ";
    /**
     * Set whenever a book is opened from this screen; checkShowHintDialog reads it on the next
     * resume and clears it.
     */
    private boolean isFromReader = false;

    @Override
    protected void initView() {
        super.initView();
        // Paired with the unregister in onDestroyView, so subscriptions follow the view's
        // lifetime.
        EventBus.getDefault().register(this);
        // Created once per view. The URL the user enters in this dialog is passed to
        // startTranCode.
        transCodeOpenUrlDialog = new TransCodeOpenUrlDialog(getActivity());
        transCodeOpenUrlDialog.setOnClickDisagreeListener(new TransCodeOpenUrlDialog.OnClickOpenUrlListener() {
            @Override
            public void openUrl(String openUrl) {
                startTranCode(openUrl);
            }
        });
        initRecyclerView();
        initSmartRefreshLayout();
    }

    /**
     * The loading indicator is shown first, and the error callback and the catch block both
     * dismiss it. On success the reader opens, the URL dialog closes, and isFromReader is set,
     * unless the activity is already gone.
     */
    private void startTranCode(String catalogUrl) {
        showLoading();
        try {
            ReadNovelSdk.INSTANCE.proLoadTransCodeBook(catalogUrl, new ReadNovelPreLoadCallBack() {
                @Override
                public void success() {
                    if (getActivity() == null) {
                        return;
                    }
                    dismissLoading();
                    ReadNovelSdk.INSTANCE.openTransCodeBook(getActivity(), catalogUrl);
                    if (transCodeOpenUrlDialog != null) {
                        transCodeOpenUrlDialog.dismiss();
                    }
                    isFromReader = true;
                }

                @Override
                public void error() {
                    ToastUtil.show("进入阅读模式失败");
                    dismissLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("进入阅读模式失败");
            dismissLoading();
        }
    }

    private void initSmartRefreshLayout() {
        // Refresh and load-more go to the presenter, and results come back through
        // refreshBookLists and showMoreBookLists.
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }
        });
    }

    private void initRecyclerView() {
        // Three columns per row.
        mRvBookList.setLayoutManager(new GridLayoutManager(activity, 3));
        DividerGridSpacingItemDecoration itemDecoration = new DividerGridSpacingItemDecoration(
                getContext(), R.drawable.divider_h_white_27dp, R.drawable.divider_v_white_1dp);
        mRvBookList.addItemDecoration(itemDecoration);
        ((SimpleItemAnimator) mRvBookList.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new BookShelfAdapter();
        // bindToRecyclerView gives the BaseQuickAdapter its RecyclerView reference, which its
        // empty-view handling uses.
        mAdapter.bindToRecyclerView(mRvBookList);
        mRvBookList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            BookShelfItem.ListBean listBean = mAdapter.getItem(position);
            FragmentActivity activity = getActivity();
            // getItem can return null for a position with no data item, and the fragment may
            // already be detached.
            if (listBean == null || activity == null) {
                return;
            }
            // In edit mode a tap only toggles selection and refreshes the count from the
            // presenter; no book opens.
            if (mIsEditing) {
                listBean.setSelected(!listBean.isSelected());
                mAdapter.notifyItemChanged(position);
                showDeleteNum(mPresenter.getDeleteNum());
                return;
            }
            boolean isTransCodeBook = listBean.isTransCodeBook();
            TransCodeBookShelfEntity book = listBean.getEntity();
            // Local imports open by file path and return early, with no tracking and no
            // isFromReader. Trans-code books open by catalog URL, and other books open by bookId
            // with their cover. With a null entity nothing opens, but the click is still tracked
            // and isFromReader is set.
            if (book != null) {
                if (listBean.isLocalBook()) {
                    ReadNovelSdk.INSTANCE.getInstance()
                            .openLocalImportBook(activity, book.getLocalPath(), 0);
                    return;
                } else {
                    if (isTransCodeBook) {
                        ReadNovelSdk.INSTANCE.openTransCodeBook(this.activity, book.getCatalogUrl());
                    } else {
                        SPUtil.putBoolean(CLICK_TO_READ, true);
                        ReadNovelSdk.INSTANCE.getInstance()
                                .withBookCover(listBean.getCover()).openBook(activity, listBean.getBookId(), 0, true);
                    }
                }
            }
            String bookName = listBean.getName();
            // Anonymous HashMap subclass with an initializer block, sized for its two keys. "type"
            // labels the book as trans-code or regular.
            TrackHelper.track(this.activity, "event_book_shelf_book_click", new HashMap<String, Object>(2) {{
                put("bookName", bookName);
                put("type", isTransCodeBook ? "转码" : "正版");
            }});
            isFromReader = true;
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The first long press enters edit mode and consumes the event. While editing it
                // returns false, so the press is not consumed.
                if (!mIsEditing) {
                    showEditState(true);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Requests the book list and the notice. visibleLoadData calls this again until a list has
        // been delivered.
        mPresenter.loadBookListsByDialog();
        mPresenter.loadLetterShowInfo();
    }

    @Override
    protected TabBookShelfPresenter createPresenter() {
        return new TabBookShelfPresenter();
    }

    @Override
    public void refreshBookLists(List<BookShelfItem.ListBean> data) {
        // Set first, so later visibleLoadData calls skip reloading.
        isSuccessInit = true;
        mAdapter.setNewData(data);
        // The first argument is 0 here and 1 in showMoreBookLists, matching refresh and load-more.
        // An empty list is passed as the third flag.
        mSmartRefreshLayout.finish(0, true, data.isEmpty());
        checkEmptyView();
        // A new list replaces any selection, so the delete label resets to zero.
        mTvDelete.setText(StringUtil.format(R.string.format_history_delete_num, 0));
        // With an empty shelf both gestures are turned off. showEditState(false) turns refresh
        // back on.
        if (data.isEmpty()) {
            mSmartRefreshLayout.setEnableRefresh(false);
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
        // The presenter receives the adapter and the new page. The whole adapter list is then
        // published globally.
        mPresenter.loadUpdateData(mAdapter, data);
        GlobalDataRecording.INSTANCE.changeBookList(mAdapter.getData());
    }

    private void checkEmptyView() {
        // Zero empty views means none has been installed yet, so the layout is inflated and wired
        // once rather than on every load.
        if (mAdapter.getEmptyViewCount() == 0) {
            mAdapter.setEmptyView(R.layout.empty_shelf);
            // Leaves edit mode, then posts EventGoRecommendTab so another tab can be shown.
            mAdapter.getEmptyView().findViewById(R.id.tv_go_to_shelf).setOnClickListener(v -> {
                showEditState(false);
                EventBus.getDefault().post(new EventGoRecommendTab());
            });
            ((TextView) mAdapter.getEmptyView().findViewById(R.id.tvContent)).setText("书架中没有任何书籍!去书城添加吧");
            ((TextView) mAdapter.getEmptyView().findViewById(R.id.tv_go_to_shelf)).setText("去书城");
        }
    }

    @Override
    public void showMoreBookLists(List<BookShelfItem.ListBean> data) {
        // Appends the page. GlobalDataRecording receives the whole accumulated list, not just the
        // new items.
        mAdapter.addData(data);
        mSmartRefreshLayout.finish(1, true, data.isEmpty());
        checkEmptyView();
        mPresenter.loadUpdateData(mAdapter, data);
        GlobalDataRecording.INSTANCE.changeBookList(mAdapter.getData());
    }

    @Override
    protected View setNetErrorView() {
        return mNetError;
    }

    @Override
    protected void visibleLoadData() {
        // Becoming visible reloads only until the first list has arrived.
        if (!isSuccessInit) {
            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateBookTransCodeEvent(UpdateBookTransCodeEvent event) {
        // A trans-code event opens the URL dialog created in initView.
        if (transCodeOpenUrlDialog != null) {
            transCodeOpenUrlDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateBookEditEvent(UpdateBookEditEvent event) {
        // Toggles between edit and browse mode.
        showEditState(!mIsEditing);
        TrackHelper.track(activity, "event_book_shelf_delete_book_click");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateBookShelfListEvent(UpdateBookShelfListEvent event) {
        // A shelf update, logout and login all lead to the same full reload.
        refreshBookList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        refreshBookList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginSuccessEvent event) {
        refreshBookList();
    }

    private void refreshBookList() {
        // Keep resetConfig before loadBookLists so the presenter is reset before the new load.
        mPresenter.resetConfig();
        mPresenter.loadBookLists();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkShowHintDialog();
    }

    private TransCodeOpenUrlDialog transCodeOpenUrlDialog;

    private void checkShowHintDialog() {
        // The hint is considered only when AdController reports "tab".
        String shareIsShowTab = AdController.getInstance().getShareIsShowTab();
        if (!"tab".equals(shareIsShowTab)) {
            return;
        }
        // The flag is cleared before the time checks, so each book opening gives one chance; a
        // resume that fails the checks does not retry.
        if (!isFromReader) {
            return;
        } else {
            isFromReader = false;
        }
        long firstInstallTime = PackageUtil.getFirstInstallTime(getContext());
        boolean isShow = SPUtil.getBoolean(SpConfig.INSTANCE.getKEY_IS_SHOW_INVITED_HINT(), false);
        // 1000*60*60*48 = 172,800,000 ms, or 48 hours, which still fits in an int. Example: an app
        // installed 50 hours ago has 180,000,000 ms elapsed, which is greater, so the dialog shows
        // if it has not been shown before.
        if (System.currentTimeMillis() - firstInstallTime > (1000 * 60 * 60 * 48) && !isShow) {
            new InvitedHintDialog(Objects.requireNonNull(getContext())).setOnConfirmListener(() -> {
                // The confirm action switches the main activity with "changePage" and 2, then
                // tracks the click. It returns null because the listener expects a returned value.
                MaJiaActivity.startActivityWithAction(getContext(), "changePage", 2);
                TrackHelper.track(requireContext(), "Share_popups");
                return null;
            }).show();
            // Stored right after showing, so the dialog appears at most once.
            SPUtil.putBoolean(SpConfig.INSTANCE.getKEY_IS_SHOW_INVITED_HINT(), true);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base class tears the view down, so no event reaches views that
        // are already unbound.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public boolean isAddStatusBarHeightPaddingToRootView() {
        // Returning true asks the base fragment to pad the root view by the status bar height.
        return true;
    }
}
