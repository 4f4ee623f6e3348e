/*
 * Shows a bottom-anchored dialog that lets the reader pick one of two read-aloud voice types and
 * applies the choice. initView builds the two entries, marks the one matching
 * ReadBookConfig.aloudType, and hands them to the inner adapter. A row click saves the type to
 * preferences, moves the selection flag, tells ReadAloud to switch, redraws the list and posts a
 * ReadAloudEvent. Colours and icons follow ReadBookConfig, and they are reapplied whenever
 * UpConfigEvent.upBgConfigEvent emits a new background colour string.
 */
package cn.dalletia.read.sdk.widget.dialog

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
import cn.dalletia.read.sdk.databinding.SdkNovelDialogAloudTypeSettingBinding
import cn.dalletia.read.sdk.databinding.SdkNovelItemAloudTypeBinding
import cn.dalletia.read.sdk.event.ReadAloudEvent
import cn.dalletia.read.sdk.event.UpConfigEvent
import cn.dalletia.read.sdk.extensions.getPrefBoolean
import cn.dalletia.read.sdk.extensions.putPrefInt
import cn.dalletia.read.sdk.extensions.setNavigationBarColorAuto
import cn.dalletia.read.sdk.model.AloudTypeBean
import cn.dalletia.read.sdk.support.binding.viewBindingFragment
import cn.dalletia.read.sdk.tts.ReadAloud
import splitties.init.appCtx

/**
 * 配音角色切换
 */
class AloudTypeSettingDialog : BaseDialogFragment(R.layout.sdk_novel_dialog_aloud_type_setting) {
    private val binding by viewBindingFragment(SdkNovelDialogAloudTypeSettingBinding::bind)
    private lateinit var aloudTypeAdapter: AloudTypeAdapter

    /**
     * Window attributes are set here so the dialog sits at the bottom, spans the full width, takes
     * only its content's height, and leaves the screen behind it undimmed.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            val attr = it.attributes
            attr.dimAmount = 0.0f
            attr.gravity = Gravity.BOTTOM
            it.attributes = attr
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * setStyle has to run in onCreate, before the dialog is built, or the no-title MyDialog style
     * is not applied.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MyDialog)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        upStyle()
        activity?.run {
            setNavigationBarColorAuto(Color.parseColor(ReadBookConfig.bgDialogStr))
        }
        // Each emitted value goes through Color.parseColor, so it must be a colour string such as
        // "#FFFFFF". The title and back icon are restyled along with the background.
        UpConfigEvent.upBgConfigEvent.observe(this){
            binding.root.setBackgroundColor(Color.parseColor(it))
            upStyle()
        }
    }

    /**
     * Takes the title colour from ReadBookConfig.textMenuColor and chooses the night or day back
     * icon from isDark.
     */
    private fun upStyle() {
        val textMenuColor = ReadBookConfig.textMenuColor
        binding.tvTitle.setTextColor(textMenuColor)
        if (ReadBookConfig.isDark) {
            binding.ivBack.setImageResource(R.drawable.sdk_novel_ic_put_night)
        } else {
            binding.ivBack.setImageResource(R.drawable.sdk_novel_ic_put)
        }
    }

    override fun initView() = binding.run {
        if (activity != null) {
            root.setBackgroundColor(Color.parseColor(ReadBookConfig.bgDialogStr))
        }

        val list = arrayListOf<AloudTypeBean>()
        val type1 = AloudTypeBean(getString(R.string.tv_aloud_type_taotao), 0, false)
        list.add(type1)

        val type2 = AloudTypeBean(getString(R.string.tv_aloud_type_binbin), 1, false)
        list.add(type2)
        val aloudType = ReadBookConfig.aloudType
        for (aloudTypeBean in list) {
            // A stored type above 1 also selects the second entry. For example, aloudType 3
            // selects type 1, while a negative value leaves both entries unselected.
            if (aloudType == aloudTypeBean.type || (aloudTypeBean.type == 1 && aloudType > aloudTypeBean.type)) {
                aloudTypeBean.isSelect = true
            }
        }

        aloudTypeAdapter = AloudTypeAdapter()
        rvType.let {
            it.adapter = aloudTypeAdapter
            aloudTypeAdapter.setItems(list)
        }

        // Resetting every other flag keeps exactly one row checked. notifyDataSetChanged redraws
        // all rows because both the old and the new selection change.
        aloudTypeAdapter.setOnItemClickListener { _, item ->
            appCtx.putPrefInt("soundType", item.type)
            aloudTypeAdapter.items.forEach { aloudTypeBean ->
                aloudTypeBean.isSelect = aloudTypeBean.type == item.type
            }
            ReadAloud.changeAloudType(appCtx, item.type)
            aloudTypeAdapter.notifyDataSetChanged()
            ReadAloudEvent.postUpdateTtsConfig(ReadAloudEvent())
        }

        // The eye-protection overlay is shown only when the "is_pro_eyes" preference is true.
        if (appCtx.getPrefBoolean("is_pro_eyes", false)) {
            protectEyeLayout.visibility = View.VISIBLE
        } else {
            protectEyeLayout.visibility = View.GONE
        }

        ivBack.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Declared inner so it can call the fragment's requireContext, which means it must be created
     * only while the fragment is attached.
     */
    inner class AloudTypeAdapter : BaseRecyclerAdapter<AloudTypeBean, SdkNovelItemAloudTypeBinding>(requireContext()) {

        override fun getViewBinding(parent: ViewGroup): SdkNovelItemAloudTypeBinding {
            return SdkNovelItemAloudTypeBinding.inflate(inflater, parent, false)
        }

        override fun convert(holder: ItemViewHolder, binding: SdkNovelItemAloudTypeBinding, item: AloudTypeBean, payloads: MutableList<Any>) {
            val textMenuColor = ReadBookConfig.textMenuColor
            binding.run {
                tvChapterName.setTextColor(textMenuColor)
                tvChapterName.text = item.name
                if (ReadBookConfig.isDark) {
                    ivChecked.setImageResource(R.drawable.sdk_novel_ic_check_sel_night)
                } else {
                    ivChecked.setImageResource(R.drawable.sdk_novel_ic_check_sel)
                }
                // INVISIBLE rather than GONE keeps the check mark's space in the row layout when
                // it is hidden.
                ivChecked.visibility = if (item.isSelect) View.VISIBLE else View.INVISIBLE
            }
        }

        override fun registerListener(holder: ItemViewHolder, binding: SdkNovelItemAloudTypeBinding) {
        }
    }
}
