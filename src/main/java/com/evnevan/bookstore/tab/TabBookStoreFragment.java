/*
 * Runs the bookstore tab: a bottom-sheet list of store sections, a four-column quick-entry menu,
 * two search boxes and a first-run privacy prompt. loadData asks the presenter for banner,
 * quick-entry and section data, and the answers come back through the View callbacks.
 * visibleLoadData repeats that request until showPageView records a first successful load. Stored
 * flags decide whether the privacy dialog and the search guide appear. Each time the tab becomes
 * visible, it logs an event, fetches a hot search word and may schedule the guide.
 */
package com.evnevan.bookstore.tab;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.evnevan.R;
import com.evnevan.bookstore.adapter.BookStoreAdapter;
import com.evnevan.bookstore.adapter.BookStoreMenuAdapter;
import com.evnevan.bookstore.data.bean.BookStoreMainBean;
import com.evnevan.bookstore.data.bean.FastEntryBean;
import com.evnevan.main.bookshelf.search.SearchActivity;
import com.evnevan.support.config.Config;
import com.evnevan.support.manager.BannerGlideImageLoader;
import com.evnevan.support.manager.GuideViewManger;
import com.evnevan.support.widget.dialog.PrivacyDialog;
import com.evnevan.support.widget.dialog.transcode.HintPrivacyDialog;
import com.brisafen.base.BaseTabFragment;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.utils.DensityUtil;
import com.brisafen.support.utils.ImmersionUtils;
import com.brisafen.support.utils.SPUtil;
import com.brisafen.support.widget.ImageTextView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class TabBookStoreFragment extends BaseTabFragment<TabBookStoreContract.View, TabBookStorePresenter> implements TabBookStoreContract.View {

    @BindView(R.id.ll_bottom_sheet_top)
    ViewGroup mLlBottomSheetTop;

    @BindView(R.id.ll_behavior)
    LinearLayout mLlBehavior;

    @BindView(R.id.net_error_layout)
    View mNetErrorView;

    @BindView(R.id.mItvSearch)
    ImageTextView mItvSearch;

    @BindView(R.id.mItvSearchV2)
    ImageTextView mItvSearchV2;

    @BindView(R.id.mRvBookStore)
    RecyclerView mRvBookStore;

    @BindView(R.id.mRvTopMenuItem)
    RecyclerView mRvMenuItem;

    /**
     * Only showPageView sets this. While it is false, every visibleLoadData call requests all
     * three data sets again.
     */
    private boolean isSuccessInit;

    /**
     * Given to the adapter when it is created; later data replaces the adapter's contents through
     * setNewData.
     */
    private List<BookStoreMainBean> mBookLists;
    private BookStoreAdapter mBookStoreAdapter;

    private BookStoreMenuAdapter mBookStoreMenuAdapter;
    private BottomSheetBehavior<LinearLayout> mBehavior;
    private PrivacyDialog privacyDialog;
    private HintPrivacyDialog hintDialog;
    /**
     * Both this field and isShowTip are flipped by the hint dialog's agree. After that, a disagree
     * on the privacy dialog closes the activity instead of showing the hint again.
     */
    private boolean isCanFinish;
    private boolean isShowTip = true;

    @Override
    protected View setNetErrorView() {
        return mNetErrorView;
    }

    @Override
    protected void visibleLoadData() {
        if (!isSuccessInit) {
            loadData();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        guideViewManger = new GuideViewManger(activity);
        addViewTopMargin();
        initBookStoreRv();
        // Privacy status is requested only while "isShowPrivacy" is unset. The answer arrives in
        // showNormalPrivacy, which stores the flag directly or once the user agrees.
        if (!SPUtil.getBoolean("isShowPrivacy")) {
            mPresenter.getPrivacy();
        }
    }

    /**
     * Both search boxes open search prefilled with mItvSearch's text, which loadHotWordSuc sets,
     * even when the tap came from mItvSearchV2.
     */
    @OnClick({R.id.mItvSearch, R.id.mItvSearchV2})
    void onSearch() {
        SearchActivity.start(activity,mItvSearch.getText().toString());
        TrackHelper.track(getActivity(), "event_book_store_search_click");
    }

    @OnClick(R.id.hint_go_setting)
    void goSetting() {
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    private void initBookStoreRv() {
        // The compact search box starts hidden. The sheet's onSlide callback later shows it and
        // sets its alpha.
        mItvSearch.setVisibility(View.GONE);
        mBookLists = new ArrayList<>();
        mRvBookStore.setLayoutManager(new LinearLayoutManager(activity));
        mBookStoreAdapter = new BookStoreAdapter(mBookLists);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.header_book_store, null);
        initHeaderView(inflate);
        mRvBookStore.setAdapter(mBookStoreAdapter);
    }

    private void initHeaderView(View inflate) {
        initMenuRv();
    }

    /**
     * Offsets the sheet's top container by 55dp plus the status bar height, and sets the collapsed
     * peek to 175dp plus the same height. For example, on a 2x screen with a status bar height of
     * 48, dip2px gives 110 and 350, so topMargin becomes 158 and peek 398.
     */
    private void addViewTopMargin() {
        int height = ImmersionUtils.getStatusBarHeight(activity);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLlBottomSheetTop.getLayoutParams();
        layoutParams.topMargin = DensityUtil.dip2px(getContext(), 55) + height;
        mBehavior = BottomSheetBehavior.from(mLlBehavior);
        mBehavior.setPeekHeight(DensityUtil.dip2px(getContext(), 175) + height);
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            // The offset is 0 at peek height and rises to 1 when the sheet is expanded. The box
            // fades in as the sheet rises and is GONE at exactly 0, so it takes no space there.
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                Log.d("boottmSheet", "slide00fest" + slideOffset);
                mItvSearch.setAlpha(slideOffset);
                if (slideOffset == 0) {
                    mItvSearch.setVisibility(View.GONE);
                } else {
                    mItvSearch.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Four columns. The adapter starts with no data until showFastEntry fills it. A tap passes the
     * entry's API URL to jumpTo and then logs a click event for that entry.
     */
    private void initMenuRv() {
        mRvMenuItem.setLayoutManager(new GridLayoutManager(activity, 4));
        mBookStoreMenuAdapter = new BookStoreMenuAdapter(null);
        mRvMenuItem.setAdapter(mBookStoreMenuAdapter);
        mBookStoreMenuAdapter.setOnItemClickListener(((adapter, view1, position) -> {
            FastEntryBean fastEntryBean = (FastEntryBean) adapter.getData().get(position);
            jumpTo(fastEntryBean.getApiUrl());
            menuClickBuriedPoint(fastEntryBean);
        }));
    }

    /**
     * Matches the URL by substring in this order and logs only the first match. An empty URL, or
     * one with none of the markers, logs nothing. Because "fl" is checked last, a URL that
     * contains both "phb" and "fl" counts as a leaderboard click.
     */
    private void menuClickBuriedPoint(FastEntryBean fastEntryBean) {
        String url = fastEntryBean.getApiUrl();
        if (TextUtils.isEmpty(url)){
            return;
        }else  if (url.contains("mrtj")){
            TrackHelper.track(getActivity(), "event_book_store_recommend_click");
        }else if (url.contains("wjjx")){
            TrackHelper.track(getActivity(), "event_book_store_finish_click");
        }else if (url.contains("phb")){
            TrackHelper.track(getActivity(), "event_book_store_leaderboard_click");
        }else if (url.contains("fl")){
            TrackHelper.track(getActivity(), "event_book_store_classify_click");
        }
    }

    private void initBanner(Banner mBanner) {
        //设置banner样式
        mBanner.setBannerStyle(0);
        //设置图片加载器
        mBanner.setImageLoader(new BannerGlideImageLoader());
        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(2500);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);

        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPresenter.selectBanner(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mBanner.setOnBannerListener(position -> {
            mPresenter.clickBanner(position);
            TrackHelper.track(getActivity(), "event_book_store_banner_click");
        });
    }


    /**
     * All three requests go out together, but only the section data's arrival in showPageView
     * marks the tab as loaded.
     */
    @Override
    protected void loadData() {
        mPresenter.loadBannerData();
        mPresenter.loadFastEntryData();
        mPresenter.loadTabStoreData();
    }

    @Override
    protected TabBookStorePresenter createPresenter() {
        return new TabBookStorePresenter();
    }

    @Override
    protected int getContentView() {
        return R.layout.frg_tab_bookstore;
    }

    @Override
    public void showBanner(List<String> url) {
    }

    @Override
    public void showPageView(List<BookStoreMainBean> beans) {
        // Set before the data swap so that visibleLoadData stops reloading once sections have
        // arrived.
        isSuccessInit = true;
        mBookStoreAdapter.setNewData(beans);
    }

    @Override
    public void showFastEntry(List<FastEntryBean> list) {
        mBookStoreMenuAdapter.setNewData(list);
    }

    /**
     * true shows the blocking privacy dialog. false records agreement at once, without any dialog:
     * it marks a new install, logs the agree event and stores "isShowPrivacy".
     */
    @Override
    public void showNormalPrivacy(boolean isNormal) {
        if (isNormal) {
            showNormal();
        } else {
            Config.setNewInstall();
            TrackHelper.track(getActivity(), "event_dialog_privacy_agree_count");
            SPUtil.putBoolean("isShowPrivacy", true);
        }
    }

    @Override
    public void loadHotWordSuc(String hotWord) {
        // Returns quietly while the bound view is null, since the word can arrive when no view is
        // bound.
        if (mItvSearch == null){
            return;
        }
        mItvSearch.setText(hotWord);

    }

    private void showUnNormal() {
        privacyDialog = new PrivacyDialog(getActivity());
        privacyDialog.setTouchOutSideCanceled(true);
        privacyDialog.setCanceled(true);
        if (!SPUtil.getBoolean("isAgree") && getActivity() != null && !privacyDialog.isShowing()) {
            privacyDialog.show();
            TrackHelper.track(getActivity(), "event_dialog_privacy_show_count");
        }
        privacyDialog.setOnClickDisagreeListener(new PrivacyDialog.OnClickDisagreeListener() {
            @Override
            public void agree() {
                Config.setNewInstall();
                TrackHelper.track(getActivity(), "event_dialog_privacy_agree_count");
                SPUtil.putBoolean("isShowPrivacy", true);
                SPUtil.putBoolean("isAgree", true);
            }

            @Override
            public void disagree() {
                SPUtil.putBoolean("isAgree", false);
                privacyDialog.dismiss();
            }
        });
    }

    /**
     * This dialog cannot be cancelled by back or by a tap outside it. Agreeing stores
     * "isShowPrivacy", so the presenter is not asked again. The first disagree shows the hint
     * dialog. Once the hint's agree has run, isShowTip is false and isCanFinish is true, so the
     * next disagree only logs the event and finishes the activity.
     */
    private void showNormal() {
        privacyDialog = new PrivacyDialog(getActivity());
        hintDialog = new HintPrivacyDialog(getActivity());
        privacyDialog.setTouchOutSideCanceled(false);
        privacyDialog.setCancelable(false);
        hintDialog.setOnClickDisagreeListener(new HintPrivacyDialog.OnClickListener() {
            @Override
            public void agree() {
                isCanFinish = true;
                isShowTip = false;
                hintDialog.dismiss();
            }
        });
        // Shown only while the flag is still unset and the dialog is not already on screen.
        if (!SPUtil.getBoolean("isShowPrivacy") && !privacyDialog.isShowing()) {
            privacyDialog.show();
            TrackHelper.track(getActivity(), "event_dialog_privacy_show_count");
        }
        privacyDialog.setOnClickDisagreeListener(new PrivacyDialog.OnClickDisagreeListener() {
            @Override
            public void agree() {
                Config.setNewInstall();
                TrackHelper.track(getActivity(), "event_dialog_privacy_agree_count");
                SPUtil.putBoolean("isShowPrivacy", true);
            }

            @Override
            public void disagree() {
                if (isShowTip) {
                    hintDialog.show();
                }
                TrackHelper.track(getActivity(), "event_dialog_privacy_disagree_count");
                if (isCanFinish) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public boolean isAddStatusBarHeightPaddingToRootView() {
        return true;
    }

    /**
     * Preference key that is checked before the search guide is scheduled; nothing in this class
     * sets it.
     */
    public static final String IS_SHOW_GUIDE = "isHaveGuide";
    private GuideViewManger guideViewManger;

    /**
     * Runs on every visibility change, but acts only when the tab becomes visible. If the guide
     * flag is unset, the guide is shown on mItvSearchV2 after 1500 ms.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            TrackHelper.track(getActivity(), "event_open_book_store");
            boolean aBoolean = SPUtil.getBoolean(IS_SHOW_GUIDE);
            if (!aBoolean) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        guideViewManger.showGuideView(mItvSearchV2);
                    }
                }, 1500);


            }
            // The presenter can still be null on an early call, so the hot word is requested only
            // once it exists.
            if (mPresenter != null){
                mPresenter.getHotWord();
            }
        }
    }

}
