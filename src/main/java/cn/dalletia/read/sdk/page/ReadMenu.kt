/*
 * Runs the overlay menu of the reading screen: a top title bar and a bottom panel that slide over
 * the page, with controls for chapter jumps, the catalog, listening, brightness, eye protection,
 * day and night mode, download and adding to the shelf. Construction sets up the views, binds the
 * listeners and then applies the stored brightness to the window. runMenuIn starts the in
 * animations. runMenuOut starts the out animations, and when those end the view is hidden and the
 * stored onMenuOutEnd callback runs. Actions leave the view through the hosting activity cast to
 * CallBack, through ReadBookManager and through posted events, while LiveData observers tied to
 * the activity keep colors, chapter labels and shelf state current. Style and visibility come from
 * shared state in ReadBookConfig, AppConfig and the SDK config.
 */
package cn.dalletia.read.sdk.page

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner

import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.callback.ReadAddShelfEvent
import cn.dalletia.read.sdk.callback.ReadClickHomeFreeEnter
import cn.dalletia.read.sdk.callback.ReadSwitchSourceEvent
import cn.dalletia.read.sdk.callback.ReadTrackEvent
import cn.dalletia.read.sdk.config.AppConfig
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.databinding.SdkNovelViewReadMenuBinding
import cn.dalletia.read.sdk.event.AddShelfEvent
import cn.dalletia.read.sdk.event.ChapterUpProgressEvent
import cn.dalletia.read.sdk.event.UpConfigEvent
import cn.dalletia.read.sdk.extensions.dpToPx
import cn.dalletia.read.sdk.extensions.getActivity
import cn.dalletia.read.sdk.extensions.getCompatColor
import cn.dalletia.read.sdk.extensions.getPrefBoolean
import cn.dalletia.read.sdk.extensions.getPrefInt
import cn.dalletia.read.sdk.extensions.invisible
import cn.dalletia.read.sdk.extensions.putPrefBoolean
import cn.dalletia.read.sdk.extensions.visible
import cn.dalletia.read.sdk.service.BaseReadAloudService
import cn.dalletia.read.sdk.ui.ReadBookManager
import cn.dalletia.read.sdk.utils.AnimationUtilsSupport
import cn.dalletia.read.sdk.utils.ImmersionUtils
import cn.dalletia.read.sdk.widget.SeekProgressBar

import splitties.init.appCtx

class ReadMenu @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflating with attachToRoot true adds the layout to this FrameLayout during construction, so
     * every later member can use binding right away.
     */
    private val binding = SdkNovelViewReadMenuBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * runMenuIn sets this and runMenuOut clears it. When it is true, the end of the top-in
     * animation clicks the settings entry, so the style panel opens as soon as the menu is fully
     * shown.
     */
    private var isAutoShowSetting = false
    /**
     * Parsed once at construction. Later background changes arrive through the observer in
     * initView and are applied directly, so this field is never updated.
     */
    private val bgColor = Color.parseColor(ReadBookConfig.bgDialogStr)
    /**
     * Stored by runMenuOut and invoked when the top-out animation ends. Running it does not clear
     * it, and the next runMenuOut call replaces it, with null when no argument is given.
     */
    private var onMenuOutEnd: (() -> Unit)? = null
    /**
     * All four animations are loaded by initAnimation, which initView calls during init. They
     * therefore exist before runMenuIn, runMenuOut or releaseAnim can use them.
     */
    private lateinit var menuTopIn: Animation
    private lateinit var menuTopOut: Animation
    private lateinit var menuBottomIn: Animation
    private lateinit var menuBottomOut: Animation
    /**
     * runMenuIn sets this value, and upTvChapterIndex uses it to decide whether the download
     * button may show. It starts as true, so before the first runMenuIn the download button
     * depends only on whether the book is local.
     */
    private var isTranscode: Boolean = true
    /**
     * upAddShelfStatus updates this flag, and the add-shelf observer sets it to true. upStyle
     * restyles the Google add button only while it is false, so a theme change does not overwrite
     * the success look.
     */
    private var isAddShelfGoogle: Boolean = true //谷歌渠道下是否已加入书架
    /**
     * Resolved on each access by casting the hosting activity. The cast throws if there is no
     * activity or if the activity does not implement CallBack.
     */
    val callBack: CallBack
        get() = getActivity() as CallBack

    /**
     * The order matters. initView loads the animations and applies the styles before bindEvent
     * attaches the listeners, and only then does upBrightnessState push the saved brightness to
     * the window.
     */
    init {
        initView()
        bindEvent()
        upBrightnessState()
    }

    /**
     * Auto brightness counts as on until the preference is first written. setScreenBrightness
     * reads it again on every call.
     */
    private fun brightnessAuto(): Boolean {
        return context.getPrefBoolean("brightnessAuto", true)
    }

    private fun initView() {
        binding.apply {
            // Padding the top by the status bar height keeps the title bar content below a
            // translucent status bar.
            val statusBarHeight = ImmersionUtils.getStatusBarHeightWithTranslucentStatus(context)
            titleBar.setPadding(0, statusBarHeight, 0, 12.dpToPx())
            // The brightness bar uses the same 0..255 range as the stored value. setProgress takes
            // a fraction, so a stored 128 gives about 0.5. The call is posted to the view's queue,
            // so it runs after the current init pass.
            seekBright.setMax(255f)
            seekBright.post {
                seekBright.setProgress(AppConfig.readBrightness / 255f)
            }
            // Both switches start from the same preferences that the listeners in bindEvent later
            // write.
            swBright.isChecked = brightnessAuto()
            swProEye.isChecked = context.getPrefBoolean("is_pro_eyes", false)
            // Comparing with true treats a null channel flag as false. Only the Google channel
            // gets the separate add-shelf button and the smaller 12sp labels.
            if (ReadNovelSdk.instance.config().isGoogleChannel == true) {
                tvBrightTitle.textSize = 12f
                tvEyesTitle.textSize = 12f
                layoutAddShelfGoogle.visibility = View.VISIBLE
                layoutAddShelf.visibility = View.GONE
            } else {
                tvBrightTitle.textSize = 14f
                tvEyesTitle.textSize = 14f
                layoutAddShelf.visibility = View.VISIBLE
                layoutAddShelfGoogle.visibility = View.GONE
            }
        }
        initAnimation()
        // Sets the initial dialog background on both bars, then styles the text and icons for the
        // current theme.
        binding.titleBar.setBackgroundColor(bgColor)
        binding.llBottomBg.setBackgroundColor(bgColor)
        upStyle(binding)
        (this.getActivity() as? LifecycleOwner)?.let { lifecycleOwner ->
            UpConfigEvent.upBgConfigEvent.observe(lifecycleOwner) {
                binding.titleBar.setBackgroundColor(Color.parseColor(it))
                binding.llBottomBg.setBackgroundColor(Color.parseColor(it))
                upStyle(binding)
            }
        }
    }

    /**
     * Restyles everything for ReadBookConfig.isDark. Every label gets the menu text color, then
     * each control gets its night or day drawable, and the mode label shows the mode a tap will
     * switch to. It ends by recoloring the chapter arrows through upTvChapterIndex and setting
     * refresh visibility from the dynamic UI config.
     */
    private fun upStyle(menuBinding: SdkNovelViewReadMenuBinding) {
        val textMenuColor = ReadBookConfig.textMenuColor
        menuBinding.apply {
            tvCatalog.setTextColor(textMenuColor)
            tvReadMode.setTextColor(textMenuColor)
            tvEyesTitle.setTextColor(textMenuColor)
            tvBrightTitle.setTextColor(textMenuColor)
            tvBright.setTextColor(textMenuColor)
            tvSetting.setTextColor(textMenuColor)
            tvSwitchSource.setTextColor(textMenuColor)
            if (ReadBookConfig.isDark) {
                // Once the book has been added, the success background set in bindEvent is left as
                // it is.
                if (!isAddShelfGoogle) {
                    binding.layoutAddShelfGoogle.setBackgroundResource(R.drawable.sdk_novel_shape_orgin_corner20_night)
                }
                tvBottomChapterName.setTextColor(textMenuColor)
                seekBright.setStartBitmap(R.drawable.sdk_novel_ic_light_low_night)
                seekBright.setEndBitmap(R.drawable.sdk_novel_ic_light_high_night)
                tvReadMode.text = resources.getString(R.string.sdk_novel_day)
                ivRefresh.setImageResource(R.drawable.sdk_novel_read_refresh_night)
                ivListen.setImageResource(R.drawable.sdk_novel_read_listen_night)
                ivCatalog.setImageResource(R.drawable.sdk_novel_ic_read_list_night)
                ivReadMode.setImageResource(R.drawable.sdk_novel_ic_read_sun)
                ivSetting.setImageResource(R.drawable.sdk_novel_sel_ic_read_sz_night)
                ivBright.setImageResource(R.drawable.sdk_novel_sel_ic_read_bright_night)
                ivBack.setImageResource(R.drawable.sdk_novel_read_back_big_night)
                swBright.setTrackResource(R.drawable.sdk_novel_sel_switch_bt_night)
                swBright.setThumbResource(R.drawable.sdk_novel_shape_white_oval_dp22_night)
                swProEye.setTrackResource(R.drawable.sdk_novel_sel_switch_bt_night)
                swProEye.setThumbResource(R.drawable.sdk_novel_shape_white_oval_dp22_night)
                layoutAddShelf.background =
                    context.resources.getDrawable(R.drawable.sdk_novel_shape_add_shelf_night)
                tvAddShelf.setTextColor(context.getCompatColor(R.color.sdk_novel_white_op40))
                icAddShelf.setImageResource(R.drawable.sdk_novel_ic_read_add_shelf_night)
                ivDownload.setImageResource(R.drawable.sdk_novel_read_down_night)
                ivFreeAd.setImageResource(R.drawable.sdk_novel_home_free_ad_bg_night)
            } else {
                if (!isAddShelfGoogle) {
                    binding.layoutAddShelfGoogle.setBackgroundResource(R.drawable.sdk_novel_shape_origin_corner_20)
                }
                tvBottomChapterName.setTextColor(resources.getColor(R.color.sdk_novel_black_op50))
                seekBright.setStartBitmap(R.drawable.sdk_novle_ic_light_low)
                seekBright.setEndBitmap(R.drawable.sdk_novle_ic_light_high)
                tvReadMode.text = resources.getString(R.string.sdk_novel_dark)
                ivRefresh.setImageResource(R.drawable.sdk_novel_read_refresh)
                ivListen.setImageResource(R.drawable.sdk_novel_read_listen)
                ivCatalog.setImageResource(R.drawable.sdk_novel_ic_read_list)
                ivReadMode.setImageResource(R.drawable.sdk_novel_ic_read_moon)
                ivSetting.setImageResource(R.drawable.sdk_novel_sel_ic_read_sz)
                ivBright.setImageResource(R.drawable.sdk_novel_sel_ic_read_bright)
                ivBack.setImageResource(R.drawable.sdk_novel_read_back_big)
                swBright.setTrackResource(R.drawable.sdk_novel_sel_switch_bt)
                swBright.setThumbResource(R.drawable.sdk_novel_shape_white_oval_dp22)
                swProEye.setTrackResource(R.drawable.sdk_novel_sel_switch_bt)
                swProEye.setThumbResource(R.drawable.sdk_novel_shape_white_oval_dp22)
                ivDownload.setImageResource(R.drawable.sdk_novel_read_down)
                layoutAddShelf.background =
                    context.resources.getDrawable(R.drawable.sdk_novel_shape_add_shelf)
                tvAddShelf.setTextColor(context.getCompatColor(R.color.sdk_novel_d4d4d4))
                icAddShelf.setImageResource(R.drawable.sdk_novel_ic_read_add_shelf)
                ivFreeAd.setImageResource(R.drawable.sdk_novel_home_free_ad_bg)
            }
            seekBright.setDark(ReadBookConfig.isDark)
            seekReadPage.setDark(ReadBookConfig.isDark)
            // upTvChapterIndex also reapplies download and free-ad visibility, so a theme change
            // refreshes those as well.
            upTvChapterIndex()
            val uiDynamicConfig = ReadNovelSdk.instance.config().uiDynamicConfig
            menuBinding.ivRefresh.isVisible = uiDynamicConfig.isTopRefreshVisible()
        }
    }

    /**
     * 恢复亮度状态
     */
    fun upBrightnessState() {
        // Reapplies the saved brightness. While auto brightness is on, setScreenBrightness ignores
        // the value.
        setScreenBrightness(AppConfig.readBrightness)
    }

    /**
     * 重置阅读页面亮度
     */
    fun setScreenBrightness(value: Int) {
        // Example: a value of 0 is clamped to 1, giving 1/255 ≈ 0.004, so the screen never goes
        // fully dark. A value of 255 gives 1.0. Auto mode gives -1f, which for
        // WindowManager.LayoutParams means following the system brightness. The attributes are
        // assigned back so the window applies them. Without an activity nothing changes.
        val lp = getActivity()?.window?.attributes
        lp?.screenBrightness =
            when {
                brightnessAuto() -> -1f
                else -> (if (value < 1) 1 else value).toFloat() / 255
            }
        getActivity()?.window?.attributes = lp
    }

    /**
     * Shows the menu and slides both bars in, stopping any animation still running on them first.
     * The switch-source button follows ReadBookManager.isTransCode, not the isTranscode argument.
     */
    fun runMenuIn(isTranscode: Boolean, isAutoShowSetting: Boolean) {
        this.visible()
        this.isTranscode = isTranscode
        this.isAutoShowSetting = isAutoShowSetting
        binding.tvSwitchSource.isVisible = ReadBookManager.isTransCode
        binding.titleBar.visible()
        binding.bottomMenu.visible()
        binding.titleBar.clearAnimation()
        binding.bottomMenu.clearAnimation()
        binding.titleBar.startAnimation(menuTopIn)
        binding.bottomMenu.startAnimation(menuBottomIn)
        // The listen button shows only when the SDK callback returns true, so a null callback
        // hides it. The lock overlay shows only when listening is not allowed and the button is
        // visible. A null callback counts as listenable, so no lock appears.
        binding.ivListen.isVisible = ReadNovelSdk.instance.callback()?.isShowListenBtn() == true
        val listenable = ReadNovelSdk.instance.callback()?.listenable() ?: true
        binding.ivListenLock.isVisible =
            !listenable && binding.ivListen.isVisible
        upTvChapterIndex()
    }

    /**
     * Dims the previous label on the first chapter and the next label on the last. Example: with
     * chapterSize 10, index 0 dims previous and index 9 dims next. With chapterSize 1, both are
     * dimmed.
     */
    private fun upTvChapterIndex() {
        if (ReadBookManager.durChapterIndex == 0) {
            if (ReadBookConfig.isDark) {
                binding.tvPre.setTextColor(context.getCompatColor(R.color.sdk_novel_white_op20))
                binding.tvPre.setTextColor(context.getCompatColor(R.color.sdk_novel_white_op20))
            } else {
                binding.tvPre.setTextColor(context.getCompatColor(R.color.sdk_novel_black_op40))
                binding.tvPre.setTextColor(context.getCompatColor(R.color.sdk_novel_black_op40))
            }
        } else {
            if (ReadBookConfig.isDark) {
                binding.tvPre.setTextColor(context.getCompatColor(R.color.sdk_novel_white_op40))
                binding.tvPre.setTextColor(context.getCompatColor(R.color.sdk_novel_white_op40))
            } else {
                binding.tvPre.setTextColor(context.getCompatColor(R.color.sdk_novel_black_op80))
                binding.tvPre.setTextColor(context.getCompatColor(R.color.sdk_novel_black_op80))
            }
        }
        if (ReadBookManager.durChapterIndex == ReadBookManager.chapterSize - 1) {
            if (ReadBookConfig.isDark) {
                binding.tvNext.setTextColor(context.getCompatColor(R.color.sdk_novel_white_op20))
                binding.tvNext.setTextColor(context.getCompatColor(R.color.sdk_novel_white_op20))
            } else {
                binding.tvNext.setTextColor(context.getCompatColor(R.color.sdk_novel_black_op40))
                binding.tvNext.setTextColor(context.getCompatColor(R.color.sdk_novel_black_op40))
            }
        } else {
            if (ReadBookConfig.isDark) {
                binding.tvNext.setTextColor(context.getCompatColor(R.color.sdk_novel_white_op40))
                binding.tvNext.setTextColor(context.getCompatColor(R.color.sdk_novel_white_op40))
            } else {
                binding.tvNext.setTextColor(context.getCompatColor(R.color.sdk_novel_black_op80))
                binding.tvNext.setTextColor(context.getCompatColor(R.color.sdk_novel_black_op80))
            }
        }
        // Download is offered for transcoded reading or when the config forces it, but never for a
        // local book. In every other case it is hidden.
        if (isTranscode || ReadNovelSdk.instance.config().uiDynamicConfig.isForceShowDownload()) {
            if (ReadBookManager.book?.isLocalBook() == true) {
                binding.ivDownload.visibility = View.GONE
            } else {
                binding.ivDownload.visible()
            }
        }else{
            binding.ivDownload.visibility = View.GONE
        }

        // The free-ad entry shows only when the callback returns true. A null callback hides it.
        if (ReadNovelSdk.instance.callback()?.isShowHomeFreeAdFloating() == true) {
            binding.ivFreeAd.visible()
        } else {
            binding.ivFreeAd.visibility = View.GONE
        }
    }

    /**
     * Notifies the host, clears the brightness and settings highlight, stores the callback and
     * cancels any pending auto-show of settings. If the menu is already hidden, no animation
     * starts, so the new onMenuOutEnd does not run now. It stays stored until a later out
     * animation ends.
     */
    fun runMenuOut(onMenuOutEnd: (() -> Unit)? = null) {
        callBack.onMenuOutStart()
        onCheck(R.id.iv_catalog)
        this.onMenuOutEnd = onMenuOutEnd
        isAutoShowSetting = false
        if (this.isVisible) {
            binding.titleBar.clearAnimation()
            binding.bottomMenu.clearAnimation()
            binding.titleBar.startAnimation(menuTopOut)
            binding.bottomMenu.startAnimation(menuBottomOut)
        }
    }

    /**
     * There are three branches. Transcoded reading asks the SDK callback by bookUrl and ignores
     * isAddShelf. The Google channel records the flag and shows its own button in the not-added
     * look. Any other channel shows or hides the regular button from the flag. In the transcoded
     * branch with no current book, the regular button keeps its current visibility.
     */
    fun upAddShelfStatus(isTranscode: Boolean, isAddShelf: Boolean) {
        if (isTranscode) {
            binding.layoutAddShelfGoogle.visibility = View.GONE
            ReadBookManager.book?.let {
                val isShelf = ReadNovelSdk.instance.callback()?.isAddShelf(it.bookUrl) == true
                if (isShelf) {
                    binding.layoutAddShelf.visibility = View.GONE
                } else {
                    binding.layoutAddShelf.visible()
                }
            }
        } else if (ReadNovelSdk.instance.config().isGoogleChannel == true) {
            isAddShelfGoogle = isAddShelf
            binding.layoutAddShelf.visibility = View.GONE
            if (isAddShelf) {
                binding.layoutAddShelfGoogle.visibility = View.GONE
            } else {
                binding.layoutAddShelfGoogle.visible()
                if (ReadBookConfig.isDark) {
                    binding.layoutAddShelfGoogle.setBackgroundResource(R.drawable.sdk_novel_shape_orgin_corner20_night)
                } else {
                    binding.layoutAddShelfGoogle.setBackgroundResource(R.drawable.sdk_novel_shape_origin_corner_20)
                }
                // Resets the Google button to the not-added look, undoing the success style that
                // the add-shelf observer applies.
                binding.tvAddShelfGoogle.setTextColor(context.resources.getColor(R.color.sdk_novel_black_222329))
                binding.tvAddShelfGoogle.text = context.getString(R.string.sdk_novel_tv_add_shelf)
                binding.icAddShelfGoogle.setImageResource(R.drawable.sdk_novel_ic_google_black_add)
            }
        } else {
            binding.layoutAddShelfGoogle.visibility = View.GONE
            if (isAddShelf) {
                binding.layoutAddShelf.visibility = View.GONE
            } else {
                binding.layoutAddShelf.visible()
            }
        }
    }


    /**
     * Any error from cancelling is printed instead of being thrown, so teardown can call this
     * without guarding it.
     */
    fun releaseAnim() {
        try {
            menuTopIn.cancel()
            menuTopOut.cancel()
            menuBottomIn.cancel()
            menuBottomOut.cancel()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Observers register only when the activity is a LifecycleOwner, and they follow that
     * lifecycle.
     */
    private fun bindEvent() {
        (this.getActivity() as? LifecycleOwner)?.let { lifecycleOwner ->
            ChapterUpProgressEvent.getUpChapterProgress().observe(lifecycleOwner) {
                upTvChapterIndex()
            }
            // Both a chapter-progress change and a drawer event recompute the arrow colors and
            // button visibility.
            ChapterUpProgressEvent.getShowDrawLayout().observe(lifecycleOwner) {
                upTvChapterIndex()
            }
            // The event's value is ignored. On the Google channel the button switches to the
            // success look, the flag is set so upStyle leaves it alone, and the button hides 1500
            // ms later. Other channels hide the regular button at once.
            AddShelfEvent.getAddShelfStatus().observe(lifecycleOwner) {
                if (ReadNovelSdk.instance.config().isGoogleChannel == true) {
                    binding.layoutAddShelfGoogle.setBackgroundResource(R.drawable.sdk_novel_shape_black_1b1b1b_corner_20)
                    binding.tvAddShelfGoogle.setTextColor(context.resources.getColor(R.color.md_white_1000))
                    binding.tvAddShelfGoogle.text = context.getString(R.string.sdk_novel_tv_add_shelf_suc)
                    binding.icAddShelfGoogle.setImageResource(R.drawable.sdk_novle_ic_google_add_suc)
                    isAddShelfGoogle = true
                    postDelayed(
                        {
                            binding.layoutAddShelfGoogle.visibility = View.GONE
                        },
                        1500
                    )
                } else {
                    binding.layoutAddShelf.visibility = View.GONE
                }
            }
        }
        binding.apply {
            ivBack.setOnClickListener {
                getActivity()?.finish()
            }
            seekReadPage.setListener(object : SeekProgressBar.OnSeekChangeListener {
                override fun onProgressChanged(progress: Float) {
                }

                override fun onStopTrackingTouch(progress: Float) {
                }

                // The label value is read as a 1-based chapter number. Example: 3.4 becomes 3
                // after toInt, which opens index 2. Any value below 1 opens chapter 0. Drag
                // progress itself is ignored.
                override fun onTextChanged(progress: Float) {
                    val chapterIndex = progress.toInt() - 1
                    when {
                        chapterIndex < 0 -> ReadBookManager.openChapter(0)
                        else -> ReadBookManager.openChapter(chapterIndex)
                    }
                    upTvChapterIndex()
                }

            })
            //下载
            ivDownload.setOnClickListener {
                callBack.showDownloadChapterDialog()
                ReadTrackEvent.postEvent("Reader_download")
            }
            //日间/夜间切换
            llReadMode.setOnClickListener {
                // Leaving dark mode restores the style saved under readStyleSelect, or style 0
                // (after refreshColorStyle(0)) if the saved style is the dark one. Entering dark
                // mode selects darkIndex. The background event that follows makes the observer in
                // initView repaint both bars.
                ReadBookConfig.run {
                    if (isDark) {
                        var styleIndex = appCtx.getPrefInt("readStyleSelect")
                        if (styleIndex == darkIndex) {
                            refreshColorStyle(0)
                            styleIndex = 0
                        }
                        styleSelect = styleIndex
                        setDarkStyle(false)
                    } else {
                        styleSelect = darkIndex
                        setDarkStyle(true)
                    }
                }
                UpConfigEvent.postUpConfigEvent(false)
                UpConfigEvent.postUpBgConfigEvent(ReadBookConfig.durConfig.bgStrDialog)
            }
            //上一章
            tvPre.setOnClickListener {
                ReadBookManager.moveToPrevChapter(true, false)
            }
            //下一章
            tvNext.setOnClickListener {
                ReadBookManager.moveToNextChapter(true)
            }
            //目录
            llCatalog.setOnClickListener {
                // The catalog opens only after the menu has finished sliding out.
                runMenuOut {
                    callBack.openChapterList()
                    onCheck(R.id.iv_catalog)
                }
            }
            //听书
            ivListen.setOnClickListener {
                ReadTrackEvent.postEvent("Reader_listen_click")
                // The check runs after the menu has slid out. A running read-aloud service gets
                // its dialog, and otherwise starting read-aloud is left to the host.
                runMenuOut {
                    if (BaseReadAloudService.isRun()) {
                        callBack.showReadAloudDialog()
                    } else {
                        callBack.onClickReadAloud()
                    }
                }
            }
            //亮度
            llBright.setOnClickListener {
                // Swaps the chapter panel for the brightness panel inside the bottom menu. The
                // next in-animation start switches back to the chapter panel.
                layoutChapter.visibility = View.GONE
                layoutBright.visible()
                onCheck(R.id.iv_bright)
            }
            //刷新
            ivRefresh.setOnClickListener {
                runMenuOut {
                    callBack.refresh()
                }
            }
            //设置
            llSetting.setOnClickListener {
                // Opens the style panel without closing the menu. The auto-show path reaches this
                // through performClick.
                callBack.showReadStyle()
                onCheck(R.id.iv_setting)
            }
            //自动亮度
            swBright.setOnCheckedChangeListener { _, isChecked ->
                context.putPrefBoolean("brightnessAuto", isChecked)
                // The preference is written first so that setScreenBrightness reads the new state.
                upBrightnessState()
            }
            //护眼模式
            swProEye.setOnCheckedChangeListener { _, isChecked ->
                callBack.setProEyes(isChecked)
                // The host applies the change through setProEyes, and the preference keeps it for
                // the next menu. The posted event tells other observers about the switch.
                context.putPrefBoolean("is_pro_eyes", isChecked)
                ChapterUpProgressEvent.postProEyeMode(ChapterUpProgressEvent())
            }
            seekBright.setListener(object : SeekProgressBar.OnSeekChangeListener {
                override fun onProgressChanged(progress: Float) {
                    // Dragging turns auto brightness off. Unchecking the switch fires its
                    // listener, which writes the same preference and reapplies the stored value,
                    // and the line below then replaces that with the dragged value. Progress is
                    // read as a percentage: 50 gives 50/100*255 = 127.5, which becomes 127.
                    context.putPrefBoolean("brightnessAuto", false)
                    swBright.setChecked(false)
                    val value = (progress / 100 * 255).toInt()
                    setScreenBrightness(value)
                }

                override fun onStopTrackingTouch(progress: Float) {
                }

                override fun onTextChanged(progress: Float) {
                    // The label value, as an integer, becomes the stored brightness that
                    // upBrightnessState applies later.
                    AppConfig.readBrightness = progress.toInt()
                }

            })
            // Both buttons post the same event. The visible change comes back through the
            // AddShelfEvent observer.
            layoutAddShelf.setOnClickListener {
                ReadAddShelfEvent.postEvent()
            }
            layoutAddShelfGoogle.setOnClickListener {
                ReadAddShelfEvent.postEvent()
            }

            // Without an activity nothing is posted.
            ivFreeAd.setOnClickListener {
                getActivity()?.let {
                    ReadClickHomeFreeEnter.postEvent(it)
                }
            }
            tvSwitchSource.setOnClickListener {
                getActivity()?.let {
                    ReadSwitchSourceEvent.postEvent(it)
                }
            }
        }
    }

    /**
     * Sets the selected state of the brightness and settings icons. Catalog and read mode clear
     * both, and an unknown id leaves them unchanged.
     */
    internal fun onCheck(id: Int) {
        binding.apply {
            if (id == R.id.iv_catalog) {
                ivBright.isSelected = false
                ivSetting.isSelected = false
            } else if (id == R.id.iv_read_mode) {
                ivBright.isSelected = false
                ivSetting.isSelected = false
            } else if (id == R.id.iv_bright) {
                ivBright.isSelected = true
                ivSetting.isSelected = false
            } else if (id == R.id.iv_setting) {
                ivBright.isSelected = false
                ivSetting.isSelected = true
            }
        }

    }

    /**
     * Listeners are set only on the top animations. The bottom ones run alongside them, and their
     * ends are not observed.
     */
    private fun initAnimation() {
        menuTopIn = AnimationUtilsSupport.loadAnimation(context, R.anim.anim_readbook_top_in)
        menuBottomIn = AnimationUtilsSupport.loadAnimation(context, R.anim.anim_readbook_bottom_in)
        menuTopIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Each in animation starts with the chapter panel, even if the menu was last
                // closed showing brightness.
                callBack.upSystemUiVisibility()
                binding.layoutChapter.visible()
                binding.layoutBright.visibility = View.GONE
            }

            override fun onAnimationEnd(animation: Animation) {
                binding.apply {
                    // The background tap is set only once the menu is fully in, and the out
                    // animation removes it at its start. A tap during either animation therefore
                    // does nothing.
                    vwMenuBg.setOnClickListener { runMenuOut() }
                    root.setPadding(0, 0, 0, 0)
                    callBack.upSystemUiVisibility()
                    // Completes the auto-show requested through runMenuIn.
                    if (isAutoShowSetting) {
                        llSetting.performClick()
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        menuTopOut = AnimationUtilsSupport.loadAnimation(context, R.anim.anim_readbook_top_out)
        menuBottomOut = AnimationUtilsSupport.loadAnimation(context, R.anim.anim_readbook_bottom_out)
        menuTopOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                binding.vwMenuBg.setOnClickListener(null)
            }

            override fun onAnimationEnd(animation: Animation) {
                // Hides the container and both bars, runs the stored callback, then lets the host
                // update the system UI.
                this@ReadMenu.invisible()
                binding.titleBar.invisible()
                binding.bottomMenu.invisible()
                onMenuOutEnd?.invoke()
                callBack.upSystemUiVisibility()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
    }

    /**
     * 菜单是否显示
     */
    fun isMenuShow() = this.isVisible


    /**
     * 书籍信息改变
     */
    fun upBookView() {
        // Nothing changes when there is no current text chapter. The bar's maximum is the chapter
        // count. Example: index 4 of 10 gives (4+1.5)/10 = 0.55, which is 5.5 on the bar, and that
        // reads back through onTextChanged as index 4. The enabled states match the label colors
        // set in upTvChapterIndex.
        ReadBookManager.curTextChapter?.let { textChapter ->
            binding.apply {
                tvBottomChapterName.text = textChapter.title
                seekReadPage.setMax(textChapter.chaptersSize.toFloat())
                // The middle of the step, so float rounding cannot drop the label to the chapter before.
                seekReadPage.setProgress((ReadBookManager.durChapterIndex + 1.5f) / textChapter.chaptersSize.toFloat())
                tvPre.isEnabled = ReadBookManager.durChapterIndex != 0
                tvNext.isEnabled = ReadBookManager.durChapterIndex != ReadBookManager.chapterSize - 1
            }
        }
    }

    fun setSeekPage(seek: Int) {
        ReadBookManager.curTextChapter?.let {
            // seek is a 0-based chapter index, placed on the bar with the same formula as
            // upBookView. Nothing happens without a current chapter.
            binding.seekReadPage.setProgress((seek + 1.5f) / it.chaptersSize.toFloat())
        }
    }

    /**
     * Implemented by the hosting activity. The menu reaches it through callBack, and its UI
     * updates depend on that.
     */
    interface CallBack {

        fun automicReading(isChecked: Boolean)

        fun upSystemUiVisibility()

        fun onMenuOutStart()

        fun refresh()

        fun openChapterList()

        fun onClickReadAloud()

        fun setProEyes(isPro: Boolean)

        fun showReadAloudDialog()

        fun showDownloadChapterDialog()

        fun showReadStyle()

        fun showDownloadFontDialog()

        fun showClickActionSettingDialog()

        fun showAutoPageDialog()

        fun setScreenOn(screenOn: Boolean)

        fun showPageAnimSelectDialog()

    }
}
