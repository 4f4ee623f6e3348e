/*
 * Edits the tap-area actions stored in preferences under the keys clickAction0 to clickAction8.
 * The dialog loads all nine into an array, and its list rows show and change entries of that
 * array. Nothing is written until save, so closing without saving discards the edits, and revoke
 * resets the array to the column defaults. The companion's action() gives every reader of the
 * setting the same lookup and the same defaults.
 */
package cn.dalletia.read.sdk.widget.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.base.BaseDialogFragment
import cn.dalletia.read.sdk.base.BaseRecyclerAdapter
import cn.dalletia.read.sdk.base.ItemViewHolder
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.constant.AppConst
import cn.dalletia.read.sdk.databinding.SdkNovelDialogCliclkSettingLayoutBinding
import cn.dalletia.read.sdk.databinding.SdkNovelItemClickLayoutBinding
import cn.dalletia.read.sdk.extensions.getPrefInt
import cn.dalletia.read.sdk.extensions.putPrefInt
import cn.dalletia.read.sdk.support.binding.viewBindingFragment
import splitties.init.appCtx
import java.util.Date

/** Chooses what a tap on each of the nine screen areas does: previous page, menu or next page. */
class ClickSettingDialog : BaseDialogFragment(R.layout.sdk_novel_dialog_cliclk_setting_layout) {
    companion object {
        const val PREV = 0
        const val MENU = 1
        const val NEXT = 2
        /**
         * Labels in area order, row * 3 + column; the list shows one row per label.
         */
        private val areaNames = arrayOf("左上", "中上", "右上", "左中", "中间", "右中", "左下", "中下", "右下")

        /**
         * Defaults follow the column: left is PREV, middle is MENU, right is NEXT. For example,
         * area 5 (row 1, column 2) gives 5 % 3 = 2, which is NEXT.
         */
        fun defaultAction(area: Int) = when (area % 3) {
            0 -> PREV
            1 -> MENU
            else -> NEXT
        }

        /** The action of the tap area [area] (row * 3 + column). */
        fun action(area: Int) = appCtx.getPrefInt("clickAction$area", defaultAction(area))
    }

    private val binding by viewBindingFragment(SdkNovelDialogCliclkSettingLayoutBinding::bind)
    /**
     * A copy of the stored actions taken when the fragment is created. A recreated dialog reads
     * preferences again, so unsaved edits are lost.
     */
    private val actions = IntArray(9) { action(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.MyDialog)
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog's window exists by then; it pins the window to the
        // bottom at full width.
        dialog?.window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        binding.root.setBackgroundColor(Color.parseColor(ReadBookConfig.bgDialogStr))
        // The time is set once when the view is created and is not refreshed.
        binding.tvTime.text = AppConst.timeFormat.format(Date())
        binding.tvTime.setTextColor(ReadBookConfig.textMenuColor)
        binding.tvPage.setTextColor(ReadBookConfig.textMenuColor)
    }

    override fun initView() {
        val adapter = ActionAdapter()
        binding.rvAction.layoutManager = LinearLayoutManager(requireContext())
        binding.rvAction.adapter = adapter
        // The items are the area indices 0 to 8, so each row's item is also its index into
        // actions.
        adapter.setItems(areaNames.indices.toList())
        binding.tvRevoke.setOnClickListener {
            for (i in actions.indices) actions[i] = defaultAction(i)
            // Redraws every row; preferences stay untouched until save.
            adapter.notifyDataSetChanged()
        }
        binding.tvSave.setOnClickListener {
            // Writes all nine entries, including unchanged ones.
            actions.forEachIndexed { area, action -> appCtx.putPrefInt("clickAction$area", action) }
            dismiss()
        }
        binding.ivClose.setOnClickListener { dismiss() }
    }

    /**
     * Inner, so the rows read and write the dialog's actions array.
     */
    inner class ActionAdapter : BaseRecyclerAdapter<Int, SdkNovelItemClickLayoutBinding>(requireContext()) {
        override fun getViewBinding(parent: ViewGroup) = SdkNovelItemClickLayoutBinding.inflate(inflater, parent, false)

        override fun convert(holder: ItemViewHolder, binding: SdkNovelItemClickLayoutBinding, item: Int, payloads: MutableList<Any>) {
            binding.tvAction.text = areaNames[item]
            binding.tvAction.setTextColor(ReadBookConfig.textMenuColor)
            // The buttons' list positions equal the action codes PREV = 0, MENU = 1 and NEXT = 2,
            // so the selected button is found by comparing actions[item] with the index.
            listOf(binding.tvPre, binding.tvMenu, binding.tvNext).forEachIndexed { action, view ->
                view.setTextColor(if (actions[item] == action) context.getColor(R.color.sdk_novel_origin) else ReadBookConfig.textMenuColor)
            }
        }

        override fun registerListener(holder: ItemViewHolder, binding: SdkNovelItemClickLayoutBinding) {
            listOf(binding.tvPre, binding.tvMenu, binding.tvNext).forEachIndexed { action, view ->
                view.setOnClickListener {
                    // layoutPosition is read at click time and equals the area index, because the
                    // items are 0 to 8 in order.
                    actions[holder.layoutPosition] = action
                    // Rebinds only this row to move the highlight.
                    notifyItemChanged(holder.layoutPosition)
                }
            }
        }
    }
}
