/*
 * Runs the novel reading screen. It ties the ReadView, ReadMenu and ReadBookManager callbacks to
 * one activity and starts viewModel.initData after the first layout pass. Once
 * viewModel.initSuccess turns true, it builds the chapter drawer, draws content and starts feed
 * and banner ads. ReadBookManager calls back into upContent, pageChanged and the chapter load
 * success and failure hooks, and those switch to the main thread before touching views. Static
 * state on BaseReadAloudService and AutomaticPageConfig decides what a menu tap opens and whether
 * volume keys turn pages. Reward, interstitial and banner ads are created on demand and destroyed
 * in onDestroy.
 */
package cn.dalletia.read.sdk.ui

import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.callback.BannerAdCallback
import cn.dalletia.read.sdk.callback.FinishReadActivityEvent
import cn.dalletia.read.sdk.callback.InterstitialAdCallback
import cn.dalletia.read.sdk.callback.OpenReadActivity
import cn.dalletia.read.sdk.callback.ReadChapterCountChangedEvent
import cn.dalletia.read.sdk.callback.ReadChapterCountReportEvent
import cn.dalletia.read.sdk.callback.ReadLastChapterEvent
import cn.dalletia.read.sdk.callback.ReadOpenBeforeContentViewEvent
import cn.dalletia.read.sdk.callback.ReadTrackEvent
import cn.dalletia.read.sdk.callback.RewardAdCloseEvent
import cn.dalletia.read.sdk.callback.RewardAdComplete
import cn.dalletia.read.sdk.config.AppConfig
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.constant.PageDirection
import cn.dalletia.read.sdk.event.CacheEvent
import cn.dalletia.read.sdk.event.ChapterUpProgressEvent
import cn.dalletia.read.sdk.event.LoadAdEvent
import cn.dalletia.read.sdk.event.ReadAloudEvent
import cn.dalletia.read.sdk.event.RefreshContentEvent
import cn.dalletia.read.sdk.event.UpConfigEvent
import cn.dalletia.read.sdk.extensions.dismissDialogFragment
import cn.dalletia.read.sdk.extensions.getPrefBoolean
import cn.dalletia.read.sdk.extensions.putPrefBoolean
import cn.dalletia.read.sdk.helper.RewardAdHelper
import cn.dalletia.read.sdk.model.CompleteStatus
import cn.dalletia.read.sdk.model.CompleteStatusDetail
import cn.dalletia.read.sdk.page.ContentTextView
import cn.dalletia.read.sdk.page.ReadMenu
import cn.dalletia.read.sdk.page.ReadView
import cn.dalletia.read.sdk.page.automaticpage.AutomaticPageConfig
import cn.dalletia.read.sdk.page.child.TextPageFactory
import cn.dalletia.read.sdk.service.BaseReadAloudService
import cn.dalletia.read.sdk.service.TimeMinBroadcastReceiver
import cn.dalletia.read.sdk.tts.ReadAloud
import cn.dalletia.read.sdk.ui.catalog.BookChapterListFragment
import cn.dalletia.read.sdk.utils.NetworkUtil
import cn.dalletia.read.sdk.utils.toastOnUi
import cn.dalletia.read.sdk.widget.dialog.AloudSettingDialog
import cn.dalletia.read.sdk.widget.dialog.AutomicReadingDialog
import cn.dalletia.read.sdk.widget.dialog.ClickSettingDialog
import cn.dalletia.read.sdk.widget.dialog.DownLoadChapterDialog
import cn.dalletia.read.sdk.widget.dialog.DownloadFontDialog
import cn.dalletia.read.sdk.widget.dialog.ListenUnableHintDialog
import cn.dalletia.read.sdk.widget.dialog.PageAnimeSelectDialog
import cn.dalletia.read.sdk.widget.dialog.ReadStyleDialog
import cn.brisafen.adadapter_controller.banner.BaseBannerAdStrategy
import cn.brisafen.adadapter_controller.interstitial.BaseInterstitialAdStrategy
import cn.brisafen.adadapter_controller.support.AdManger
import com.belrivel.adsdk.support.base.IEcokInterstitialAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 阅读界面
 */
class ReadBookActivity : BaseReadBookActivity(),
    ReadView.CallBack,
    ContentTextView.CallBack,
    ReadMenu.CallBack,ReadBookManager.CallBack {
    /**
     * Built only by initReward, which runs only when the host callback sets isLoadRewardAd.
     * Otherwise it stays null, and the load-reward event and onDestroy do nothing with it.
     */
    private var rewardAdHelper: RewardAdHelper? = null
    /**
     * Created on the first loadInterstitialAd call and reused after that, so each later call only
     * asks the same strategy to load again.
     */
    private var mIntersAd: BaseInterstitialAdStrategy? = null
    /**
     * Created once by initBannerAd. It stays null when the host callback does not enable banner
     * ads.
     */
    private var mBannerStrategy: BaseBannerAdStrategy? = null
    /**
     * True between onResume and onPause. checkLoadInformationAd loads feed ads only while it is
     * true.
     */
    private var isResume = false
    /**
     * One-shot flag, so only the first banner exposure can trigger a content reload.
     */
    private var bannerFirstLoadSuccess = true
    /**
     * Set in onCreate. onDestroy posts the elapsed milliseconds, for example opened at 1,000,000
     * and closed at 1,600,000 gives 600,000.
     */
    private var startReadTime: Long = 0
    /**
     * The default here is replaced in onCreate by the READ_BOOK_INTENT_TYPE extra, which falls
     * back to false when absent.
     */
    private var isTranscode = true // 是否是转码
    /**
     * Also replaced in onCreate, by READ_BOOK_INTENT_IS_ADD_SHELF with a false default.
     */
    private var isAddShelf = true // 是否加入书架
    /**
     * URLs of chapters whose last page was reached in this activity, each stored once. It is never
     * cleared, so every onStop reports the running total.
     */
    private val readChapterList = arrayListOf<String>()
    /**
     * Lazy, so the receiver is created at registration in onCreate. onDestroy unregisters the same
     * instance.
     */
    private val mTimeMinBroadcastReceiver by lazy { TimeMinBroadcastReceiver() }

    /**
     * A value that is null because nothing was posted yet counts as not finished.
     */
    override val isInitFinish: Boolean
        get() = viewModel.initSuccess.value == true
    /**
     * Both getters read binding.readView on every access, so callers see its current scroll mode
     * and page factory.
     */
    override val isScroll: Boolean
        get() = binding.readView.isScroll
    override val pageFactory: TextPageFactory
        get() = binding.readView.pageFactory

    /**
     * 菜单是否展示出来
     */
    private val menuLayoutIsVisible: Boolean
        get() = bottomDialog > 0 || binding.readMenu.visibility == View.VISIBLE
    /**
     * Holds the last dialog opened by showReadAloudDialog or showReadStyle so onMenuOutStart can
     * dismiss it. Only the most recent reference is kept.
     */
    private var readAloudDialog: DialogFragment? = null
    /**
     * Set by showAutoPageDialog and dismissed in onMenuOutStart along with readAloudDialog.
     */
    private var autoReadingDialog: AutomicReadingDialog? = null

    /**
     * 注册回调
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ReadBookManager keeps a single callBack reference. Registering here routes its content,
        // page and load results to this activity.
        ReadBookManager.callBack = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startReadTime = System.currentTimeMillis()

        // ACTION_TIME_TICK is delivered once a minute. The registration must stay paired with
        // unregisterReceiver in onDestroy.
        val filter = IntentFilter(Intent.ACTION_TIME_TICK)
        registerReceiver(mTimeMinBroadcastReceiver, filter)
        isTranscode = intent.getBooleanExtra("READ_BOOK_INTENT_TYPE", false)
        isAddShelf = intent.getBooleanExtra("READ_BOOK_INTENT_IS_ADD_SHELF", false)
        // Lets readView follow this activity's lifecycle events.
        lifecycle.addObserver(binding.readView)
        // The work runs only when the value becomes true, in this order: chapter drawer, open
        // event, shelf state, content, menu, load-success hook, feed ad check, then the optional
        // banner.
        viewModel.initSuccess.observe(this) {
            if (it == true) {
                initChapterListFragment()
                OpenReadActivity.postEvent(this)
                binding.readMenu.upAddShelfStatus(isTranscode,
                    (isAddShelf || ReadBookManager.book?.isLocalBook() == true))
                upContent()
                upMenuView()
                currChapterContentLoadSuccess()
                checkLoadInformationAd()
                if (ReadNovelSdk.instance.callback()?.isLoadBannerAd == true) {
                    initBannerAd()
                }
            }
        }
        // Null or SUCCESS details are ignored. Any other status shows the reload panel and posts a
        // tracking event with the current network availability.
        viewModel.loadCompleteDetail.observe(this) {
            if (it == null || CompleteStatus.SUCCESS == it.status) return@observe
            showReloadContent(it)
            ReadTrackEvent.postEvent("Reader_loading_failure",
                mapOf("reason" to "networkState: ${NetworkUtil.isNetSystemUsable()}, msg: ${it.detailMsg}"))
        }
        // Runs before the reward setup. initConfig only posts initData to readView, so loading
        // starts after this method returns.
        initConfig()
        if (ReadNovelSdk.instance.callback()?.isLoadRewardAd == true) {
            initReward()
        }
        ReadTrackEvent.postEvent("Reader_open")
    }

    /**
     * 初始化配置
     */
    private fun initConfig() {
        // The drawer content frame is a fixed fraction of screen width. For example, 1080 px times
        // 0.85365856 is 921.95, which toInt truncates to 921.
        binding.flContent.layoutParams.width = (resources.displayMetrics.widthPixels * 0.85365856f).toInt()
        // keep_light and is_pro_eyes are stored preferences, and both default to false.
        keepScreenOn(getPrefBoolean("keep_light", false))
        val isProEye = getPrefBoolean("is_pro_eyes", false)
        binding.protectEyeLayout.isVisible = isProEye
        binding.readMenu.setScreenBrightness(AppConfig.readBrightness)
        val map = mutableMapOf<String, String>()
        // Only pageAnim values 0, 2 and 3 set a type. Any other value, such as 1, posts the flip
        // event with an empty map.
        when (ReadBookConfig.pageAnim) {
            0 -> { map["type"] = "cover" }
            2 -> { map["type"] = "simulation" }
            3 -> { map["type"] = "scroll" }
        }
        ReadTrackEvent.postEvent("Reader_flip", map)
        binding.tvExit.setOnClickListener {
            finish()
        }
        binding.tvReload.setOnClickListener {
            // Hides the failure panel, then reruns initData with the same intent.
            binding.flReload.visibility = View.GONE
            viewModel.initData(intent)
        }
        // Posting delays initData until readView's message queue runs it. The isFinishing check
        // skips loading if the activity is already closing by then.
        binding.readView.post {
            if (!this.isFinishing) {
                viewModel.initData(intent)
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Reapplies the system bar state whenever the window regains focus, for example after
            // a dialog closes.
            upSystemUiVisibility()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding.readView.upStatusBar()
    }

    override fun onResume() {
        super.onResume()
        isResume = true
        // Reset on every resume, so ReadBookManager times each foreground stretch separately.
        ReadBookManager.readStartTime = System.currentTimeMillis()
        upSystemUiVisibility()
    }

    override fun onStart() {
        super.onStart()
        try {
            // The flag must be cleared before checkRefreshTtsProgress, because that method does
            // nothing while the activity is marked stopped.
            BaseReadAloudService.isReadingActivityStopped = false
            checkRefreshTtsProgress()
            // 菜单未展示时先展开再收起
            if (!binding.readMenu.isMenuShow()) {
                // Passes isNeedAutoShowSetting through. Any exception here is printed and
                // swallowed so onStart still completes.
                binding.readMenu.runMenuIn(isTranscode, isNeedAutoShowSetting)
                binding.readMenu.runMenuOut()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        isResume = false
        // Saves reading progress each time the activity leaves the foreground.
        ReadBookManager.saveRead()
        upSystemUiVisibility()
    }

    override fun onStop() {
        // Set before super.onStop so TTS progress refreshes and upContent stop redrawing while
        // hidden.
        BaseReadAloudService.isReadingActivityStopped = true
        super.onStop()
        // Posts the whole accumulated list, not only chapters finished since the last stop.
        ReadChapterCountReportEvent.postEvent(readChapterList)
    }

    override fun onDestroy() {
        // Clears the highlighted TTS line range so a new session does not reuse old bounds.
        BaseReadAloudService.currStartTtsLine = 0
        BaseReadAloudService.currEndTtsLine = 0
        binding.readMenu.releaseAnim()
        rewardAdHelper?.onDestroy()
        mIntersAd?.destroy()
        mBannerStrategy?.destroy()
        // Stops ad stay timers on all three pages before the receiver is removed and
        // super.onDestroy runs.
        stopAdStay()
        unregisterReceiver(mTimeMinBroadcastReceiver)
        super.onDestroy()
        // The background, read-aloud and manager cleanup happen after super.onDestroy, followed by
        // the reading-duration event.
        ReadBookConfig.releaseBg()
        //关闭活动时统计本次阅读时长
        FinishReadActivityEvent.postEvent(System.currentTimeMillis() - startReadTime)
        ReadAloud.stop(this)
        ReadBookManager.release()
    }

    override fun onBackPressed() {
        // Back is swallowed while the loading or reload overlay is visible. Otherwise an open
        // chapter drawer is closed before the activity may finish.
        if (binding.flLoading.isVisible || binding.flReload.isVisible) return
        when {
            binding.drawerLayout.isDrawerOpen(Gravity.LEFT) -> {
                binding.drawerLayout.closeDrawer(Gravity.LEFT)
            }
            else -> super.onBackPressed()
        }
    }

    override fun observeLiveBusBeforeOnCreate() {
        super.observeLiveBusBeforeOnCreate()
        // Posted before the content view exists, so host listeners can act on the activity at that
        // early point.
        ReadOpenBeforeContentViewEvent.postEvent(this)
    }

    override fun observeLiveBus() = binding.run {
        super.observeLiveBus()
        // A true value after init clears any text selection, then reloads content with the page
        // offset reset.
        ReadAloudEvent.getReplaceContentChangeEvent().observe(this@ReadBookActivity) {
            if (it == true && viewModel.initSuccess.value == true) {
                readView.cancelTextSelected()
                ReadBookManager.loadContent(resetPageOffset = true)
            }
        }
        ReadAloudEvent.getTtsProgress().observe(this@ReadBookActivity) {
            checkRefreshTtsProgress()
        }
        // Opens the hint dialog when read-aloud is refused because the host marks listening as
        // unavailable.
        ReadAloudEvent.getListenUnableEvent().observe(this@ReadBookActivity) {
            if (it == true) {
                val listenDialog: DialogFragment = ListenUnableHintDialog::class.java.newInstance()
                listenDialog.arguments = Bundle()
                listenDialog.show(this@ReadBookActivity.supportFragmentManager, ListenUnableHintDialog::class.simpleName)
            }
        }
        // State 0 means read-aloud stopped. Only the page at durChapterPos has its aloud highlight
        // removed before redrawing.
        ReadAloudEvent.getReadAudioState().observe(this@ReadBookActivity) { state ->
            if (state == 0) {
                // 朗读停止 需要去掉朗读的行号
                ReadBookManager.curTextChapter?.getPageByReadPos(
                    ReadBookManager.durChapterPos
                )?.let {
                    it.removePageAloudSpan()
                    readView.upContent(resetPageOffset = false)
                }
            }
        }

        // Style, colors and system bars are refreshed on every config event. A full reload happens
        // only when the value is true and init has succeeded.
        UpConfigEvent.upConfigEvent.observe(this@ReadBookActivity) {
            upSystemUiVisibility()
            readView.upStyle()
            readView.upTextViewColor()
            if (it == true && viewModel.initSuccess.value == true) {
                ReadBookManager.loadContent(resetPageOffset = true)
            }
        }
        UpConfigEvent.upBgConfigEvent.observe(this@ReadBookActivity) {
            readView.upBgAlpha()
            readView.upBg()
        }
        // Both ad events go through helpers that are null-safe or create the ad on demand.
        LoadAdEvent.getLoadRewardEvent().observe(this@ReadBookActivity) {
            rewardAdHelper?.loadRewardAd()
        }
        LoadAdEvent.getLoadInterAdEvent().observe(this@ReadBookActivity) {
            loadInterstitialAd()
        }
        // Refresh requests before init succeeds are dropped, not queued.
        RefreshContentEvent.getRefreshEvent().observe(this@ReadBookActivity) {
            if (viewModel.initSuccess.value == true) {
                ReadBookManager.loadContent(resetPageOffset = true)
            }
        }
        // The cache start and stop events show and hide the same loading overlay, with caching
        // text while it shows.
        CacheEvent.getCacheStartEvent().observe(this@ReadBookActivity) {
            if (it == true) {
                showHideLoading(false, getString(R.string.sdk_novel_caching))
            }
        }
        CacheEvent.getCacheStopEvent().observe(this@ReadBookActivity) {
            if (it == true) {
                showHideLoading(true)
            }
        }
        // The guide overlay shows until is_Show_guide is stored. Tapping it hides it, opens the
        // menu with settings auto-shown, and stores the flag so it never shows again.
        if (!this@ReadBookActivity.getPrefBoolean("is_Show_guide")) {
            layoutGuide.visibility = View.VISIBLE
        }
        layoutGuide.setOnClickListener {
            if (!this@ReadBookActivity.getPrefBoolean("is_Show_guide")) {
                layoutGuide.visibility = View.GONE
                isNeedAutoShowSetting = true
                showActionMenu()
                this@ReadBookActivity.putPrefBoolean("is_Show_guide", true)
            }
        }
    }

    /**
     * 初始化章节列表
     */
    private fun initChapterListFragment() {
        // Adds the drawer listener that slides the content with the drawer and posts an event when
        // the drawer opens.
        binding.drawerLayout.addDrawerListener(mDrawerListener)
        val transaction = supportFragmentManager.beginTransaction()
        val url = intent.getStringExtra("READ_BOOK_URL")
        val isLocal = intent.getBooleanExtra("READ_BOOK_INTENT_TYPE", false)
        // Without a READ_BOOK_URL extra the transaction is left uncommitted and no chapter list is
        // added.
        url ?: return
        // The list fragment goes into fl_content under the tag "chapter". commitAllowingStateLoss
        // lets the commit run even after state has been saved.
        transaction.add(
            R.id.fl_content,
            BookChapterListFragment.newInstance(url, isLocal), "chapter"
        )
            .commitAllowingStateLoss()
    }

    override fun upMenuView() {
        // Launched on Main because ReadBookManager may invoke this callback from a background
        // thread.
        launch(Dispatchers.Main) {
            binding.readMenu.upBookView()
        }
    }

    override fun currChapterContentLoadSuccess() {
        // The readAloud extra is removed before starting so later chapter loads in this activity
        // do not restart reading aloud.
        if (intent.getBooleanExtra("readAloud", false)) {
            intent.removeExtra("readAloud")
            ReadBookManager.readAloud()
        }
        runOnUiThread {
            binding.flReload.isVisible = false
            // The ad container is shown only when the host enables banner ads, including when no
            // callback is set.
            binding.flAdContainer.isVisible = ReadNovelSdk.instance.callback()?.isLoadBannerAd == true
        }
    }

    override fun currChapterContentLoadFailed(completeStatusDetail: CompleteStatusDetail) {
        // postValue lets this run from any thread. The observer in onCreate then shows the reload
        // panel.
        viewModel.loadCompleteDetail.postValue(completeStatusDetail)
    }

    /**
     * 刷新内容
     * @param relativePosition 相对位置
     * @param resetPageOffset 页面移位
     */
    override fun upContent(relativePosition: Int, resetPageOffset: Boolean) {
        // Skips the redraw only when all three hold: TTS running, activity stopped, and automatic
        // paging on.
        if (BaseReadAloudService.isRun() && BaseReadAloudService.isReadingActivityStopped && AutomaticPageConfig.isStartAutomaticPage) {
            return
        }
        launch(Dispatchers.Main) {
            binding.readView.upContent(relativePosition, resetPageOffset)
            binding.readMenu.setSeekPage(ReadBookManager.durChapterIndex)
            // Each content redraw restarts ad stay tracking for whatever page is now current.
            checkShowAdStay()
        }
    }

    override fun upPageAnim() {
        launch(Dispatchers.Main) {
            binding.readView.upPageAnim()
            if (viewModel.initSuccess.value == true) {
                // Reloads without resetting the page offset, and only after init has succeeded.
                ReadBookManager.loadContent(false)
            }
        }
    }

    override fun upStyle() {
        binding.readView.upStyle()
        if (viewModel.initSuccess.value == true) {
            ReadBookManager.loadContent(false)
        }
    }

    /**
     * One-shot flag set by the guide tap. showActionMenu resets it after passing it to runMenuIn.
     */
    private var isNeedAutoShowSetting = false // 是否自动展示设置页面
    /**
     * 显示操作菜单：朗读设置、自动翻页设置或阅读菜单
     */
    override fun showActionMenu() = with(binding) {
        // Order of priority: a running read-aloud service opens its settings, then active
        // automatic paging opens its dialog, and otherwise the reading menu slides in.
        if (BaseReadAloudService.isRun()) {
            showReadAloudDialog()
        } else if (AutomaticPageConfig.isStartAutomaticPage) {
            showAutoPageDialog()
        } else {
            readMenu.runMenuIn(isTranscode, isNeedAutoShowSetting)
        }
        isNeedAutoShowSetting = false
    }

    override fun pageChanged() {
        launch(Dispatchers.Main) {
            // Updates the seek bar, feed ad and ad stay timer before inspecting the new page.
            binding.readMenu.setSeekPage(ReadBookManager.durChapterIndex)
            /*阅读器页面改变*/
            checkLoadInformationAd()
            checkShowAdStay()
            val textChapter = ReadBookManager.curTextChapter
            // A missing chapter counts as a preload failure only when no load is still in
            // progress, which brings up the reload panel.
            if (textChapter == null) {
                if (!ReadBookManager.isCurrChapterLoading()) {
                    viewModel.loadCompleteDetail.postValue(
                        CompleteStatusDetail(
                            CompleteStatus.CHAPTER_PRELOAD_FAILED
                        )
                    )
                }
                return@launch
            }
            // Example: with pageSize 12, reaching page index 11 counts the chapter as read.
            if (ReadBookManager.getCurPageIndex() == textChapter.pageSize - 1) {
                //是章节最后一页，阅读页面数
                if (!readChapterList.contains(textChapter.url)) {
                    readChapterList.add(textChapter.url)
                    ReadChapterCountChangedEvent.postEvent(this@ReadBookActivity)
                }
                // Example: with chapterSize 50, durChapterIndex 49 on its last page posts the
                // last-chapter event.
                if (ReadBookManager.durChapterIndex == ReadBookManager.chapterSize - 1) {
                    //是章节最后一页 并且是最后一章了
                    ReadLastChapterEvent.postEvent(this@ReadBookActivity)
                }
            }
        }
    }

    /**
     * 展示朗读设置
     */
    override fun showReadAloudDialog() {
        // Each dialog in this activity is created by reflection with an empty argument Bundle and
        // shown with its simple class name as the tag.
        val readDialog: DialogFragment = AloudSettingDialog::class.java.newInstance()
        readDialog.arguments = Bundle()
        readDialog.show(this.supportFragmentManager, AloudSettingDialog::class.simpleName)
        readAloudDialog = readDialog
    }
    /**
     * 展示自动阅读设置
     */
    override fun showAutoPageDialog() {
        val autoReadingDialog = AutomicReadingDialog::class.java.newInstance()
        autoReadingDialog.arguments = Bundle()
        autoReadingDialog.show(this.supportFragmentManager, AutomicReadingDialog::class.simpleName)
        this.autoReadingDialog = autoReadingDialog
        // In the dialog listener, exit turns automatic reading off, onResume pauses it, and onStop
        // applies AutomaticPageConfig.autoSpeed and then resumes.
        this.autoReadingDialog?.setOnExitListener(object : AutomicReadingDialog.OnAutomicReadingListener{
            override fun exit() {
                binding.readView.setAutomaticReading(false)
            }

            override fun onResume() {
                binding.readView.setAutoReadingPause()
            }

            override fun onStop() {
                binding.readView.changeAutomaticReadingSpeed(AutomaticPageConfig.autoSpeed)
                binding.readView.setAutoReadingResume()
            }

        })
    }

    override fun showDownloadFontDialog() {
        val fontDialog: DialogFragment = DownloadFontDialog::class.java.newInstance()
        fontDialog.arguments = Bundle()
        fontDialog.show(this.supportFragmentManager, DownloadFontDialog::class.simpleName)
    }

    override fun showPageAnimSelectDialog() {
        val pageAnimSelectDialog: DialogFragment = PageAnimeSelectDialog::class.java.newInstance()
        pageAnimSelectDialog.arguments = Bundle()
        pageAnimSelectDialog.show(this.supportFragmentManager, PageAnimeSelectDialog::class.simpleName)
    }

    override fun showReadStyle() {
        val styleSelectDialog: DialogFragment = ReadStyleDialog::class.java.newInstance()
        styleSelectDialog.arguments = Bundle()
        styleSelectDialog.show(this.supportFragmentManager, ReadStyleDialog::class.simpleName)
        readAloudDialog = styleSelectDialog
    }

    override fun showDownloadChapterDialog() {
        try {
            val currCId = ReadBookManager.book?.bookUrl
            val currCIdIndex = ReadBookManager.durChapterIndex
            val currCIsBg = ReadBookConfig.isDark
            // The host may replace the download dialog. It must return true and the book needs a
            // non-null bookUrl, otherwise the built-in dialog is shown.
            if (currCId != null && ReadNovelSdk.instance.callback()?.showCustomDownloadChapterDialog(this, currCId, currCIdIndex, currCIsBg) == true) return
            val downloadDialog = DownLoadChapterDialog::class.java.newInstance()
            downloadDialog.arguments = Bundle()
            downloadDialog.show(this.supportFragmentManager, DownLoadChapterDialog::class.simpleName)
            // setTranscode is called after show. Any failure in this method is printed and
            // swallowed.
            downloadDialog.setTranscode(isTranscode)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun showClickActionSettingDialog() {
        val clickSetDialog: DialogFragment = ClickSettingDialog::class.java.newInstance()
        clickSetDialog.arguments = Bundle()
        clickSetDialog.show(this.supportFragmentManager, ClickSettingDialog::class.simpleName)
    }

    override fun refresh() {
        // With no book loaded nothing happens. Otherwise the current chapter is cleared and
        // redrawn empty before initData reloads with its second argument set to true.
        ReadBookManager.book ?: return
        ReadBookManager.curTextChapter = null
        binding.readView.upContent()
        viewModel.initData(intent, true)
    }

    override fun onMenuOutStart() {
        // Dialogs opened from the menu close as the menu starts sliding out.
        readAloudDialog?.dismissDialogFragment()
        autoReadingDialog?.dismissDialogFragment()
    }

    override fun automicReading(isChecked: Boolean) {
        // Unchecking is ignored here. Only checking hides the menu and starts automatic reading.
        if (!isChecked) return
        binding.readMenu.visibility = View.GONE
        binding.readView.setAutomaticReading(true)
    }

    override fun openChapterList() {
        try {
            binding.drawerLayout.openDrawer(Gravity.LEFT)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun upSystemUiVisibility() {
        // System bars are hidden while the menu is hidden, then the navigation bar color is
        // reapplied.
        upSystemUiVisibility(!binding.readMenu.isVisible)
        upNavigationBarColor()
    }

    override fun onClickReadAloud() {
        // Before init nothing happens. If the service is not running it starts, or shows the
        // unavailable hint. A running service toggles between pause and resume.
        if (viewModel.initSuccess.value != true) return
        if (!BaseReadAloudService.isRun()) {
            // Only an explicit false from the host blocks listening. A null callback counts as
            // listenable.
            if (ReadNovelSdk.instance.callback()?.listenable() == false) {
                ReadAloudEvent.postListenUnableEvent()
            } else {
                ReadAloud.upReadAloudClass()
                ReadBookManager.readAloud()
            }
        } else if (BaseReadAloudService.pause) {
            ReadAloud.resume(this)
        } else {
            ReadAloud.pause(this)
        }
    }

    override fun setScreenOn(screenOn: Boolean) {
        keepScreenOn(screenOn)
    }

    override fun setProEyes(isPro: Boolean) {
        binding.protectEyeLayout.isVisible = isPro
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While the menu or a bottom dialog is showing, keys keep their default behavior,
        // including the volume keys.
        if (menuLayoutIsVisible) {
            return super.onKeyDown(keyCode, event)
        }
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                if (volumeKeyPage(PageDirection.PREV)) {
                    return true
                }
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                if (volumeKeyPage(PageDirection.NEXT)) {
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }
    private fun checkRefreshTtsProgress() {
        // Refreshes only when the activity is not stopped and TTS is playing.
        if (!BaseReadAloudService.isReadingActivityStopped && BaseReadAloudService.isPlay()) {
            launch(Dispatchers.Main) {
                try {
                    ReadBookManager.curTextChapter?.let {
                        // Highlights lines currStartTtsLine to currEndTtsLine on the current page,
                        // then redraws through upContent.
                        it.getPage(ReadBookManager.getCurPageIndex())?.upPageAloudSpan(
                            BaseReadAloudService.currStartTtsLine, BaseReadAloudService.currEndTtsLine)
                        upContent()
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Volume keys turn pages only when the menu is hidden, automatic paging is off and
     * BaseReadAloudService.pause is true. Otherwise the key falls through to the system.
     */
    private fun volumeKeyPage(direction: PageDirection): Boolean {
        if (binding.readMenu.visibility == View.VISIBLE) {
            return false
        }
        if (AutomaticPageConfig.isStartAutomaticPage) {
            return false
        }
        if (!BaseReadAloudService.pause) {
            return false
        }
        // cancel is cleared before keyTurnPage so the delegate carries out the turn.
        binding.readView.pageDelegate?.cancel = false
        binding.readView.pageDelegate?.keyTurnPage(direction)
        return true
    }

    /**
     * 初始化激励视频
     */
    private fun initReward() {
        // With no host callback the daily limit becomes Int.MAX_VALUE. Preloading happens only on
        // an explicit true.
        rewardAdHelper = RewardAdHelper.Builder()
            .activity(this)
            .lifecycle(lifecycle)
            .maxNum(ReadNovelSdk.instance.callback()?.rewardAdDailyMaxNum ?: Int.MAX_VALUE)
            .adIndex(0)
            .spKey("novelRewardAdKey")
            .isPreload(ReadNovelSdk.instance.callback()?.isRewardAdNeedPreload == true)
            .callback(object : RewardAdHelper.OnRewardAdCallback() {
                override fun onAdLoading(isPreload: Boolean) {
                    super.onAdLoading(isPreload)
                    // Preload attempts never touch the loading overlay. Only user-triggered loads
                    // show it and hide it again on failure or receipt.
                    if (!isPreload) showHideLoading(false)
                }

                override fun onAdFailed(isPreload: Boolean) {
                    super.onAdFailed(isPreload)
                    if (!isPreload) {
                        toastOnUi(R.string.sdk_read_novel_ad_load_faild)
                        showHideLoading(true)
                    }
                    ReadTrackEvent.postEvent("Ad_video_loadshow_failed", mapOf("isPreload" to isPreload.toString()))
                }

                override fun onAdReceive(isPreload: Boolean) {
                    super.onAdReceive(isPreload)
                    if (!isPreload) showHideLoading(true)
                    ReadTrackEvent.postEvent("Ad_video_loadshow_success", mapOf("isPreload" to isPreload.toString()))
                }

                override fun onAdExpose(isPreload: Boolean) {
                    super.onAdExpose(isPreload)
                    ReadTrackEvent.postEvent("Ad_video_loadshow_expose", mapOf("isPreload" to isPreload.toString()))
                }

                override fun onAdClick(isPreload: Boolean) {
                    super.onAdClick(isPreload)
                    ReadTrackEvent.postEvent("Ad_video_loadshow_click", mapOf("isPreload" to isPreload.toString()))
                }

                override fun onReward(isPreload: Boolean) {
                    super.onReward(isPreload)
                    // A reward reloads content without resetting the offset, so the current
                    // chapter is fetched again.
                    if (viewModel.initSuccess.value == true) {
                        ReadBookManager.loadContent(false)
                    }
                    ReadTrackEvent.postEvent("Ad_video_loadshow_complete", mapOf("isPreload" to isPreload.toString()))
                    RewardAdComplete.postEvent()
                }

                override fun onAdClose(isPreload: Boolean) {
                    super.onAdClose(isPreload)
                    ReadTrackEvent.postEvent("Ad_video_close_num", mapOf("isPreload" to isPreload.toString()))
                    // Posted on every close, whether or not the reward was earned.
                    RewardAdCloseEvent.postEvent(this@ReadBookActivity)
                }
            })
            .build()
    }
    /**
     *章节被点击
     */
    fun openChapter(index: Int) {
        try {
            // Closes the drawer first, then lets the view model switch to the chosen chapter.
            // Errors are printed and swallowed.
            binding.drawerLayout.closeDrawer(Gravity.LEFT)
            viewModel.openChapter(index)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 信息流广告加载
     */
    private fun checkLoadInformationAd() {
        if (ReadBookManager.curTextChapter != null && isResume) {
            // Looks two pages ahead of the current one and loads its feed ad early, but only if
            // that page is an ad page.
            val nextPageAd = ReadBookManager.getCurrOffsetAdPage(2)
            if (nextPageAd?.isAd == true) {
                binding.readView.curPage.loadInformationAd(nextPageAd)
            }
        }
        val chapter = ReadBookManager.curTextChapter
        // The lock event is posted on every call while the current chapter is paid, which happens
        // on init and on each page change.
        if (chapter?.isPay == true) {
            ReadTrackEvent.postEvent("Reader_lock", mapOf("name" to (ReadBookManager.book?.name ?: "")))
        }
    }

    private fun checkShowAdStay() {
        // All three pages stop their timers first, so at most the current page keeps a running ad
        // stay.
        stopAdStay()
        val currPage = ReadBookManager.currTextPage() ?: return
        // isAdStayed makes sure the start time is recorded only on the first visit to an ad page.
        if (currPage.isAd && !currPage.isAdStayed) {
            currPage.adStayStartTime = System.currentTimeMillis()
            currPage.isAdStayed = true
        }
        binding.readView.curPage.checkShowAdStay()
    }
    private fun stopAdStay() {
        binding.readView.prevPage.stopAdStay()
        binding.readView.curPage.stopAdStay()
        binding.readView.nextPage.stopAdStay()
    }

    //**********************************广告相关**********************************************
    /**
     * 插屏广告
     */
    private fun loadInterstitialAd() {
        if (mIntersAd == null) {
            mIntersAd = AdManger.getInterstitialAd(this)
            // The ad renders only if the activity has not been destroyed when it arrives.
            mIntersAd?.setAdLoadResultCallback(object : InterstitialAdCallback() {
                override fun onAdReceive(adItem: IEcokInterstitialAd) {
                    super.onAdReceive(adItem)
                    if (!this@ReadBookActivity.isDestroyed) {
                        adItem.render()
                    }
                }
            })
        }
        mIntersAd?.loadAd()
        ReadTrackEvent.postEvent("Ad_half_chaping_request")
    }
    /**
     * banner广告
     */
    private fun initBannerAd() {
        // Runs only once. Later calls find the strategy already set and neither load nor track
        // again.
        if (mBannerStrategy == null) {
            mBannerStrategy = AdManger.getBannerAd(this, binding.flAdContainer)
            mBannerStrategy?.setAdLoadResultCallback(object : BannerAdCallback() {
                override fun onAdExposure() {
                    super.onAdExposure()
                    // The first exposure clears the flag and reloads content only if read-aloud is
                    // not running and init has succeeded.
                    if (bannerFirstLoadSuccess) {
                        bannerFirstLoadSuccess = false
                        if (!BaseReadAloudService.isRun() && viewModel.initSuccess.value == true) {
                            bannerFirstLoadSuccess = false
                            ReadBookManager.loadContent(false)
                        }
                    }
                }
            })
            mBannerStrategy?.loadAd()
            ReadTrackEvent.postEvent("Ad_banner_request")
        }
    }

    /**
     * 加载失败时展示重试视图
     * @param it 加载状态详情
     */
    private fun showReloadContent(it: CompleteStatusDetail) {
        try {
            // Fills the failure text with the load detail message, then applies dark or light
            // colors to match ReadBookConfig.isDark.
            binding.tvDesc.text = String.format(getString(R.string.sdk_novel_loading_failed_desc_format), it.detailMsg)
            if (ReadBookConfig.isDark) {
                binding.clContent.setBackgroundResource(R.drawable.sdk_novel_shape_black_1b1b1b_corner8)
                binding.tvDesc.setTextColor(resources.getColor(R.color.sdk_novel_white_op30))
                binding.tvReload.setTextColor(resources.getColor(R.color.sdk_novel_origin_FEBB32_op40))
                binding.tvExit.setTextColor(resources.getColor(R.color.sdk_novel_white_op30))
                binding.horLine.setBackgroundColor(resources.getColor(R.color.sdk_novel_white_op12))
                binding.verLine.setBackgroundColor(resources.getColor(R.color.sdk_novel_white_op12))
            } else {
                binding.clContent.setBackgroundResource(R.drawable.sdk_novel_shape_white_corner8)
                binding.tvDesc.setTextColor(resources.getColor(R.color.sdk_novel_black_909194))
                binding.tvReload.setTextColor(resources.getColor(R.color.sdk_novel_origin_FEBB32))
                binding.tvExit.setTextColor(resources.getColor(R.color.sdk_novel_black_22232B))
                binding.horLine.setBackgroundColor(0xFFEEEEEE.toInt())
                binding.verLine.setBackgroundColor(0xFFEEEEEE.toInt())
            }
            binding.flReload.visibility = View.VISIBLE
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }
    /**
     * 显示隐藏 加载视图
     * @param hide true隐藏
     * @param loadingText loading文案
     */
    private fun showHideLoading(hide: Boolean, loadingText: String = getString(R.string.sdk_novel_data_loading)) {
        try {
            // The text is always replaced, and defaults to the generic loading string when no text
            // is given.
            binding.flLoading.visibility = if (hide) View.GONE else View.VISIBLE
            binding.tvLoading.text = loadingText
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    //**********************************广告相关**********************************************

    private val mDrawerListener = object : DrawerLayout.SimpleDrawerListener() {

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            // Shifts the reading content by the drawer's visible width. For example, a 300 px
            // drawer at slideOffset 0.5 moves the content 150 px.
            binding.drawerLayoutContent.translationX = drawerView.width * slideOffset
        }

        override fun onDrawerOpened(drawerView: View) {
            super.onDrawerOpened(drawerView)
            // Posts a new ChapterUpProgressEvent each time the drawer finishes opening.
            ChapterUpProgressEvent.postShowDrawLayout(ChapterUpProgressEvent())
        }
    }
}
