/*
 * Shows one reader page inside a FrameLayout: an inflated layout holding the text content view,
 * header and footer tip slots, a paid-chapter unlock panel and feed-ad and reward-ad entrances.
 * Rendering runs through setContent, which fills the tips through setProgress and then hands the
 * page to the content view. The content view calls back into setProgress and into onDrawAd, which
 * places the ad container over the text. upTipStyle fills the nullable tip-widget fields, so it
 * must run before setProgress or upTime can write anything into them. The minute-tick observer is
 * registered on attach and removed on detach. Feed-ad loading keeps its own state in several flags
 * and a reused loader.
 */
package cn.dalletia.read.sdk.page

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.lifecycle.Observer
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.callback.ReadEarnRewardsEvent
import cn.dalletia.read.sdk.callback.ReadLoginEvent
import cn.dalletia.read.sdk.callback.ReadTrackEvent
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.config.ReadTipConfig
import cn.dalletia.read.sdk.constant.AppConst
import cn.dalletia.read.sdk.databinding.SdkNovelViewBookPageBinding
import cn.dalletia.read.sdk.event.LoadAdEvent
import cn.dalletia.read.sdk.event.UserCoinChangeEvent
import cn.dalletia.read.sdk.extensions.dpToPx
import cn.dalletia.read.sdk.extensions.getActivity
import cn.dalletia.read.sdk.extensions.getCompatColor
import cn.dalletia.read.sdk.extensions.getStatusBarHeight
import cn.dalletia.read.sdk.extensions.getWindowSize
import cn.dalletia.read.sdk.extensions.putPrefBoolean
import cn.dalletia.read.sdk.extensions.visible
import cn.dalletia.read.sdk.global.GlobalStateHelper
import cn.dalletia.read.sdk.page.child.TextPage
import cn.dalletia.read.sdk.provider.ChapterProvider
import cn.dalletia.read.sdk.ui.ReadBookActivity
import cn.dalletia.read.sdk.ui.ReadBookManager
import cn.dalletia.read.sdk.utils.LogUtils
import cn.dalletia.read.sdk.utils.StringUtil
import cn.dalletia.read.sdk.widget.ReadTextWidget
import cn.brisafen.adadapter_controller.information.AdTypeBean
import cn.brisafen.adadapter_controller.information.BaseInformationAdStrategy
import cn.brisafen.adadapter_controller.support.AdManger
import com.blankj.utilcode.util.TimeUtils
import java.util.Date
import kotlin.math.max
import splitties.init.appCtx

/**
 * Registered as the content view's draw callback in init, so onDrawAd receives the vertical
 * position of lines the content view draws.
 */
class PageView(context: Context) : FrameLayout(context), ContentTextView.DrawCallBack {

    companion object {
        private const val TAG = "PageViewTag"
    }

    /**
     * attachToParent is true, so every view of the layout becomes a child of this FrameLayout.
     */
    private val binding = SdkNovelViewBookPageBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each tip field points at whichever header or footer slot ReadTipConfig assigns to that tip
     * type. It is null when no slot shows that type, and upTipStyle reassigns it.
     */
    private var tvTitle: ReadTextWidget? = null
    private var tvTime: ReadTextWidget? = null
    private var tvPage: ReadTextWidget? = null
    private var tvTotalProgress: ReadTextWidget? = null
    private var tvPageAndTotal: ReadTextWidget? = null
    private var tvBookName: ReadTextWidget? = null
    /**
     * Null when the hosting activity is not a ReadBookActivity, because of the safe cast.
     */
    private val readBookActivity get() = getActivity(this) as? ReadBookActivity

    /**
     * Formats the millisecond value pushed by the global minute tick as HH:mm for the footer
     * clock.
     */
    private val timeMinObserver = Observer<Long> {
        binding.tvFooterTime.text = TimeUtils.millis2String(it, "HH:mm")
    }

    init {
        // Styling is skipped in the layout editor preview, where the reader config is not set up.
        if (!isInEditMode) {
            setBackgroundColor(context.getCompatColor(R.color.sdk_novel_grey_50))
            upStyle()
        }
        // The content view reports its current page back through setProgress, so tips stay in sync
        // when the content view changes page on its own.
        binding.contentTextView.setUpView {
            setProgress(it)
        }
        binding.contentTextView.setDrawCallBack(this)

        // Sets the clock right away, so it shows a time before the first minute tick arrives.
        binding.tvFooterTime.text = TimeUtils.millis2String(System.currentTimeMillis(), "HH:mm")
    }

    /**
     * Sums the status bar height and the header height, with either counted as 0 when hidden.
     * Example: status bar 72px with the header gone gives 72; a hidden status bar with a 40px
     * header gives 40.
     */
    fun getHeaderHeight(): Int {
        val statusBarHeight = if (ReadBookConfig.hideStatusBar) 0 else context.getStatusBarHeight()
        val tipHeaderHeight = if (binding.llHeader.isGone) 0 else binding.llHeader.height

        return statusBarHeight + tipHeaderHeight
    }
    val headHeight: Int get() = getHeaderHeight()
    val isAdPage: Boolean get() = binding.contentTextView.textPage.isAd

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The background drawable is reassigned whenever the view size changes.
        upBg()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.tvFooterTime.text = TimeUtils.millis2String(System.currentTimeMillis(), "HH:mm")
        // observeForever keeps the observer until it is removed, so this registration is paired
        // with the removal in onDetachedFromWindow to stop the global LiveData from holding this
        // view.
        GlobalStateHelper.getTimeMinChange().observeForever(timeMinObserver)
    }

    override fun onDetachedFromWindow() {
        GlobalStateHelper.getTimeMinChange().removeObserver(timeMinObserver)
        super.onDetachedFromWindow()
    }

    /**
     * 更新UI样式
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun upStyle() {
        // Runs first because upTime below writes into tvTime, which upTipStyle assigns.
        upTipStyle()
        ReadBookConfig.run {
            // Dark mode uses the configured text color for every tip. Light mode uses fixed
            // semi-transparent black.
            if (isDark) {
                binding.tvHeaderLeft.setColor(textColor)
                binding.tvHeaderMiddle.setColor(textColor)
                binding.tvHeaderRight.setColor(textColor)
                binding.tvFooterLeft.setColor(textColor)
                binding.tvFooterMiddle.setColor(textColor)
                binding.tvFooterRight.setColor(textColor)
                binding.tvFooterTime.setColor(textColor)

                binding.tvTopAd.setTextColor(textColor)
                binding.layoutTopAd.setBackground(resources.getDrawable(R.drawable.sdk_novel_shape_white_op20_stroke_corner12))
                binding.icAd.setBackgroundResource(R.drawable.sdk_novel_ic_read_ad_night)

            } else {
                binding.tvHeaderLeft.setColor(resources.getColor(R.color.sdk_novel_black_op50))
                binding.tvHeaderMiddle.setColor(resources.getColor(R.color.sdk_novel_black_op50))
                binding.tvHeaderRight.setColor(resources.getColor(R.color.sdk_novel_black_op50))
                binding.tvFooterLeft.setColor(resources.getColor(R.color.sdk_novel_black_op50))
                binding.tvFooterMiddle.setColor(resources.getColor(R.color.sdk_novel_black_op50))
                binding.tvFooterRight.setColor(resources.getColor(R.color.sdk_novel_black_op50))
                binding.tvFooterTime.setColor(resources.getColor(R.color.sdk_novel_black_op50))

                binding.tvTopAd.setTextColor(resources.getColor(R.color.sdk_novel_black_op65))
                binding.layoutTopAd.setBackground(resources.getDrawable(R.drawable.sdk_novel_shape_black_op20_stroke_corner12))
                binding.icAd.setBackgroundResource(R.drawable.sdk_novel_ic_read_ad)
            }
            upStatusBar()
            binding.llHeader.setPadding(headerPaddingLeft.dpToPx(), headerPaddingTop.dpToPx(), headerPaddingRight.dpToPx(), headerPaddingBottom.dpToPx())
            binding.llFooter.setPadding(footerPaddingLeft.dpToPx(), footerPaddingTop.dpToPx(), footerPaddingRight.dpToPx(), footerPaddingBottom.dpToPx())
            binding.vwTopDivider.visible(showHeaderLine)
            binding.vwBottomDivider.visible(showFooterLine)
            // Called after the header and footer padding and the dividers are set.
            binding.contentTextView.upVisibleRect()

            upTime()

            // Falls back to the bundled string when there is no SDK callback or it supplies no
            // text.
            binding.tvGetRewardAd.text = ReadNovelSdk.instance.callback()?.btnFreeText
                ?: StringUtil.getString(R.string.sdk_novel_tv_free_ad_hint)
        }
    }

    /**
     * 更新状态栏
     */
    fun upStatusBar() {
        // The top padding equals the status bar height, so this view reserves that space when it
        // is visible.
        binding.vwStatusBar.setPadding(
            binding.vwStatusBar.paddingLeft,
            context.getStatusBarHeight(),
            binding.vwStatusBar.paddingRight,
            binding.vwStatusBar.paddingBottom
        )
        // Hidden when the config hides the status bar or the activity is in multi-window mode. A
        // missing ReadBookActivity counts as not multi-window.
        binding.vwStatusBar.isGone = ReadBookConfig.hideStatusBar || readBookActivity?.isInMultiWindow == true
    }

    private fun upTipStyle() {
        // Tags are cleared first, so a slot that no longer holds a tip type keeps no stale type
        // tag.
        binding.tvHeaderLeft.tag = null
        binding.tvHeaderMiddle.tag = null
        binding.tvHeaderRight.tag = null
        binding.tvFooterLeft.tag = null
        binding.tvFooterMiddle.tag = null
        binding.tvFooterRight.tag = null
        ReadTipConfig.run {
            // A configured value of 0 means the slot is empty. The footer-left slot uses
            // isInvisible, so it keeps its space, while the others collapse.
            binding.tvHeaderLeft.isGone = tipHeaderLeft == 0
            binding.tvHeaderRight.isGone = tipHeaderRight == 0
            binding.tvHeaderMiddle.isGone = tipHeaderMiddle == 0
            binding.tvFooterLeft.isInvisible = tipFooterLeft == 0
            binding.tvFooterRight.isGone = tipFooterRight == 0
            binding.tvFooterMiddle.isGone = tipFooterMiddle == 0
            // 按提示类型取对应位置的提示控件，未配置的类型为 null
            tvTitle = getTipView(1)?.apply {
                tag = 1
                typeface = ChapterProvider.typeface
                textSize = 12f
            }
            tvTime = getTipView(2)?.apply {
                tag = 2
                typeface = ChapterProvider.typeface
                textSize = 10f
            }
            tvPage = getTipView(4)?.apply {
                tag = 4
                typeface = ChapterProvider.typeface
                textSize = 10f
            }
            tvTotalProgress = getTipView(5)?.apply {
                tag = 5
                typeface = ChapterProvider.typeface
                textSize = 10f
            }
            tvPageAndTotal = getTipView(6)?.apply {
                tag = 6
                typeface = ChapterProvider.typeface
                textSize = 10f
            }
            tvBookName = getTipView(7)?.apply {
                tag = 7
                typeface = ChapterProvider.typeface
                textSize = 10f
            }
            // 返回键
            binding.ivBack.setOnClickListener {
                getActivity(this@PageView)?.finish()
            }
            binding.tvHeaderLeft.setOnClickListener {
                getActivity(this@PageView)?.finish()
            }
            // 广告免费看
            binding.llAdFreeBtn.setOnClickListener {
                LoadAdEvent.postLoadRewardEvent(LoadAdEvent())

                ReadTrackEvent.postEvent("Ad_video_entrance_click", mapOf("type" to "last_page"))
            }
            // 首页广告入口
            binding.layoutTopAd.setOnClickListener {
                LoadAdEvent.postLoadRewardEvent(LoadAdEvent())
                ReadTrackEvent.postEvent("Ad_video_entrance_click", mapOf("type" to "first_page"))
            }
            // 是否自动解锁
            binding.cbAutoUnlock.setOnCheckedChangeListener { _, isCheck ->
                appCtx.putPrefBoolean("is_auto_unlock", isCheck)
            }
            // 确定解锁
            binding.tvConfirmPurchase.setOnClickListener {
                // With a null or empty session the tap asks for login, but only when the host is a
                // ReadBookActivity that is not destroyed. A null activity makes the chain stop
                // silently. With a session, the chapter of the current page is unlocked.
                if (ReadNovelSdk.instance.config().session.isNullOrEmpty()) {
                    readBookActivity?.isDestroyed?.let {
                        if (!it) {
                            readBookActivity?.apply {
                                ReadLoginEvent.postEvent(this)
                                ReadBookManager.unlockEvent("去登录")
                            }
                        }
                    }
                } else {
                    this@PageView.textPage.textChapter?.let { chapter ->
                        getActivity(this@PageView)?.let { activity ->
                            ReadBookManager.unLockContent(chapter, activity)
                        }
                    }
                }
            }
            // 赚金币
            binding.tvEarnRewards.setOnClickListener {
                // The same guard applies: the event posts only for a live ReadBookActivity. An
                // empty string stands in for the book name when no book is loaded.
                readBookActivity?.isDestroyed?.let {
                    if (!it) {
                        readBookActivity?.apply {
                            ReadEarnRewardsEvent.postEvent(this)
                            ReadTrackEvent.postEvent("Reader_lock_earncoins",
                                mapOf("name" to (ReadBookManager.book?.name ?: ""))
                            )
                        }
                    }
                }
            }

            // The coin observer is tied to the activity's lifecycle, so it stops when the activity
            // is destroyed.
            getActivity(this@PageView)?.let {
                UserCoinChangeEvent.getUserCoinChangeEvent().observe(it, Observer<String> { coin ->
                    binding.tvBalance.text = coin
                })
            }

            // The flag must be exactly true to hide the top ad entrance. A null or false flag
            // hides the unlock-cost layout instead.
            if (ReadNovelSdk.instance.config().isGoogleChannel == true) {
                binding.layoutTopAd.visibility = GONE
            } else {
                binding.layoutUnlockCost.visibility = GONE
            }
        }
    }

    /**
     * Returns the first slot, in header-left to footer-right order, whose configured type equals
     * tip. If two slots hold the same type, only the first is returned. Callers pass only types 1
     * to 7, so empty slots, configured as 0, never match. Example: with only tipFooterRight set to
     * 5, getTipView(5) returns tvFooterRight.
     */
    private fun getTipView(tip: Int): ReadTextWidget? {
        return when (tip) {
            ReadTipConfig.tipHeaderLeft -> binding.tvHeaderLeft
            ReadTipConfig.tipHeaderMiddle -> binding.tvHeaderMiddle
            ReadTipConfig.tipHeaderRight -> binding.tvHeaderRight
            ReadTipConfig.tipFooterLeft -> binding.tvFooterLeft
            ReadTipConfig.tipFooterMiddle -> binding.tvFooterMiddle
            ReadTipConfig.tipFooterRight -> binding.tvFooterRight
            else -> null
        }
    }

    fun upBg() {
        // The root takes the background's mean color and vwBg takes the drawable itself.
        binding.vwRoot.setBackgroundColor(ReadBookConfig.bgMeanColor)
        binding.vwBg.background = ReadBookConfig.bg

        if (ReadBookConfig.isDark) {
            // Dark mode dims the ad placeholder to 45% opacity and swaps the back icon and the
            // ad-free button to their night resources.
            binding.ivAdPlace.alpha = 0.45f
            binding.ivBack.setImageResource(R.drawable.sdk_novel_read_small_back_night)
            binding.llAdFreeBtn.setBackgroundResource(R.drawable.bg_ad_free_night)
        } else {
            binding.ivAdPlace.alpha = 1f
            binding.ivBack.setImageResource(R.drawable.sdk_novel_read_small_back)
            binding.llAdFreeBtn.setBackgroundResource(R.drawable.bg_ad_free)
        }

        binding.batteryView.setIsDark(ReadBookConfig.isDark)
    }

    fun upBgAlpha() {
        // bgAlpha is a percentage. For example, 60 becomes an alpha of 0.6.
        binding.vwBg.alpha = ReadBookConfig.bgAlpha / 100f
    }

    fun upTime() {
        // Does nothing when no slot is configured for the time tip.
        tvTime?.text = AppConst.timeFormat.format(Date(System.currentTimeMillis()))
    }

    fun setContent(textPage: TextPage, resetPageOffset: Boolean = true) {
        // Tips are updated before the content view gets the page. The offset is reset only when
        // the caller asks for it.
        setProgress(textPage)
        if (resetPageOffset) {
            resetPageOffset()
        }
        binding.contentTextView.setContent(textPage)
        // The unlock panel shows only for pages of a paid chapter that are not ad pages. The
        // auto-unlock box starts unchecked on each such page.
        if (textPage.textChapter?.isPay == true && !textPage.isAd) {
            binding.layoutPay.visibility = View.VISIBLE
            binding.tvCostCoin.text = textPage.textChapter?.unLockCost
            binding.cbAutoUnlock.isChecked = false
        } else {
            binding.layoutPay.visibility = View.GONE
        }
    }

    fun setContentDescription(content: String) {
        binding.contentTextView.contentDescription = content
    }

    fun upTextColor() {
        // Only requests a redraw. postInvalidate may be called from any thread.
        binding.contentTextView.postInvalidate()
    }

    fun resetPageOffset() {
        binding.contentTextView.resetPageOffset()
    }

    /**
     * 设置进度
     */
    fun setProgress(textPage: TextPage): TextPage {

        tvBookName?.text = ReadBookManager.book?.name
        // Pages are shown 1-based: index 2 with pageSize 10 reads "3/10".
        tvPage?.text = "${textPage.index + 1}/${textPage.pageSize}"
        tvTotalProgress?.text = textPage.readProgress
        tvPageAndTotal?.text = "${textPage.index + 1}/${textPage.pageSize}  ${textPage.readProgress}"
        // On the first page the title slot shows the book name. The top ad entrance is shown only
        // when isGooglePay is exactly false; otherwise its visibility is left as it was. Later
        // pages show the chapter title and hide the entrance.
        if (textPage.index == 0) {
            tvTitle?.text = ReadBookManager.book?.name
            if (ReadNovelSdk.instance.config().isGooglePay == false) {
                binding.layoutTopAd.visibility = VISIBLE
            }
        } else {
            tvTitle?.text = textPage.title
            binding.layoutTopAd.visibility = GONE
        }

        // In page animation mode 3, the text and the ad container both stay visible. The container
        // is parked at y -3000, above the view, until onDrawAd positions it.
        if (ReadBookConfig.pageAnim == 3) {
            binding.adContainerLayout.y = -3000.toFloat()
            binding.adContainerLayout.visibility = View.VISIBLE
            binding.contentTextView.visibility = View.VISIBLE
            invalidate()
        } else {
            // In other modes an ad page swaps the text view out for the ad container at y 0.
            if (textPage.isAd) {
                binding.adContainerLayout.y = 0.toFloat()
                binding.contentTextView.visibility = View.GONE
                binding.adContainerLayout.visibility = View.VISIBLE
            } else {
                binding.contentTextView.visibility = View.VISIBLE
                binding.adContainerLayout.visibility = View.GONE
            }
        }
        // Returns the same page so it can serve as the content view's page callback.
        return textPage
    }


    override fun onDrawAd(canvas: Canvas, lineTop: Float, lineBottom: Float) {
        // lineTop is in content-view coordinates, so the content view's top is added to place the
        // container in this view. A line starting at or below the window height minus that top
        // sends the container to twice the window height, off-screen below. Example: window 2000
        // and top 100 give a threshold of 1900, so lineTop 1950 gives y 4000 and lineTop 500 gives
        // y 600.
        if (lineTop.toInt() >= (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).getWindowSize().heightPixels - binding.contentTextView.top) {
            binding.adContainerLayout.y = ((context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).getWindowSize().heightPixels * 2).toFloat()
        } else {
            binding.adContainerLayout.y = (lineTop.toInt() + binding.contentTextView.top).toFloat()
        }
        this@PageView.invalidate()
    }

    fun scroll(offset: Int) {
        binding.contentTextView.scroll(offset)
    }

    fun selectLineText(
        x: Float, y: Float,
        backLineLocation: (Int, Int, Int, Int, Int, Int, Int, Int) -> Unit
    ) {
        // The header height is subtracted so the touch y becomes a content-view coordinate.
        // Example: y 300 with an 80px header gives 220. The same applies to both selection-handle
        // moves below.
        binding.contentTextView.selectLineText(x, y - getHeaderHeight(), backLineLocation)
    }

    fun moveSelectTextStart(
        x: Float, y: Float,
        backSelectTextLocation: (Int, Int, Int, Int, Int, Int, Int, Int) -> Unit
    ) {
        binding.contentTextView.moveSelectTextStart(x, y - getHeaderHeight(), backSelectTextLocation)
    }

    fun moveSelectTextEnd(
        x: Float, y: Float,
        backSelectTextLocation: (Int, Int, Int, Int, Int, Int, Int, Int) -> Unit
    ) {
        binding.contentTextView.moveSelectTextEnd(x, y - getHeaderHeight(), backSelectTextLocation)
    }

    fun getSelectedText(): String {
        return binding.contentTextView.getSelectedText()
    }

    /**
     * The loader is reused across pages and rebuilt after 100 successful loads.
     */
    private var mInformationAdStrategy: BaseInformationAdStrategy<AdTypeBean<*>>? = null

    /**
     * informationAdLoadNum counts successes. currInformationAdIsCanExpose is true from a load
     * success until exposure or close. isInformationAdLoading blocks a second request while one is
     * in flight.
     */
    private var informationAdLoadNum = 0
    private var currInformationAdIsCanExpose = false
    private var isInformationAdLoading = false
    fun loadInformationAd(adPage: TextPage) {
        // Skips pages that need no ad and any call made while a request is pending.
        if (adPage.isNeedLoadAd() && !isInformationAdLoading) {
            LogUtils.d(TAG, "${adPage.chapterPageIndex()}, 信息流广告开始...")
            // 存在未展示的信息流广告，不用重新加载
            if (currInformationAdIsCanExpose) {
                LogUtils.d(TAG, "${adPage.chapterPageIndex()}, 存在未展示的信息流广告，无需重新加载...")
                binding.ivAdPlace.visibility = GONE
                adPage.isAdLoaded = true
                return
            }
            // The page is marked loaded as soon as a request starts, before any result arrives.
            // The placeholder stays visible until success or close hides it.
            adPage.isAdLoaded = true
            binding.ivAdPlace.visibility = VISIBLE
            binding.rlInformationAdView.removeAllViews()
            // 构造信息流广告加载器
            if (mInformationAdStrategy == null || informationAdLoadNum >= 100) {
                LogUtils.d(TAG, "${adPage.chapterPageIndex()}, 信息流广告器重置...")
                informationAdLoadNum = 0
                releaseInformationAd()
                mInformationAdStrategy = AdManger.getInformationAd(
                    getActivity(this), 0, AdTypeBean::class.java, null, binding.rlInformationAdView
                )?.apply {
                    setAdLoadResultCallback(object : BaseInformationAdStrategy.OnAdLoadResultCallback<AdTypeBean<*>> {
                        override fun onAdLoadSuccess(item: AdTypeBean<*>?) {
                            informationAdLoadNum++
                            currInformationAdIsCanExpose = true
                            isInformationAdLoading = false
                            binding.ivAdPlace.visibility = GONE

                            ReadTrackEvent.postEvent("Ad_feed_request_success")
                        }

                        // A failure only clears the pending flag, so the next call may request
                        // again.
                        override fun onAdLoadFailed(error: String) {
                            isInformationAdLoading = false
                        }

                        override fun onADClose(adView: View?) {
                            binding.ivAdPlace.visibility = GONE
                            currInformationAdIsCanExpose = false

                            ReadTrackEvent.postEvent("Ad_feed_close")
                        }

                        // Exposure consumes the loaded ad, so the next ad page starts a fresh
                        // request.
                        override fun onAdExposure() {
                            currInformationAdIsCanExpose = false
                            isInformationAdLoading = false

                            ReadTrackEvent.postEvent("Ad_feed_show")
                        }

                        override fun onAdClick(adView: View?) {
                            ReadTrackEvent.postEvent("Ad_feed_click")
                        }
                    })
                }
            }

            LogUtils.d(TAG, "${adPage.chapterPageIndex()}, 信息流广告开始加载...")
            // The pending flag is set only when a loader exists. If AdManger returned null,
            // nothing is requested and the next call tries to build a loader again.
            isInformationAdLoading = mInformationAdStrategy != null
            mInformationAdStrategy?.loadAd()

            ReadTrackEvent.postEvent("Ad_feed_request")
        }
    }

    fun cancelSelect() {
        binding.contentTextView.cancelSelect()
    }

    fun relativePage(relativePagePos: Int): TextPage {
        return binding.contentTextView.relativePage(relativePagePos)
    }

    val textPage: TextPage get() = binding.contentTextView.textPage

    /**
     * Runs on the main looper, so countdown ticks can touch views directly.
     */
    private val adStayHandler = Handler(Looper.getMainLooper())
    fun stopAdStay() {
        // A null token removes every pending callback, which ends any running countdown chain.
        adStayHandler.removeCallbacksAndMessages(null)

        binding.llAdStayHint.visibility = View.GONE
    }

    fun checkShowAdStay() {
        // Stops first, so only one countdown chain ever runs. No countdown runs in animation mode
        // 3.
        stopAdStay()
        if (ReadBookConfig.pageAnim == 3) {
            return
        }

        // Both values are in milliseconds. stayDuration defaults to 0 without a callback, so no
        // hint appears.
        val stayDuration: Int = ReadNovelSdk.instance.callback()?.informationStayDuration ?: 0
        // Remaining time is the stay duration minus the time elapsed since the page's stay
        // started. Example: 5000 minus 1200 elapsed gives 3800, shown as "(3)".
        val time = stayDuration - (System.currentTimeMillis() - textPage.adStayStartTime)
        if (textPage.isAd && time > 0) {
            binding.llAdStayHint.visibility = View.VISIBLE

            // max keeps the display at 1 during the last second. For example, 600ms gives 0 from
            // the division and is shown as "(1)".
            binding.tvAdStayTime.text =
                "(" + max(1L, time / 1000) + ")"

            // Rechecks every second. Once the time runs out, the hint stays hidden because
            // stopAdStay already hid it.
            adStayHandler.postDelayed({
                checkShowAdStay()
            }, 1000)
        }
    }

    fun releaseInformationAd() {
        // Destroys the loader and clears the reference, so the next loadInformationAd builds a new
        // one.
        mInformationAdStrategy?.destroy()
        mInformationAdStrategy = null
    }
}
