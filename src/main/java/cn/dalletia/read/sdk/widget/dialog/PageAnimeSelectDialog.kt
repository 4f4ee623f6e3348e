/*
 * Shows a bottom-anchored, undimmed sheet that lists five page-turn animations and checks the one
 * equal to ReadBookConfig.pageAnim. A tap writes the chosen type back to ReadBookConfig, asks the
 * hosting ReadBookActivity to apply it, and re-marks the list. Colors and icons follow
 * ReadBookConfig's dark flag and menu text color, and are applied again whenever
 * UpConfigEvent.upBgConfigEvent emits a new background color string. Selection lives in each
 * bean's isSelect flag, which the inner adapter reads to show or hide the check mark.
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
import cn.dalletia.read.sdk.databinding.SdkNovelDialogPageAnimSelectBinding
import cn.dalletia.read.sdk.databinding.SdkNovelItemPageAnimSelectBinding
import cn.dalletia.read.sdk.event.UpConfigEvent
import cn.dalletia.read.sdk.extensions.getPrefBoolean
import cn.dalletia.read.sdk.extensions.setNavigationBarColorAuto
import cn.dalletia.read.sdk.model.AnimSelectBean
import cn.dalletia.read.sdk.support.binding.viewBindingFragment
import cn.dalletia.read.sdk.ui.ReadBookActivity
import splitties.init.appCtx

class PageAnimeSelectDialog : BaseDialogFragment(R.layout.sdk_novel_dialog_page_anim_select) {

    private val binding by viewBindingFragment(SdkNovelDialogPageAnimSelectBinding::bind)

    private lateinit var animAdapter: PageAnimSelectAdapter

    /**
     * Resolved on every access and null when the host is not a ReadBookActivity or the fragment is
     * detached; a pick then still updates ReadBookConfig, but no page refresh is requested.
     */
    private val callBack: ReadBookActivity? get() = activity as? ReadBookActivity

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            // Assigning the modified attributes back through the setter is what makes the window
            // apply them; a zero dim leaves the page behind fully visible.
            it.attributes = it.attributes.apply {
                dimAmount = 0.0f
                gravity = Gravity.BOTTOM
            }
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MyDialog)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        upStyle()
        if (activity != null) {
            activity?.setNavigationBarColorAuto(Color.parseColor(ReadBookConfig.bgDialogStr))
        }
        // The fragment is the lifecycle owner here; Color.parseColor throws
        // IllegalArgumentException if the emitted string is not a recognized color.
        UpConfigEvent.upBgConfigEvent.observe(this@PageAnimeSelectDialog){
            binding.root.setBackgroundColor(Color.parseColor(it))
            upStyle()

        }
    }

    private fun upStyle() {
        val textMenuColor = ReadBookConfig.textMenuColor
        binding.tvTitle.setTextColor(textMenuColor)
        if (ReadBookConfig.isDark) {
            binding.ivBack.setImageResource(R.drawable.sdk_novel_ic_put_night)
        } else {
            binding.ivBack.setImageResource(R.drawable.sdk_novel_ic_put)
        }
    }

    override fun initView() {
        if (activity != null) {
            binding.root.setBackgroundColor(Color.parseColor(ReadBookConfig.bgDialogStr))
        }

        // Types 0 to 4 must match the values stored in ReadBookConfig.pageAnim; if pageAnim holds
        // anything else, no row starts checked.
        val itemList = ArrayList<AnimSelectBean>()
        itemList.add(AnimSelectBean(0, getString(R.string.sdk_novel_page_anim_cover), false))
        itemList.add(AnimSelectBean(1, getString(R.string.sdk_novel_page_anim_slide), false))
        itemList.add(AnimSelectBean(2, getString(R.string.sdk_novel_page_anim_simulation), false))
        itemList.add(AnimSelectBean(3, getString(R.string.sdk_novel_page_anim_scroll), false))
        itemList.add(AnimSelectBean(4, getString(R.string.sdk_novel_page_anim_none), false))
        itemList.forEach {
            it.isSelect = ReadBookConfig.pageAnim == it.type
        }
        animAdapter = PageAnimSelectAdapter()
        binding.rvPageAnim.adapter = animAdapter
        animAdapter.setItems(itemList)
        // For example, tapping slide (type 1) while cover (0) is checked sets pageAnim to 1. It
        // then clears every isSelect except type 1's, and the full rebind moves the check mark.
        animAdapter.setOnItemClickListener { _, item ->

            ReadBookConfig.pageAnim = item.type
            callBack?.upPageAnim()
            animAdapter.getItems().forEach { animSelectBean ->
                animSelectBean.isSelect = animSelectBean.type == item.type
            }
            animAdapter.notifyDataSetChanged()
        }
        // The preference is read once, when the view is built, so changing it while the dialog is
        // open does not change the layout's visibility.
        val isProEyes = appCtx.getPrefBoolean("is_pro_eyes", false)

        if (isProEyes) {
            binding.protectEyeLayout.visibility = View.VISIBLE
        } else {
            binding.protectEyeLayout.visibility = View.GONE
        }

        binding.ivBack.setOnClickListener {
            dismiss()
        }
    }

     inner class PageAnimSelectAdapter(
    ) :
        BaseRecyclerAdapter<AnimSelectBean, SdkNovelItemPageAnimSelectBinding>(this@PageAnimeSelectDialog.requireContext()) {

        override fun getViewBinding(parent: ViewGroup): SdkNovelItemPageAnimSelectBinding {
            return SdkNovelItemPageAnimSelectBinding.inflate(inflater, parent, false)
        }

        /**
         * This runs on every rebind, including the one after a tap, so colors and icons always
         * reflect ReadBookConfig at that moment. INVISIBLE rather than GONE keeps the check mark's
         * space, so rows line up whether checked or not.
         */
        override fun convert(
            holder: ItemViewHolder,
            binding: SdkNovelItemPageAnimSelectBinding,
            item: AnimSelectBean,
            payloads: MutableList<Any>
        ) {
            binding.run {

                val textMenuColor = ReadBookConfig.textMenuColor
                tvPageAnimName.setTextColor(textMenuColor)
                tvPageAnimName.text = item.name

                if (ReadBookConfig.isDark) {
                    binding.ivLoading.setImageResource(R.drawable.sdk_novel_read_refresh_night)
                    ivChecked.setImageResource(R.drawable.sdk_novel_ic_check_sel_night)
                } else {
                    binding.ivLoading.setImageResource(R.drawable.sdk_novel_read_refresh)
                    ivChecked.setImageResource(R.drawable.sdk_novel_ic_check_sel)
                }
                ivChecked.visibility = if (item.isSelect) View.VISIBLE else View.INVISIBLE
            }
        }

        /**
         * Empty on purpose here: row clicks reach the code only through the listener passed to
         * setOnItemClickListener in initView.
         */
        override fun registerListener(holder: ItemViewHolder, binding: SdkNovelItemPageAnimSelectBinding) {
        }

    }

    }
