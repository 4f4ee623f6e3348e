/*
 * Shows a bottom-anchored, full-width dialog where the user picks when read-aloud should stop:
 * off, after one to three chapters, or after a ten or twenty minute timer. initView builds six
 * options and checks the one whose type equals ReadBookConfig.aloudAlarmType. A click re-marks the
 * selection, stores the type under "soundAlarmType", and hands the choice to ReadAloud. Colors and
 * icons come from ReadBookConfig and are reapplied whenever UpConfigEvent.upBgConfigEvent emits a
 * new background.
 */
package cn.dalletia.read.sdk.widget.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.base.BaseDialogFragment
import cn.dalletia.read.sdk.base.BaseRecyclerAdapter
import cn.dalletia.read.sdk.base.ItemViewHolder
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.databinding.SdkNovelDialogAloudAlarmSettingBinding
import cn.dalletia.read.sdk.databinding.SdkNovelItemAloudTypeBinding
import cn.dalletia.read.sdk.event.UpConfigEvent
import cn.dalletia.read.sdk.extensions.getPrefBoolean
import cn.dalletia.read.sdk.extensions.putPrefInt
import cn.dalletia.read.sdk.extensions.setNavigationBarColorAuto
import cn.dalletia.read.sdk.model.AlarmSettingBean
import cn.dalletia.read.sdk.support.binding.viewBindingFragment
import cn.dalletia.read.sdk.tts.ReadAloud
import splitties.init.appCtx

class AloudAlarmSettingDialog : BaseDialogFragment(R.layout.sdk_novel_dialog_aloud_alarm_setting) {
    private val binding by viewBindingFragment(SdkNovelDialogAloudAlarmSettingBinding::bind)
    /**
     * Assigned in initView and only used afterwards, including inside its own click listener.
     */
    private lateinit var aloudTypeAdapter: AlarmSettingAdapter

    override fun onStart() {
        super.onStart()
        // The window is restyled on every start. dimAmount 0 leaves the reader behind undimmed,
        // and MATCH_PARENT with zeroed decor padding lets the panel span the full screen width at
        // the bottom.
        dialog?.window?.let {
            it.setBackgroundDrawableResource(R.color.md_grey_50)
            it.decorView.setPadding(0, 0, 0, 0)
            val attr = it.attributes
            attr.dimAmount = 0f
            attr.gravity = Gravity.BOTTOM
            // The edited attributes must be assigned back to the window to take effect.
            it.attributes = attr
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment only honors setStyle before its dialog is created, so it has to run here
        // rather than in onStart.
        setStyle(STYLE_NO_TITLE, R.style.MyDialog)
    }


    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // bgDialogStr must be a valid color string.
        activity?.setNavigationBarColorAuto(Color.parseColor(ReadBookConfig.bgDialogStr))
        upStyle()
        // The emitted value is a color string and goes through the same parse before the icons and
        // text are restyled.
        UpConfigEvent.upBgConfigEvent.observe(this) {
            binding.root.setBackgroundColor(Color.parseColor(it))
            upStyle()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun upStyle() {
        val textMenuColor = ReadBookConfig.textMenuColor
        binding.run {
            tvTitle.setTextColor(textMenuColor)
            if (ReadBookConfig.isDark) {//暗黑风格
                ivBack.setImageResource(R.drawable.sdk_novel_ic_put_night)
            } else {
                ivBack.setImageResource(R.drawable.sdk_novel_ic_put)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        // Each option's type (0–5) is the value the click handler switches on and persists. A new
        // option needs a matching when branch.
        val alarmList = mutableListOf<AlarmSettingBean>()
        alarmList.add(AlarmSettingBean(getString(R.string.tv_alarm_type_close), 0, false))
        alarmList.add(
            AlarmSettingBean(getString(R.string.tv_alarm_type_current_chapter), 1, false)
        )
        alarmList.add(
            AlarmSettingBean(
                getString(R.string.tv_aloud_alarm_next_two_chapter),
                2,
                false
            )
        )
        alarmList.add(
            AlarmSettingBean(
                getString(R.string.tv_aloud_alarm_next_three_chapter),
                3,
                false
            )
        )
        alarmList.add(AlarmSettingBean(getString(R.string.tv_aloud_alarm_ten_minutes), 4, false))
        alarmList.add(
            AlarmSettingBean(
                getString(R.string.tv_aloud_alarm_twenty_minutes),
                5,
                false
            )
        )


        // Only an option whose type equals the stored aloudAlarmType gets checked. A value outside
        // 0–5 leaves every row unchecked.
        alarmList.forEach {
            if (ReadBookConfig.aloudAlarmType == it.type) {
                it.isSelect = true
            }
        }
        if (activity != null) {
            binding.root.setBackgroundColor(Color.parseColor(ReadBookConfig.bgDialogStr))
        }
        aloudTypeAdapter = AlarmSettingAdapter()
        binding.rvAlarm.adapter = aloudTypeAdapter
        aloudTypeAdapter.setItems(alarmList)
        // Comparing by type keeps exactly one row selected. For example, clicking type 4 sets
        // isSelect true on that row only.
        aloudTypeAdapter.setOnItemClickListener { _, item ->
            aloudTypeAdapter.getItems().forEach {
                it.isSelect = it.type == item.type
            }
            // The choice is stored before the context check, so it is saved even when no ReadAloud
            // call follows.
            appCtx.putPrefInt("soundAlarmType", item.type)
            context?.let {
                // Types 1–3 pass 1, 2 and 3 as chapter counts. Types 4 and 5 pass 10 and 20, which
                // the labels describe as minutes.
                when (item.type) {
                    0 -> {
                        ReadAloud.closeAlarm(it)
                    }
                    1 -> {
                        ReadAloud.setStopChapterNum(it, 1)
                    }
                    2 -> {
                        ReadAloud.setStopChapterNum(it, 2)
                    }
                    3 -> {
                        ReadAloud.setStopChapterNum(it, 3)
                    }
                    4 -> {
                        ReadAloud.setTimer(it, 10)
                    }
                    5 -> {
                        ReadAloud.setTimer(it, 20)
                    }
                }
            }
            // A full refresh is needed because both the newly selected row and the previously
            // checked row change.
            aloudTypeAdapter.notifyDataSetChanged()
        }
        // The eye-protection layer is shown only when the "is_pro_eyes" preference is true, and it
        // defaults to hidden.
        if (appCtx.getPrefBoolean("is_pro_eyes", false)) {
            binding.protectEyeLayout.visibility = View.VISIBLE
        } else {
            binding.protectEyeLayout.visibility = View.GONE
        }
        binding.ivBack.setOnClickListener {
            dismiss()
        }
    }

    /**
     * This is an inner class so it can call requireContext(). That means it can only be built
     * while the fragment is attached, as initView does.
     */
    inner class AlarmSettingAdapter :
        BaseRecyclerAdapter<AlarmSettingBean, SdkNovelItemAloudTypeBinding>(requireContext()) {
        override fun getViewBinding(parent: ViewGroup): SdkNovelItemAloudTypeBinding {
            return SdkNovelItemAloudTypeBinding.inflate(inflater, parent, false)
        }

        @SuppressLint("SetTextI18n")
        override fun convert(
            holder: ItemViewHolder,
            binding: SdkNovelItemAloudTypeBinding,
            item: AlarmSettingBean,
            payloads: MutableList<Any>,
        ) {
            val textMenuColor = ReadBookConfig.textMenuColor
            binding.run {
                tvChapterName.setTextColor(textMenuColor)
                tvChapterName.text = item.name
                if (ReadBookConfig.isDark) {//暗黑风格
                    ivChecked.setImageResource(R.drawable.sdk_novel_ic_check_sel_night)
                } else {
                    ivChecked.setImageResource(R.drawable.sdk_novel_ic_check_sel)
                }
                // INVISIBLE keeps the check icon's space reserved, so rows keep the same layout
                // whether or not they are selected.
                ivChecked.visibility =
                    if (item.isSelect) View.VISIBLE else View.INVISIBLE
            }
        }

        /**
         * Rows get no per-view listeners. Clicks reach the dialog through setOnItemClickListener
         * instead.
         */
        override fun registerListener(holder: ItemViewHolder, binding: SdkNovelItemAloudTypeBinding) {

        }
    }

}
