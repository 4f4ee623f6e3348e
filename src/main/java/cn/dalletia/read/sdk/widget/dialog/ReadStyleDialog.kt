/*
 * Shows a bottom-anchored, non-modal reading-settings panel over ReadBookActivity that edits
 * ReadBookConfig and a few boolean preferences. initView sets up the panel, wires every control
 * through initViewEvent, then fills the controls and both lists through initData and upView. Each
 * slider, switch or list change writes to ReadBookConfig or preferences and posts UpConfigEvent so
 * the reader can re-layout. A background change also posts upBgConfigEvent, which this dialog
 * observes so it can recolor itself through upStyle. The activity's bottomDialog counter is raised
 * when the view is created and lowered in onDismiss, where the config is also saved.
 */
package cn.dalletia.read.sdk.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.base.BaseDialogFragment
import cn.dalletia.read.sdk.base.BaseRecyclerAdapter
import cn.dalletia.read.sdk.base.ItemViewHolder
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.databinding.SdkNovelDialogReadBookStyleBinding
import cn.dalletia.read.sdk.databinding.SdkNovelItemPageAnimStyle2Binding
import cn.dalletia.read.sdk.databinding.SdkNovelItemReadStyleBinding
import cn.dalletia.read.sdk.event.UpConfigEvent
import cn.dalletia.read.sdk.extensions.getCompatColor
import cn.dalletia.read.sdk.extensions.getCompatDrawable
import cn.dalletia.read.sdk.extensions.dpToPx
import cn.dalletia.read.sdk.extensions.getPrefBoolean
import cn.dalletia.read.sdk.extensions.getPrefString
import cn.dalletia.read.sdk.extensions.getWindowSize
import cn.dalletia.read.sdk.extensions.putPrefBoolean
import cn.dalletia.read.sdk.model.AnimSelectBean
import cn.dalletia.read.sdk.support.binding.viewBindingFragment
import cn.dalletia.read.sdk.ui.ReadBookActivity
import cn.dalletia.read.sdk.ui.ReadBookManager
import cn.dalletia.read.sdk.widget.SeekProgressBar
import splitties.init.appCtx

/**
 * Dialog fragment whose layout comes from the constructor argument; its window setup happens in
 * onCreate and onStart, and its content setup in initView and onFragmentCreated.
 */
class ReadStyleDialog : BaseDialogFragment(R.layout.sdk_novel_dialog_read_book_style) {

  private val binding by viewBindingFragment(SdkNovelDialogReadBookStyleBinding::bind)

  /**
   * Resolves to null when the host is not a ReadBookActivity, and every callBack?. call then does
   * nothing.
   */
  private val callBack: ReadBookActivity? get() = activity as? ReadBookActivity

  /**
   * Assigned only in initView; initData and changeBg use it without a null check, so they must run
   * after that assignment.
   */
  private lateinit var styleAdapter: StyleAdapter
  /**
   * Window flags let touches outside the panel reach the reading page underneath instead of
   * closing or blocking it, and outside touches are still reported to the dialog.
   */
  override fun onStart() {
    super.onStart()
    dialog?.window?.let { window ->
      window.setFlags(
          WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
      )
      window.setFlags(
          WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
          WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
      )
      // 去除黑色半透明背景
      window.decorView.setPadding(0, 0, 0, 0)
      val attr = window.attributes
      // A dim amount of 0 removes the dark scrim behind the panel, so the page stays fully visible
      // while settings change.
      attr.dimAmount = 0f
      attr.gravity = Gravity.BOTTOM
      val outMetrics =
          (window.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).getWindowSize()
      attr.width = outMetrics.widthPixels
      // With BOTTOM gravity, y lifts the panel 60dp up from the bottom edge rather than moving it
      // down.
      attr.y = 60.dpToPx().toInt()
      window.attributes = attr
      // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the width is full-screen and the height
      // follows the content.
      window.setLayout(-1, -2)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Called in onCreate because setStyle must run before the dialog is created.
    setStyle(STYLE_NO_TITLE, R.style.MyDialogNoAnim)
  }


  override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
    (activity as ReadBookActivity?)?.apply {
      // Paired with the decrement in onDismiss, so the activity can tell whether a bottom panel is
      // open.
      bottomDialog++
    }
    upStyle()
    // Observes with this fragment as the lifecycle owner. The posted value must be a color string
    // that Color.parseColor accepts, such as "#RRGGBB", or parsing throws.
    UpConfigEvent.upBgConfigEvent.observe(this) {
      binding.rootView.setBackgroundColor(Color.parseColor(it))
      binding.dsbParagraphSpacing.update()
      binding.dsbTextLetterSpacing.update()
      upStyle()
    }
  }

  /**
   * Nullable because upStyle may run before initData creates it; the ?. call then skips the list
   * refresh.
   */
  private var animAdapter: PageAnimSelectAdapter? = null

  /**
   * Re-themes the static controls from the current config. Labels take textMenuColor, and isDark
   * picks the night or day arrow icons and switch drawables. upStyle also decides whether the
   * keep-screen row is visible, and it rebinds the animation list so its items pick up the new
   * colors.
   */
  private fun upStyle() {
    val textMenuColor = ReadBookConfig.textMenuColor
    binding.tvPageAnim.setTextColor(textMenuColor)
    binding.tvFontTitle.setTextColor(textMenuColor)
    binding.tvFontSwitch.setTextColor(textMenuColor)
    binding.tvPageAnim.setTextColor(textMenuColor)
    binding.tvPageAnimV2.setTextColor(textMenuColor)
    binding.tvPageAnimSwitch.setTextColor(textMenuColor)
    binding.tvClickTitle.setTextColor(textMenuColor)
    binding.tvKeepScreenTitle.setTextColor(textMenuColor)
    binding.tvTextSizeTitle.setTextColor(textMenuColor)
    binding.tvLineSizeTitle.setTextColor(textMenuColor)
    binding.tvAutomaticReading.setTextColor(textMenuColor)
    binding.tvUnlockChapterTitle.setTextColor(textMenuColor)
    binding.dsbLineSize.setDark(ReadBookConfig.isDark)
    binding.dsbTextSize.setDark(ReadBookConfig.isDark)
    if (ReadBookConfig.isDark) {
      binding.ivFont.setImageResource(R.drawable.sdk_novel_ic_go_night)
      binding.ivPageAnimFont.setImageResource(R.drawable.sdk_novel_ic_go_night)
      binding.ivClickGo.setImageResource(R.drawable.sdk_novel_ic_go_night)

      binding.swBright.setTrackResource(R.drawable.sdk_novel_sel_switch_bt_night)
      binding.swBright.setThumbResource(R.drawable.sdk_novel_shape_white_oval_dp22_night)


      binding.switchAutomaticReading.setTrackResource(R.drawable.sdk_novel_sel_switch_bt_night)
      binding.switchAutomaticReading.setThumbResource(R.drawable.sdk_novel_shape_white_oval_dp22_night)

      binding.swUnlockChapter.setTrackResource(R.drawable.sdk_novel_sel_switch_bt_night)
      binding.swUnlockChapter.setThumbResource(R.drawable.sdk_novel_shape_white_oval_dp22_night)

    } else {
      binding.ivFont.setImageResource(R.drawable.sdk_novel_ic_go)
      binding.ivPageAnimFont.setImageResource(R.drawable.sdk_novel_ic_go)
      binding.ivClickGo.setImageResource(R.drawable.sdk_novel_ic_go)

      binding.swBright.setTrackResource(R.drawable.sdk_novel_sel_switch_bt)
      binding.swBright.setThumbResource(R.drawable.sdk_novel_shape_white_oval_dp22)


      binding.switchAutomaticReading.setTrackResource(R.drawable.sdk_novel_sel_switch_bt)
      binding.switchAutomaticReading.setThumbResource(R.drawable.sdk_novel_shape_white_oval_dp22)

      binding.swUnlockChapter.setTrackResource(R.drawable.sdk_novel_sel_switch_bt)
      binding.swUnlockChapter.setThumbResource(R.drawable.sdk_novel_shape_white_oval_dp22)

    }
    binding.layoutKeepScreen.visibility =
        if (ReadNovelSdk.getInstance().config().uiDynamicConfig.isBumSteadyVisible) View.VISIBLE
        else View.GONE
    // A full rebind is needed because each animation item reads textMenuColor and isDark only when
    // it is bound.
    animAdapter?.notifyDataSetChanged()
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // Saves here, so slider edits that only changed ReadBookConfig in memory persist once the
    // panel closes, whichever way it was closed.
    ReadBookConfig.save()
    (activity as ReadBookActivity).apply {
      bottomDialog--
    }
  }

  override fun initView() {

    // The initial background comes from bgDialogStr; later background changes arrive through the
    // observer in onFragmentCreated.
    binding.rootView.setBackgroundColor(Color.parseColor(ReadBookConfig.bgDialogStr))

    // 保持屏幕常亮
    binding.swBright.isChecked =
        appCtx.getPrefBoolean("keep_light", false)

    binding.swUnlockChapter.isChecked =
        appCtx.getPrefBoolean("is_auto_unlock", false)

    // 护眼模式
    val isProEye = appCtx.getPrefBoolean("is_pro_eyes", false)
    if (isProEye) {
      binding.protectEyeLayout.visibility = View.VISIBLE
    } else {
      binding.protectEyeLayout.visibility = View.GONE
    }

    styleAdapter = StyleAdapter()
    // The span count equals the number of styles, so every style sits in one row.
    // GridLayoutManager rejects a span count below 1, so configList must not be empty.
    val linearLayoutManager = GridLayoutManager(
        activity, ReadBookConfig.configList.size)
    binding.rvStyle.layoutManager = linearLayoutManager
    binding.rvStyle.adapter = styleAdapter

    // initData runs after styleAdapter is assigned above, because it fills that adapter.
    initViewEvent()
    initData()
  }


  private fun initData() {
    // Moves the sliders and labels to the stored values before the lists are filled.
    upView()
    styleAdapter.setItems(ReadBookConfig.configList)

    // The types 0 to 4 match the cases upView uses to label ReadBookConfig.pageAnim.
    val animList = mutableListOf<AnimSelectBean>()
    animList.add(AnimSelectBean(0, getString(R.string.sdk_novel_page_anim_cover), false))
    animList.add(AnimSelectBean(1, getString(R.string.sdk_novel_page_anim_slide), false))
    animList.add(AnimSelectBean(2, getString(R.string.sdk_novel_page_anim_simulation), false))
    animList.add(AnimSelectBean(3, getString(R.string.sdk_novel_page_anim_scroll), false))
    animList.add(AnimSelectBean(4, getString(R.string.sdk_novel_page_anim_none), false))

    // Exactly one item is flagged when pageAnim is 0 to 4; any other stored value leaves all five
    // unselected.
    animList.forEach {
      it.isSelect = ReadBookConfig.pageAnim == it.type
    }

    animAdapter = PageAnimSelectAdapter()
    val linearLayoutManager = LinearLayoutManager(context)
    linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
    binding.rvPageAnim.layoutManager = linearLayoutManager
    binding.rvPageAnim.adapter = animAdapter
    animAdapter?.setItems(animList)
    // Stores the chosen type and asks the activity to apply it. It then re-flags every item so
    // only the clicked type stays selected, and redraws the whole list so the old highlight
    // clears.
    animAdapter?.setOnItemClickListener { _, model ->
      ReadBookConfig.pageAnim = model.type
      callBack?.upPageAnim()
      animAdapter?.getItems()?.forEach {
        it.isSelect = it.type == model.type
      }
      animAdapter?.notifyDataSetChanged()
    }
  }

  private fun initViewEvent() = with(binding) {
    // `!= true` treats a null flag the same as false, so click settings are shown unless the
    // channel flag is exactly true.
    layoutClickSetting.isVisible =
        ReadNovelSdk.getInstance().config().isGoogleChannel != true
    if (ReadNovelSdk.getInstance().config().isGoogleChannel == true) {
      layoutPageAnim.visibility = View.VISIBLE
    } else {
      layoutPageAnimV2.visibility = View.VISIBLE
    }

    // Only an explicit true shows the unlock row; null and false both hide it.
    if (ReadNovelSdk.getInstance().config().isGooglePay == true) {
      layoutUnlockChapter.visibility = View.VISIBLE
    } else {
      layoutUnlockChapter.visibility = View.GONE
    }

    val vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    // Text size ranges from 16 to 34 with a minimum gap of 2; upView converts the stored size into
    // this bar's fractional progress.
    dsbTextSize.setIsShowProgressText(true)
    dsbTextSize.setMax(34f)
    dsbTextSize.setMin(16f)
    dsbTextSize.setMinGap(2f)
    dsbTextSize.setListener(object : SeekProgressBar.OnSeekChangeListener {
      override fun onTextChanged(progress: Float) {
        // API 26 and above use a 10ms one-shot at amplitude 1, the lowest allowed; older devices
        // fall back to the plain millisecond vibrate call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          vibrator.vibrate(
              VibrationEffect.createOneShot(10L, 1)
          )
        } else vibrator.vibrate(10L)
        // The float progress is truncated, for example 18.9 stores 18, and true is posted so the
        // reader re-lays its text.
        ReadBookConfig.textSize = progress.toInt()
        UpConfigEvent.postUpConfigEvent(true)
      }

      override fun onProgressChanged(progress: Float) {}

      override fun onStopTrackingTouch(progress: Float) {}

    })


    // Line spacing ranges from 10 to 20 with a minimum gap of 1, and the stored value is truncated
    // to an Int like the text size.
    dsbLineSize.setMax(20f)
    dsbLineSize.setMin(10f)
    dsbLineSize.setMinGap(1f)
    dsbLineSize.setListener(object : SeekProgressBar.OnSeekChangeListener {
      override fun onTextChanged(progress: Float) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          vibrator.vibrate(
              VibrationEffect.createOneShot(10L, 1)
          )
        } else vibrator.vibrate(10L)
        ReadBookConfig.lineSpacingExtra = progress.toInt()
        UpConfigEvent.postUpConfigEvent(true)
      }


      override fun onProgressChanged(progress: Float) {}

      override fun onStopTrackingTouch(progress: Float) {}

    })
    dsbTextLetterSpacing.setOnChanged {
      // The bar value is centred on 50. For example, 50 gives 0, 80 gives 0.3 and 20 gives -0.3.
      // upView applies the inverse, letterSpacing * 100 + 50.
      ReadBookConfig.letterSpacing = (it - 50) / 100f
      UpConfigEvent.postUpConfigEvent(true)
    }
    dsbParagraphSpacing.setOnChanged {
      // The bar value is stored unchanged, and upView passes it straight back.
      ReadBookConfig.paragraphSpacing = it
      UpConfigEvent.postUpConfigEvent(true)
    }
    // Dismissing first lets onDismiss save the config and lower bottomDialog before the activity
    // opens the next dialog.
    layoutFont.setOnClickListener {
      dismiss()
      callBack?.showDownloadFontDialog()
    }
    layoutPageAnime.setOnClickListener {
      dismiss()
      callBack?.showPageAnimSelectDialog()
    }
    layoutClickSetting.setOnClickListener {
      dismiss()
      callBack?.showClickActionSettingDialog()
    }
    // Closes the panel as soon as the switch flips, then starts or stops automatic reading with
    // the new state.
    switchAutomaticReading.setOnCheckedChangeListener { _, isChecked ->
      dismiss()
      callBack?.automicReading(isChecked)
    }
    // The preference mirrors the switch, so initView restores the same state the next time the
    // panel opens.
    swBright.setOnCheckedChangeListener { buttonView, isChecked ->
      callBack?.setScreenOn(isChecked)
      appCtx.putPrefBoolean("keep_light", isChecked)
    }
    swUnlockChapter.setOnCheckedChangeListener { buttonView, isChecked ->
      appCtx.putPrefBoolean("is_auto_unlock", isChecked)
    }
    if (ReadNovelSdk.getInstance().config().isGooglePay == false) {
      layoutUnlockChapter.visibility = View.GONE
    }
  }

  /**
   * Does nothing when the tapped style is already selected. Otherwise it switches the style,
   * refreshes colors, resyncs the sliders and redraws the grid borders. It then posts false as the
   * config event, plus the new dialog background, which the observer in onFragmentCreated uses to
   * recolor this panel.
   */
  private fun changeBg(index: Int) {
    if (index != ReadBookConfig.styleSelect) {
      ReadBookConfig.styleSelect = index
      ReadBookConfig.refreshColorStyle(index)
      upView()
      styleAdapter.notifyDataSetChanged()
      UpConfigEvent.postUpConfigEvent(false)
      UpConfigEvent.postUpBgConfigEvent(ReadBookConfig.durConfig.bgStrDialog)
    }
  }


  /**
   * The two size bars take a 0..1 fraction of their range. For example, text size 20 gives
   * (20-16)/(34-16) ≈ 0.22, and line spacing 15 gives (15-10)/(20-10) = 0.5. The letter and
   * paragraph bars take raw values instead.
   */
  private fun upView() {
    ReadBookConfig.run {
      binding.dsbTextSize.setProgress(
          (textSize - binding.dsbTextSize.getMin()) / (binding.dsbTextSize.getMax() - binding.dsbTextSize.getMin())
      )
      binding.dsbTextLetterSpacing.setProgress((letterSpacing * 100).toInt() + 50)
      binding.dsbLineSize.setProgress(
          (lineSpacingExtra - binding.dsbLineSize.getMin()) / (binding.dsbLineSize.getMax() - binding.dsbLineSize.getMin())
      )
      binding.dsbParagraphSpacing.setProgress(paragraphSpacing)
      // Languages 0, 1 and 2 read the "fontType", "fontTypeEn" and "fontTypeSpain" preferences,
      // all defaulting to "type_system". Any other language, or an unknown stored font, leaves the
      // label text unchanged.
      when (ReadBookManager.language) {
        0 -> {
          when (
            appCtx.getPrefString(
                "fontType",
                "type_system"
            )
          ) {
            "type_system" -> {
              binding.tvFontSwitch.text =
                  getString(R.string.tv_font_type_system)
            }

            "type_siyuanheiti" -> {
              binding.tvFontSwitch.text =
                  getString(R.string.tv_font_type_siyuanheiti)
            }

            "type_fangzhengkaiti" -> {
              binding.tvFontSwitch.text =
                  getString(R.string.tv_font_type_kaiti)
            }

            "type_yangrendongzhushiti" -> {
              binding.tvFontSwitch.text =
                  getString(R.string.tv_font_type_yangrendong)
            }

            "type_yuanquanyuanti" -> {
              binding.tvFontSwitch.text =
                  getString(R.string.tv_font_type_yuanquanyuanti)
            }

            "type_siyuansongti" -> {
              binding.tvFontSwitch.text =
                  getString(R.string.tv_font_type_siyuansongti)
            }
          }
        }

        1 -> {
          when (
            appCtx.getPrefString(
                "fontTypeEn",
                "type_system"
            )
          ) {
            "type_system" -> {
              binding.tvFontSwitch.text =
                  getString(R.string.tv_font_type_system)
            }

            "type_lora" -> {
              binding.tvFontSwitch.text =
                  getString(R.string.tv_font_type_lora)
            }

            "type_merriweather" -> {
              binding.tvFontSwitch.text =
                  getString(R.string.tv_font_type_merriweather)
            }

            "type_rubik" -> {
              binding.tvFontSwitch.text =
                  getString(R.string.tv_font_type_rubik)
            }

            "type_roboto" -> {
              binding.tvFontSwitch.text =
                  getString(R.string.tv_font_type_roboto)
            }

            "type_chilanka" -> {
              binding.tvFontSwitch.text =
                  getString(R.string.tv_font_type_chilanka)
            }
          }
        }

        2 -> {
          when (
            appCtx.getPrefString(
                "fontTypeSpain",
                "type_system"
            )
          ) {
            "type_system" -> {
              binding.tvFontSwitch.text =
                  getString(R.string.tv_font_type_system)
            }

            "type_roboto" -> {
              binding.tvFontSwitch.text =
                  getString(R.string.tv_font_type_roboto)
            }

            "type_rubik" -> {
              binding.tvFontSwitch.text = getString(R.string.tv_font_type_rubik)
            }

            "type_chilanka" -> {
              binding.tvFontSwitch.text =
                  getString(R.string.tv_font_type_chilanka)
            }

            "type_lora" -> {
              binding.tvFontSwitch.text =
                  getString(R.string.tv_font_type_lora)
            }

            "type_merriweather" -> {
              binding.tvFontSwitch.text =
                  getString(R.string.tv_font_type_merriweather)
            }
          }
        }
      }

      // A pageAnim outside 0 to 4 leaves the label with its previous text.
      when (ReadBookConfig.pageAnim) {
        0 -> binding.tvPageAnimSwitch.text =
            getString(R.string.sdk_novel_page_anim_cover)

        1 -> binding.tvPageAnimSwitch.text =
            getString(R.string.sdk_novel_page_anim_slide)

        2 -> binding.tvPageAnimSwitch.text =
            getString(R.string.sdk_novel_page_anim_simulation)

        3 -> binding.tvPageAnimSwitch.text =
            getString(R.string.sdk_novel_page_anim_scroll)

        4 -> binding.tvPageAnimSwitch.text =
            getString(R.string.sdk_novel_page_anim_none)
      }
    }
  }


  /**
   * Inner, so its clicks can reach changeBg. It calls requireContext when it is constructed, so it
   * must be created while the fragment is attached.
   */
  inner class StyleAdapter :
      BaseRecyclerAdapter<ReadBookConfig.Config, SdkNovelItemReadStyleBinding>(
          requireContext()
      ) {


    override fun getViewBinding(parent: ViewGroup): SdkNovelItemReadStyleBinding {
      return SdkNovelItemReadStyleBinding.inflate(inflater, parent, false)
    }

    override fun convert(
      holder: ItemViewHolder,
      binding: SdkNovelItemReadStyleBinding,
      item: ReadBookConfig.Config,
      payloads: MutableList<Any>
    ) = with(binding)
    {

      // Positions 3 and 4 use fixed round drawables; every other position shows the config's own
      // background thumbnail.
      when (holder.layoutPosition) {
        3 -> {
          ivStyle.setImageDrawable(
              context.resources.getDrawable(
                  R.drawable.sdk_novel_ic_bg_round_blue
              )
          )
        }

        4 -> {
          ivStyle.setImageDrawable(
              context.resources.getDrawable(
                  R.drawable.sdk_novel_ic_bg_round_pink
              )
          )
        }

        else -> ivStyle.setImageDrawable(item.curBgDrawable(100, 150))
      }

      // The adapter position is used as the config index, so list order must match the index space
      // of styleSelect and darkIndex.
      if (ReadBookConfig.styleSelect == holder.layoutPosition) {
        ivStyle.setBorderColor(
            context.resources.getColor(
                R.color.sdk_novel_origin
            )
        )
      } else {
        ivStyle.setBorderColor(Color.TRANSPARENT)
      }
      if (holder.layoutPosition == ReadBookConfig.darkIndex) {
        ivDark.visibility = View.VISIBLE
      } else {
        ivDark.visibility = View.GONE
      }
      // When the theme is dark, the dark overlay is shown on every cell, not only the cell at
      // darkIndex.
      if (ReadBookConfig.isDark) {
        ivDarkBg.visibility = View.VISIBLE
      } else {
        ivDarkBg.visibility = View.GONE
      }
    }

    override fun registerListener(
      holder: ItemViewHolder,
      binding: SdkNovelItemReadStyleBinding
    ) {
      // The position is read when the click happens, not when the listener is bound, so it stays
      // correct after rebinds.
      binding.ivStyle.setOnClickListener {
        changeBg(holder.layoutPosition)
      }
    }
  }

  inner class PageAnimSelectAdapter :
      BaseRecyclerAdapter<AnimSelectBean, SdkNovelItemPageAnimStyle2Binding>(
          requireContext()
      ) {


    override fun getViewBinding(parent: ViewGroup): SdkNovelItemPageAnimStyle2Binding {
      return SdkNovelItemPageAnimStyle2Binding.inflate(inflater, parent, false)
    }

    override fun convert(
      holder: ItemViewHolder,
      binding: SdkNovelItemPageAnimStyle2Binding,
      item: AnimSelectBean, payloads: MutableList<Any>
    ) = with(binding)
    {
      // Every title first takes the menu color. A selected item then overrides it with the accent
      // color, using the half-opacity accent in dark mode.
      val textMenuColor = ReadBookConfig.textMenuColor
      tvTitle.setTextColor(textMenuColor)
      tvTitle.text = item.name
      if (ReadBookConfig.isDark) {
        if (item.isSelect) {
          tvTitle.setTextColor(
              getCompatColor(
                  R.color.sdk_novel_origin_op50
              )
          )
        }
        tvTitle.background = if (item.isSelect) {
          getCompatDrawable(R.drawable.sdk_novel_shape_stoke_orgin_corner20_night)
        } else {
          getCompatDrawable(R.drawable.sdk_novel_shape_white_op20_stroke_corner12)
        }
      } else {
        if (item.isSelect) {
          tvTitle.setTextColor(
              getCompatColor(
                  R.color.sdk_novel_origin
              )
          )
        }
        tvTitle.background = if (item.isSelect) {
          getCompatDrawable(R.drawable.sdk_novel_shape_stoke_orgin_corner20)
        } else {
          getCompatDrawable(R.drawable.sdk_novel_shape_black_op20_stroke_corner12)
        }
      }

    }

    /**
     * Left empty because item clicks are handled by the listener that initData sets through
     * setOnItemClickListener.
     */
    override fun registerListener(
      holder: ItemViewHolder,
      binding: SdkNovelItemPageAnimStyle2Binding
    ) {
    }
  }
}
