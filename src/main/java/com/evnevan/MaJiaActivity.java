/*
 * Tabbed screen opened after the splash, hosting three or four tab fragments in a non-swiping view
 * pager that a bottom tab bar drives. onCreate binds views with ButterKnife before initView builds
 * mTabs, because the tab bar and pager fields must already be set. initData starts the
 * invite-binding request, and initView registers an install-trace listener whose parameters feed
 * inviteExchange; both requests end in bindSuccess. EventBus events switch tabs or start a local
 * book import behind a storage permission. Interstitial ads load through one shared strategy
 * object, and disposables, dialogs and the event registration are released in onDestroy.
 */
package com.evnevan;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.callback.LocalImportCallback;
import cn.dalletia.read.sdk.data.enties.Book;
import cn.net.shoot.sharetracesdk.AppData;
import cn.net.shoot.sharetracesdk.ShareTrace;
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener;
import cn.brisafen.adadapter_controller.interstitial.BaseInterstitialAdStrategy;
import cn.brisafen.adadapter_controller.support.AdManger;

import com.dalletia.app.updater.utils.AppUpdaterAction;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.belrivel.adsdk.support.base.IEcokInterstitialAd;
import com.evnevan.main.bookshelf.tab.TabBookShelfFragment;
import com.evnevan.main.classify.tab.TabClassifyFragment;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.share.fragment.ShareDetailFragment;
import com.evnevan.main.mine.tab.TabMineFragment;
import com.evnevan.main.share.BookBlindBoxActivity;
import com.evnevan.main.share.ShareFragment;
import com.evnevan.support.config.AdConfig;
import com.evnevan.support.config.Config;
import com.evnevan.support.config.SpConfig;
import com.evnevan.support.control.AdController;
import com.evnevan.support.event.EventGoRecommendTab;
import com.evnevan.support.event.EventLocalImport;
import com.evnevan.support.event.InviteesBindSuccessEvent;
import com.evnevan.support.widget.dialog.InvitedSuccessDialog;
import com.evnevan.util.AdBackgroundToFrontManager;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.utils.LogUtils;
import com.brisafen.support.utils.PermissionManager;
import com.brisafen.support.utils.ThemeUtil;
import com.brisafen.support.utils.ToastUtil;
import com.brisafen.support.widget.NoScrollViewPager;
import com.brisafen.support.widget.dialog.LoadingDialog;
import com.brisafen.support.widget.tab.BottomTab;
import com.brisafen.support.widget.tab.BottomTabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc: 主页
 */
public class MaJiaActivity extends AppCompatActivity implements AdBackgroundToFrontManager.InterstitialAdLoadListener {

    private static final String TAG = "MaJiaActivity";
    /**
     * 再按一次确认退出
     */
    private static final long DOUBLE_CHECK_FINISH = 1500L;

    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.mBottomTabLayout)
    BottomTabLayout mBottomTabLayout;

    /**
     * Time of the last back press that only warned. It starts at 0, so the first press always just
     * shows the toast.
     */
    private long preMillis;
    /**
     * Filled by initBottomTabLayout and read by the pager adapter and onNewIntent. Its order fixes
     * the tab indexes: 0 is the bookshelf, 1 the store, then the optional share tab, then mine.
     */
    private List<BottomTab<Fragment>> mTabs;
    /**
     * Shared by loadInterstitialAd and loadFullInterstitialAd. Whichever runs first creates it
     * with its own type argument and callback; later calls of either method only call loadAd on
     * it.
     */
    private BaseInterstitialAdStrategy mIntersAd;
    private LoadingDialog mLoadingDialog;
    private InvitedSuccessDialog invitedSuccessDialog;
    /**
     * Kept so onDestroy can dispose requests that are still running.
     */
    private Disposable mBindInviteDisposable;
    private Disposable mInviteExchangeDisposable;

    public static final String ACTION_CHANGE_PAGE = "changePage";
    public static final String CHANGE_PAGE_KEY = "changePageKey";

    private PermissionManager mPermissionManager;

    /**
     * Set in onCreate from the import registration; onEventLocalImport does nothing while it is
     * null.
     */
    private ActivityResultLauncher<String[]> localImportLauncher;

    /**
     * 使用action方式开启页面，可以跳转到某个tab
     */
    public static void startActivityWithAction(Context context, String action, int tabPage) {
        // The tab index travels as an int extra under CHANGE_PAGE_KEY. onNewIntent reads it only
        // when the action is ACTION_CHANGE_PAGE.
        Intent launchIntent = new Intent(context, MaJiaActivity.class);
        launchIntent.setAction(action);
        launchIntent.putExtra(CHANGE_PAGE_KEY, tabPage);
        ActivityUtils.startActivity(launchIntent);
    }

    protected int getContentViewId() {
        return R.layout.activity_ma_jia;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏透明沉侵
        ThemeUtil.setStatusBarTransparent(this, true, false);

        //注册事件
        EventBus.getDefault().register(this);

        // ButterKnife.bind must follow setContentView so the two view fields exist before initView
        // uses them.
        setContentView(getContentViewId());
        ButterKnife.bind(this);

        initData();
        initView();
        mPermissionManager = new PermissionManager(this);
        invitedSuccessDialog = new InvitedSuccessDialog(this);

        AppUpdaterAction.autoCheckUpdate();
        //加载插屏广告
        loadFullInterstitialAd();

        //本地书籍导入结果回调
        localImportLauncher = ReadNovelSdk.INSTANCE.getInstance().registerImport(this, new LocalImportCallback() {
            @Override
            public void onSuccess(Book book) {
                dismissLoading();
                ToastUtil.show("导入成功");
                // The book is added to the shelf only when the application object is App;
                // otherwise only the toast appears.
                if (getApplication() instanceof App) {
                    ((App) getApplication()).addToShelf(book);
                }
            }

            @Override
            public void onFailed(String error) {
                dismissLoading();
                ToastUtil.show("导入失败：" + error);
            }
        });

        setOperateListener();
    }

    /**
     * 自己通过接口绑定邀请人
     */
    private void bindInviteUser() {
        // Errors are ignored. Success here and success in inviteExchange both lead to bindSuccess.
        UserRepositoryFactory.newInstance().bindInvite(new RxObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                mBindInviteDisposable = d;
            }

            @Override
            protected void onSuccess(String data) {
                bindSuccess();
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void setOperateListener() {

        // Confirming the invite dialog opens BookBlindBoxActivity.
        invitedSuccessDialog.setOnConfirmListener(() -> {
            ActivityUtils.startActivity(this, BookBlindBoxActivity.class);
            return null;
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();
        if (ACTION_CHANGE_PAGE.equals(action)) {
            int changePage = intent.getIntExtra(CHANGE_PAGE_KEY, -1);
            // The default -1 and any index past the last tab are ignored. For example, 3 is
            // accepted only when the share tab makes four tabs.
            if (changePage >= 0 && changePage < mTabs.size()) {
                // The tab bar and the pager are both set so they show the same page.
                mBottomTabLayout.setSelected(changePage);
                mViewPager.setCurrentItem(changePage, false);
            }
        }
    }

    /**
     * 分享数据回调
     */
    private void initShareSdkListener() {
        // The install parameters are passed on as the invite code; errors are only logged.
        ShareTrace.getInstallTrace(new ShareTraceInstallListener() {
            @Override
            public void onInstall(AppData appData) {
                //拿到分享参数后兑换邀请码
                inviteExchange(appData.paramsData);
            }

            @Override
            public void onError(int error, String msg) {
                LogUtils.e(TAG, "Get install trace info error." + " code=" + error + ",msg=" + msg);
            }
        });
    }

    /**
     * 邀请码兑换
     *
     * @param inviteCode 邀请码
     */
    private void inviteExchange(String inviteCode) {
        // Null or empty codes skip the request, so no exchange runs for installs without
        // parameters.
        if (inviteCode == null || "".equals(inviteCode)) {
            return;
        }
        UserRepositoryFactory.newInstance().inviteCodeExchange(inviteCode, new RxObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                mInviteExchangeDisposable = d;
            }

            @Override
            protected void onSuccess(String data) {
                bindSuccess();
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void bindSuccess() {
        // Nothing happens unless the share-tab setting is "tab". Only then is the dialog shown,
        // the bound flag stored, InviteesBindSuccessEvent posted and the success tracked.
        if (!"tab".equals(AdController.getInstance().getShareIsShowTab())) {
            return;
        }
        invitedSuccessDialog.show();
        SPUtils.getInstance().put(SpConfig.INSTANCE.getKEY_IS_INVITED_BIND_SUCCESS(), true);
        EventBus.getDefault().post(new InviteesBindSuccessEvent());
        TrackHelper.track(this, "Share_success");
    }


    private void initData() {
        // 接口绑定
        bindInviteUser();
    }

    protected void initView() {
        initShareSdkListener();
        initBottomTabLayout();
        initViewPager();
    }

    private void initBottomTabLayout() {
        mTabs = new ArrayList<>();
        mTabs.add(new BottomTab<>(R.mipmap.tab_sj, R.mipmap.tab_sj_def, getString(R.string.tab_bookshelf), new TabBookShelfFragment()));
        mTabs.add(new BottomTab<>(R.mipmap.tab_store, R.mipmap.tab_store_def, getString(R.string.tab_bookstore), new TabClassifyFragment()));

        // The share tab is added only in "tab" mode and sits at index 2, which moves mine from
        // index 2 to 3. Page type "display" picks ShareFragment; any other value picks
        // ShareDetailFragment.
        if("tab".equals(AdController.getInstance().getShareIsShowTab())) {
            if("display".equals(AdController.getInstance().getSharePageType())) {
                mTabs.add(new BottomTab<>(R.mipmap.tab_share, R.mipmap.tab_share_def, getString(R.string.tab_share), new ShareFragment()));
            } else {
                mTabs.add(new BottomTab<>(R.mipmap.tab_share, R.mipmap.tab_share_def, getString(R.string.tab_share), new ShareDetailFragment()));
            }
        }

        mTabs.add(new BottomTab<>(R.mipmap.tab_mine, R.mipmap.tab_mine_def, getString(R.string.tab_mine), new TabMineFragment()));

        for (BottomTab<Fragment> tab : mTabs) {
            mBottomTabLayout.addTab(tab);
        }

        mBottomTabLayout.setSelected(0);
        // Tab taps drive the pager, and the pager cannot be swiped (see setNoScroll below), so the
        // tab bar is the only way to change pages.
        mBottomTabLayout.setOnItemSelectedListener((newIndex, oldIndex, newTab, oldTab) -> {
            mViewPager.setCurrentItem(newIndex);
            return true;
        });
    }

    private void initViewPager() {
        // With at most four tabs, keeping 3 pages alive on each side keeps every fragment loaded.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setNoScroll(true);
        // The adapter returns the fragment instances created in initBottomTabLayout, so mTabs must
        // be filled before it is set.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mTabs.get(position).getData();
            }

            @Override
            public int getCount() {
                return mTabs.size();
            }
        });

        //新用户
        if (Config.isNewInstall()) {
            // On a first install the store tab (index 1) is shown instead of the bookshelf. The
            // flag is then set, so later launches open on index 0.
            mBottomTabLayout.setSelected(1);
            mViewPager.setCurrentItem(1);
            //设置标志位
            Config.setNewInstall();
        }
    }

    /**
     * Runs on the main thread, as the tab and pager calls need. Index 1 is always the store tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRecommendTab(EventGoRecommendTab event) {
        mBottomTabLayout.setSelected(1);
        mViewPager.setCurrentItem(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLocalImport(EventLocalImport eli) {
        if (localImportLauncher != null) {
            // The storage permission is requested first, with a settings dialog offered. The
            // result callback shows the loading dialog and opens the import registered in
            // onCreate.
            mPermissionManager
                    .setIsShowSettingDialog(true)
                    .setDialogTitle(getString(R.string.dialog_permission_storage_title))
                    .setDialogMessage(getString(R.string.dialog_permission_storage_content))
                    .setResultCallback(() -> {
                        showLoading();
                        ReadNovelSdk.INSTANCE.getInstance()
                                .openImport(localImportLauncher);
                    }).requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: a press at time t warns and stores t. A press at t+1200 exits, while one at
        // t+2000 warns again and moves preMillis.
        if (currentTimeMillis - preMillis <= DOUBLE_CHECK_FINISH) {
            super.onBackPressed();
        } else {
            preMillis = currentTimeMillis;
            ToastUtil.show("再按一次退出APP");
        }
    }

    @Override
    protected void onDestroy() {
        //注销事件
        EventBus.getDefault().unregister(this);
        // Pending invite requests are disposed so their observers receive no further callbacks
        // after the activity is destroyed.
        if (mBindInviteDisposable != null && !mBindInviteDisposable.isDisposed()) {
            mBindInviteDisposable.dispose();
        }
        if (mInviteExchangeDisposable != null && !mInviteExchangeDisposable.isDisposed()) {
            mInviteExchangeDisposable.dispose();
        }
        dismissLoading();
        if (invitedSuccessDialog != null && invitedSuccessDialog.isShowing()) {
            invitedSuccessDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void loadInterstitialAd() {
        // When AdConfig.isCanLoadAd is false, no strategy is created and nothing is loaded.
        if (!AdConfig.isCanLoadAd()) {
            return;
        }

        if (mIntersAd == null) {
            mIntersAd = AdManger.getInterstitialAd(this, 0);
            mIntersAd.setAdLoadResultCallback(new BaseInterstitialAdStrategy.OnAdLoadResultCallback() {

                @Override
                public void onAdReady(IEcokInterstitialAd ad) {

                }

                @Override
                public void onAdReceive(IEcokInterstitialAd ad) {
                    TrackHelper.track(MaJiaActivity.this, "Ad_half_chaping_request_success");
                    // The ad may arrive after the activity is gone; in that case rendering is
                    // skipped.
                    if (!isDestroyed()) {
                        ad.render();
                    }
                }

                @Override
                public void onAdLoadFailed(String error) {

                }

                @Override
                public void onAdExpose(IEcokInterstitialAd ad) {
                    TrackHelper.track(MaJiaActivity.this, "Ad_half_chaping_show");
                }

                @Override
                public void onAdClick(IEcokInterstitialAd ad) {
                    TrackHelper.track(MaJiaActivity.this, "Ad_half_chaping_click");
                }

                @Override
                public void onAdClose(IEcokInterstitialAd ad) {

                }
            });
        }
        // The request is tracked on every call, even when the strategy already existed.
        TrackHelper.track(this, "Ad_half_chaping_request");
        mIntersAd.loadAd();
    }

    @Override
    public void loadFullInterstitialAd() {
        if (!AdConfig.isCanLoadAd()) {
            return;
        }

        if (mIntersAd == null) {
            // onCreate calls this method, so if loading is allowed at that point, mIntersAd is
            // created here with type 1.
            mIntersAd = AdManger.getInterstitialAd(this, 1);
            mIntersAd.setAdLoadResultCallback(new BaseInterstitialAdStrategy.OnAdLoadResultCallback() {

                @Override
                public void onAdReceive(IEcokInterstitialAd ad) {
                    if (!isDestroyed()) {
                        ad.render();
                    }
                }

                @Override
                public void onAdExpose(IEcokInterstitialAd ad) {

                }

                @Override
                public void onAdClick(IEcokInterstitialAd ad) {

                }

                @Override
                public void onAdClose(IEcokInterstitialAd ad) {

                }

                @Override
                public void onAdLoadFailed(String error) {

                }

                @Override
                public void onAdReady(IEcokInterstitialAd ad) {

                }
            });
        }
        mIntersAd.loadAd();
    }

    protected void showLoading() {
        // No dialog is shown while the activity is finishing. Any exception from creating or
        // showing it is only printed.
        if (!isFinishing()) {
            try {
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog(this);
                }
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void dismissLoading() {
        try {
            // Does nothing if no dialog was ever created. onDestroy and both import callbacks call
            // it.
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
