/*
 * A bottom-anchored panel that controls read-aloud playback. It offers chapter skipping, a
 * play/pause toggle, a speed slider and a stop button, and it opens the voice-type and alarm
 * dialogs. Colors and icons are read from ReadBookConfig by upStyle, which runs once at creation
 * and again whenever the background config event fires. The voice label is refreshed from the TTS
 * config event. The play icon follows BaseReadAloudService when styled and is swapped locally on
 * each tap, so it reflects the action the next tap will take.
 */
package cn.dalletia.read.sdk.widget.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.base.BaseDialogFragment
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.databinding.SdkNovelDialogReadAloudBinding
import cn.dalletia.read.sdk.event.ReadAloudEvent
import cn.dalletia.read.sdk.event.UpConfigEvent
import cn.dalletia.read.sdk.extensions.getPrefBoolean
import cn.dalletia.read.sdk.extensions.putPrefFloat
import cn.dalletia.read.sdk.extensions.setNavigationBarColorAuto
import cn.dalletia.read.sdk.service.BaseReadAloudService
import cn.dalletia.read.sdk.support.binding.viewBindingFragment
import cn.dalletia.read.sdk.tts.ReadAloud
import cn.dalletia.read.sdk.ui.ReadBookManager
import cn.dalletia.read.sdk.widget.SeekProgressBar
import splitties.init.appCtx

class AloudSettingDialog : BaseDialogFragment(R.layout.sdk_novel_dialog_read_aloud) {
    private val binding by viewBindingFragment(SdkNovelDialogReadAloudBinding::bind)

    override fun isFollowActivityState(): Boolean {
        return true
    }

    /**
     * The window exists only after super.onStart, so it is restyled here: no padding, no dimming,
     * pinned to the bottom, full width and wrap-content height. Assigning attributes back to the
     * window is what makes the changed dim and gravity take effect.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.decorView.setPadding(0, 0, 0, 0)
            val attr = window.attributes
            attr.dimAmount = 0.0f
            attr.gravity = Gravity.BOTTOM
            window.attributes = attr
            window.setLayout(MATCH_PARENT, WRAP_CONTENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies setStyle only if it is called before the dialog is built, which
        // is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.MyDialog)
    }

    /**
     * Styling runs first, then both observers are tied to this fragment's lifecycle, so they stop
     * delivering once it is destroyed.
     */
    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        upStyle()
        activity?.let {
            it.setNavigationBarColorAuto(Color.parseColor(ReadBookConfig.bgDialogStr))
        }
        // The event carries a color string; Color.parseColor throws IllegalArgumentException if
        // the string is not a valid color.
        UpConfigEvent.upBgConfigEvent.observe(this) {
            binding.root.setBackgroundColor(Color.parseColor(it))
            upStyle()
        }
        // The event payload is ignored; the label is rebuilt from the current
        // ReadBookConfig.aloudType.
        ReadAloudEvent.getUpdateTtsConfig().observe(this) {
            binding.tvAloudType.text = getTypeName(ReadBookConfig.aloudType)
        }
    }

    /**
     * Reapplies text colors and picks night or day drawables from isDark. The play/pause icon
     * shows pause while the service reports playing and play otherwise.
     */
    private fun upStyle() {
        val menuColor = ReadBookConfig.textMenuColor
        with(binding)
        {
            tvStopAloud.setTextColor(menuColor)
            tvAloudAlarm.setTextColor(menuColor)
            tvAloudType.setTextColor(menuColor)
            seekListenSpeed.setDark(ReadBookConfig.isDark)
            if (ReadBookConfig.isDark) {
                ivPlayPrev.setImageResource(R.drawable.sdk_novel_ic_listen_pre_night)
                ivPlayNext.setImageResource(R.drawable.sdk_novel_ic_listen_next_night)
                ivAloudType.setImageResource(R.drawable.sdk_novel_ic_go_night)
                ivAloudAlarm.setImageResource(R.drawable.sdk_novel_ic_go_night)
                ivListenOff.setImageResource(R.drawable.sdk_novel_ic_listen_off_night)
                llAloudAlarm.setBackgroundResource(R.drawable.sdk_novel_shape_grey_corner_20_night)
                llListenType.setBackgroundResource(R.drawable.sdk_novel_shape_grey_corner_20_night)
                if (BaseReadAloudService.isPlay()) {
                    ivPlayStatus.setImageResource(R.drawable.sdk_novel_ic_listen_pause_night)
                } else {
                    ivPlayStatus.setImageResource(R.drawable.sdk_novel_ic_listen_play_night)
                }
            } else {
                ivPlayPrev.setImageResource(R.drawable.sdk_novel_ic_listen_pre)
                ivPlayNext.setImageResource(R.drawable.sdk_novel_ic_listen_next)
                ivAloudType.setImageResource(R.drawable.sdk_novel_ic_go)
                ivAloudAlarm.setImageResource(R.drawable.sdk_novel_ic_go)
                ivListenOff.setImageResource(R.drawable.sdk_novel_ic_listen_off)
                llAloudAlarm.setBackgroundResource(R.drawable.sdk_novel_shape_grey_corner_20)
                llListenType.setBackgroundResource(R.drawable.sdk_novel_shape_grey_corner_20)
                if (BaseReadAloudService.isPlay()) {
                    ivPlayStatus.setImageResource(R.drawable.sdk_novel_ic_listen_pause)
                } else {
                    ivPlayStatus.setImageResource(R.drawable.sdk_novel_ic_listen_play)
                }
            }
        }
    }

    override fun initView() {
        with(binding)
        {
            // The background is set only while a host activity is attached; the activity value
            // itself is not used.
            activity?.let {
                root.setBackgroundColor(Color.parseColor(ReadBookConfig.bgDialogStr))
            }
            ivPlayPrev.setOnClickListener {
                ReadBookManager.moveToPrevChapter(true, false)
            }
            ivPlayNext.setOnClickListener {
                ReadBookManager.moveToNextChapter(true)
            }
            // The host is cast to AppCompatActivity, so a null or non-AppCompat host throws at the
            // tap. The dialog is created by reflection, given an empty arguments bundle and tagged
            // with its simple class name; the alarm entry below does the same.
            llListenType.setOnClickListener {
                (activity as AppCompatActivity).let {
                    val dialog = AloudTypeSettingDialog::class.java.newInstance() as DialogFragment
                    dialog.arguments = Bundle()
                    dialog.show(it.supportFragmentManager, AloudTypeSettingDialog::class.simpleName)
                }
            }
            llAloudAlarm.setOnClickListener {
                (activity as AppCompatActivity).let {
                    val dialog =
                        AloudAlarmSettingDialog::class.java.newInstance() as DialogFragment
                    dialog.arguments = Bundle()
                    dialog.show(it.supportFragmentManager, AloudAlarmSettingDialog::class.simpleName)
                }
            }
            // Speech stops only if a context is available, but the dialog is dismissed either way.
            tvStopAloud.setOnClickListener {
                context?.let { ctx ->
                    ReadAloud.stop(ctx)
                }
                dismiss()
            }
            seekListenSpeed.setIsShowProgressText(true)
            // Speeds span 0.5 to 2.0 in steps of 0.1.
            seekListenSpeed.setMax(2.0f)
            seekListenSpeed.setMin(0.5f)
            seekListenSpeed.setMinGap(0.1f)
            seekListenSpeed.setStartBitmap(R.drawable.sdk_novel_ic_listen_slow)
            seekListenSpeed.setEndBitmap(R.drawable.sdk_novel_ic_listen_fast)
            // The stored speed is turned into its fractional position in that range. For example,
            // 1.25 gives (1.25 - 0.5) / (2.0 - 0.5) = 0.5, which is midway.
            var progress = (ReadBookConfig.aloudSpeed - seekListenSpeed.getMin()) / (seekListenSpeed.getMax() - seekListenSpeed.getMin())
            seekListenSpeed.setProgress(progress)
            seekListenSpeed.setListener(object : SeekProgressBar.OnSeekChangeListener {
                override fun onProgressChanged(progress: Float) {}
                // The reported value is saved as-is under "soundSpeed" and passed to
                // ReadAloud.changeAloudSpeed, but only while the fragment has a context.
                override fun onTextChanged(progress: Float) {
                    context?.let {
                        appCtx.putPrefFloat("soundSpeed", progress)
                        ReadAloud.changeAloudSpeed(it, progress)
                    }
                }
                override fun onStopTrackingTouch(progress: Float) {}
            })
            // Three cases apply. When no service is running, the read-aloud class is updated and
            // reading starts from ReadBookManager. When the service is running and paused, it
            // resumes. Otherwise it pauses. The icon is set right away rather than waiting for the
            // service.
            ivPlayStatus.setOnClickListener {
                context?.let { ctx ->
                    if (!BaseReadAloudService.isRun()) {
                        ReadAloud.upReadAloudClass()
                        ReadBookManager.readAloud()
                        if (ReadBookConfig.isDark) {
                            ivPlayStatus.setImageResource(R.drawable.sdk_novel_ic_listen_pause_night)
                        } else {
                            ivPlayStatus.setImageResource(R.drawable.sdk_novel_ic_listen_pause)
                        }
                    } else {
                        if (BaseReadAloudService.pause) {
                            aloudResume(ctx)
                        } else {
                            aloudPause(ctx)
                        }
                    }
                }
            }
            // The eye-protection overlay is shown only when the "is_pro_eyes" preference is true;
            // it defaults to hidden.
            if (appCtx.getPrefBoolean("is_pro_eyes", false)) {
                binding.protectEyeLayout.visibility = View.VISIBLE
            } else {
                binding.protectEyeLayout.visibility = View.GONE
            }

            binding.tvAloudType.text = getTypeName(ReadBookConfig.aloudType)
        }
    }

    /**
     * Only codes 0, 1, 3, 4, 6 and 8 have names. Any other code, such as 2, 5 or 7, gives an empty
     * label.
     */
    private fun getTypeName(type: Int): String {
        val ssml: String = when (type) {
            0->{getString(R.string.tv_aloud_type_taotao)}
            1->{getString(R.string.tv_aloud_type_binbin)}
            3->{getString(R.string.tv_aloud_type_tingting)}
            4->{getString(R.string.tv_aloud_type_guojing)}
            6->{getString(R.string.tv_aloud_type_monika)}
            8->{getString(R.string.tv_aloud_type_deluolisi)}
            else->{""}
        }
        return ssml
    }

    /**
     * After pausing, the icon switches to play, which is the action of the next tap.
     */
    private fun aloudPause(context: Context) {
        ReadAloud.pause(context)
        if (ReadBookConfig.isDark) {
            binding.ivPlayStatus.setImageResource(R.drawable.sdk_novel_ic_listen_play_night)
        } else {
            binding.ivPlayStatus.setImageResource(R.drawable.sdk_novel_ic_listen_play)
        }
    }

    /**
     * After resuming, the icon switches to pause, mirroring aloudPause.
     */
    private fun aloudResume(context: Context) {
        ReadAloud.resume(context)
        if (ReadBookConfig.isDark) {
            binding.ivPlayStatus.setImageResource(R.drawable.sdk_novel_ic_listen_pause_night)
        } else {
            binding.ivPlayStatus.setImageResource(R.drawable.sdk_novel_ic_listen_pause)
        }
    }
}
