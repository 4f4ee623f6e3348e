/*
 * Shows a full-width bottom dialog for automatic page turning, where the reader sets the page-turn
 * speed on a seek bar, jumps to either end of the range, or exits. initView maps
 * AutomaticPageConfig's speed bounds onto the bar, places the thumb at the stored speed and then
 * wires the controls, which write back into AutomaticPageConfig. Colours come from ReadBookConfig
 * and are reapplied whenever UpConfigEvent.upBgConfigEvent emits. The host registers one listener
 * with setOnExitListener, which receives the exit click plus the dialog's resume and stop.
 */
package cn.dalletia.read.sdk.widget.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.base.BaseDialogFragment
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.databinding.SdkNovelDialogAutomicReadingBinding
import cn.dalletia.read.sdk.event.UpConfigEvent
import cn.dalletia.read.sdk.extensions.setNavigationBarColorAuto
import cn.dalletia.read.sdk.page.automaticpage.AutomaticPageConfig
import cn.dalletia.read.sdk.support.binding.viewBindingFragment
import cn.dalletia.read.sdk.widget.SeekProgressBar

class AutomicReadingDialog : BaseDialogFragment(R.layout.sdk_novel_dialog_automic_reading) {


    private val binding by viewBindingFragment { SdkNovelDialogAutomicReadingBinding.bind(it.requireView()) }

    /**
     * Every call goes through a safe call, so events before setOnExitListener are silently
     * dropped.
     */
    private var mAutomicReadingListener: OnAutomicReadingListener? = null


    override fun onStart() {
        super.onStart()
        dialog?.let {
            val window = it.window
            if (window != null) {
                // Clearing decor padding and using MATCH_PARENT width with WRAP_CONTENT height
                // lets the panel span the screen edge to edge at the bottom.
                window.decorView.setPadding(0, 0, 0, 0)

                //获得window窗口的属性
                val attributes = window.attributes
                // A zero dim amount keeps the page behind fully visible while the dialog is open.
                attributes.dimAmount = 0.0f
                attributes.gravity = Gravity.BOTTOM
                window.attributes = attributes
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MyDialog)
    }


    override fun onResume() {
        super.onResume()
        // The host is told each time the dialog becomes visible again, and again on stop, so it
        // can pair its own start and stop work with the dialog's visibility.
        mAutomicReadingListener?.onResume()

    }

    override fun onStop() {
        super.onStop()
        mAutomicReadingListener?.onStop()
    }


    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {

        upStyle()
        activity?.setNavigationBarColorAuto(Color.parseColor(ReadBookConfig.bgDialogStr))
        // Observing with this fragment as owner ties the subscription to its lifecycle; the
        // emitted value is a colour string, and Color.parseColor throws on a malformed one.
        UpConfigEvent.upBgConfigEvent.observe(this) {
            binding.root.setBackgroundColor(Color.parseColor(it))
            upStyle()
        }
    }


    private fun setOperateListener() {
        binding.llExitAutoPage.setOnClickListener {
            // The dialog dismisses itself before notifying the host, so the host's exit handling
            // runs with the panel already closing.
            dismiss()
            mAutomicReadingListener?.exit()
        }
        binding.seekAutoPageSpeed.setListener(object :
            SeekProgressBar.OnSeekChangeListener {
            override fun onTextChanged(progress: Float) {
                // Only the text callback stores the speed, truncating the float to an Int; for
                // example 12.8 becomes 12.
                AutomaticPageConfig.autoSpeed = progress.toInt()

            }

            override fun onProgressChanged(progress: Float) {

            }

            override fun onStopTrackingTouch(progress: Float) {

            }
        })

        binding.tvSlowestSlowest.setOnClickListener {
            AutomaticPageConfig.setMaxAutoSpeed()
            // Re-syncing the bar is needed because the config change does not move the thumb by
            // itself.
            refreshProgress()
        }

        binding.tvFastest.setOnClickListener {
            AutomaticPageConfig.setMinAutoSpeed()
            refreshProgress()
        }


    }

    private fun refreshProgress() {
        // The stored speed is turned into a fraction of the bar's range. With min 10, max 60 and
        // speed 35, that gives (35 − 10) / (60 − 10) = 0.5.
        binding.seekAutoPageSpeed.setProgress((AutomaticPageConfig.autoSpeed - binding.seekAutoPageSpeed.getMin()) / (binding.seekAutoPageSpeed.getMax() - binding.seekAutoPageSpeed.getMin()))
    }


    interface OnAutomicReadingListener {
        fun exit()
        fun onResume()
        fun onStop()
    }


    fun setOnExitListener(listener: OnAutomicReadingListener) {
        this.mAutomicReadingListener = listener
    }


    private fun upStyle() {
        val textMenuColor = ReadBookConfig.textMenuColor
        binding.tvSlowestSlowest.setTextColor(textMenuColor)
        binding.tvFastest.setTextColor(textMenuColor)
        binding.tvStopAloud.setTextColor(textMenuColor)
        binding.seekAutoPageSpeed.setDark(ReadBookConfig.isDark)
        binding.vLine.setBackgroundColor(textMenuColor)
        // The stop icon has a separate dark variant, matching the seek bar's dark flag.
        if (ReadBookConfig.isDark) {
            binding.ivAutoPage.setImageResource(R.drawable.sdk_novel_icon_stop_dark)
        } else {
            binding.ivAutoPage.setImageResource(R.drawable.sdk_novel_icon_stop)
        }
    }

    override fun initView() {
        val binding = binding
        // The bar's lower bound is mAutoMaxSpeed and its upper bound mAutoMinSpeed. Both must be
        // set before refreshProgress, which divides by their difference.
        binding.seekAutoPageSpeed.setMin(AutomaticPageConfig.mAutoMaxSpeed.toFloat())
        binding.seekAutoPageSpeed.setMax(AutomaticPageConfig.mAutoMinSpeed.toFloat())
        binding.seekAutoPageSpeed.setMinGap(1F)
        refreshProgress()
        activity?.let {
            binding.root.setBackgroundColor(Color.parseColor(ReadBookConfig.bgDialogStr))
        }
        setOperateListener()
    }

    override fun isFollowActivityState(): Boolean {
        return true
    }
}
