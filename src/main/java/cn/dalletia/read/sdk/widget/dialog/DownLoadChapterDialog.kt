/*
 * Shows a full-width dialog docked at the bottom where the reader picks how many chapters to cache
 * from the current chapter: 10, 50, 100 or all the rest. initView builds the four options and
 * ticks the one matching currentType. A row click moves the tick and updates currentType. Confirm
 * passes that value to cacheChapter, which turns it into an index range from ReadBookManager and
 * starts CacheBook with the transcode flag. Colours come from ReadBookConfig and are applied again
 * whenever UpConfigEvent posts a new background colour.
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
import cn.dalletia.read.sdk.databinding.SdkNovelDialogDownChapterBinding
import cn.dalletia.read.sdk.databinding.SdkNovelItemAloudTypeBinding
import cn.dalletia.read.sdk.event.UpConfigEvent
import cn.dalletia.read.sdk.extensions.getPrefBoolean
import cn.dalletia.read.sdk.extensions.setNavigationBarColorAuto
import cn.dalletia.read.sdk.model.DownloadChapterBean
import cn.dalletia.read.sdk.support.binding.viewBindingFragment
import cn.dalletia.read.sdk.support.cache.CacheBook
import cn.dalletia.read.sdk.ui.ReadBookManager
import splitties.init.appCtx

class DownLoadChapterDialog : BaseDialogFragment(R.layout.sdk_novel_dialog_down_chapter) {

    private val binding by viewBindingFragment(SdkNovelDialogDownChapterBinding::bind)
    /**
     * Holds the chosen option's chapter count, with -1 meaning all the rest. initView reads it to
     * pick the ticked row, so the default 10 ticks the first option. Confirm only caches for 10,
     * 50, 100 or -1; any other value just closes the dialog.
     */
    var currentType: Int = 10

    private var isTranscode = false

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            //去除背景相关设置
            it.decorView.setPadding(0, 0, 0, 0)
            val attr = it.attributes
            //不变黑
            attr.dimAmount = 0f
            attr.gravity = Gravity.BOTTOM
            it.attributes = attr
            //宽度铺满
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MyDialog)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        upStyle()
        // Color.parseColor throws IllegalArgumentException for a malformed colour string, so
        // bgDialogStr must be a valid colour such as "#RRGGBB".
        activity?.setNavigationBarColorAuto(Color.parseColor(ReadBookConfig.bgDialogStr))
        // The observer is bound to this fragment's lifecycle. Each posted colour repaints the root
        // and reruns upStyle so the back icon matches the current day or night mode.
        UpConfigEvent.upBgConfigEvent.observe(this) {
            binding.root.setBackgroundColor(Color.parseColor(it))
            upStyle()
        }
    }

    private fun upStyle() {
        // Both branches use the same title colour; only the back icon drawable depends on dark
        // mode.
        if (ReadBookConfig.isDark) {
            binding.tvTitle.setTextColor(ReadBookConfig.textMenuColor)
            binding.ivBack.setImageResource(R.drawable.sdk_novel_ic_put_night)
        } else {
            binding.tvTitle.setTextColor(ReadBookConfig.textMenuColor)
            binding.ivBack.setImageResource(R.drawable.sdk_novel_ic_put)
        }
    }

    override fun initView() {
        if (activity != null) {
            binding.root.setBackgroundColor(Color.parseColor(ReadBookConfig.bgDialogStr))
        }
        val types: MutableList<DownloadChapterBean> = ArrayList()
        // The true passed here does not decide the tick, because the loop below overwrites
        // isSelect for every option.
        types.add(DownloadChapterBean(getString(R.string.tv_down_load_five_chapter), 10, true))
        types.add(DownloadChapterBean(getString(R.string.tv_down_load_fifty_chapter), 50, false))
        types.add(DownloadChapterBean(getString(R.string.tv_down_load_hundred_chapter), 100, false))
        types.add(DownloadChapterBean(getString(R.string.tv_down_load_all_chapter), -1, false))

        // Ticks only the option whose type equals currentType. With currentType 50, only the
        // 50-chapter row is ticked; a value matching no option leaves all rows unticked.
        types.forEach {
            it.isSelect = currentType == it.type
        }

        val adapter = DownloadAdapter()
        binding.rvDownload.adapter = adapter
        adapter.setItems(types)

        // Clears every flag except the clicked type's, so exactly one row stays ticked. A full
        // refresh then redraws all check marks. currentType is updated last so the confirm button
        // uses the new choice.
        adapter.setOnItemClickListener { _, item ->
            adapter.getItems().forEach {
                it.isSelect = it.type == item.type
            }
            adapter.notifyDataSetChanged()
            currentType = item.type
        }

        binding.ivBack.setOnClickListener {
            dismiss()
        }

        binding.tvConfirm.setOnClickListener {
            when (currentType) {
                -1 -> {
                    cacheChapter(-1)
                }
                10 -> {
                    cacheChapter(10)
                }
                50 -> {
                    cacheChapter(50)
                }
                100 -> {
                    cacheChapter(100)
                }
            }
            dismiss()
        }
        // Reads a boolean preference that defaults to false, so a missing preference hides
        // protectEyeLayout.
        if (appCtx.getPrefBoolean("is_pro_eyes", false)) {
            binding.protectEyeLayout.visibility = View.VISIBLE
        } else {
            binding.protectEyeLayout.visibility = View.GONE
        }
    }

    /**
     * Caches from the current chapter onward. A count of 10 with durChapterIndex 3 requests
     * indexes 3 to 12. For -1, the count covers the current chapter through the last one.
     */
    private fun cacheChapter(chapterCount: Int) {
        // Nothing is cached when the fragment has no activity or ReadBookManager has no book
        // loaded.
        activity?.let {
            ReadBookManager.book?.let { book ->
                val lastLimit = if (chapterCount == -1) {
                    // With 120 chapters and durChapterIndex 30, this gives 90. The end index is
                    // then 30 + 90 - 1 = 119, the last chapter.
                    ReadBookManager.chapterSize - ReadBookManager.durChapterIndex
                } else {
                    chapterCount
                }
                CacheBook.start(
                    it,
                    book.bookUrl,
                    isTranscode(),
                    true,
                    ReadBookManager.durChapterIndex,
                    ReadBookManager.durChapterIndex + lastLimit - 1
                )
            }
        }
    }

    override fun isFollowActivityState(): Boolean {
        return true
    }

    /**
     * An inner class, so it can call requireContext(); that requires the fragment to be attached
     * when the adapter is built in initView.
     */
    inner class DownloadAdapter :
        BaseRecyclerAdapter<DownloadChapterBean, SdkNovelItemAloudTypeBinding>(requireContext()) {
        override fun getViewBinding(parent: ViewGroup): SdkNovelItemAloudTypeBinding {
            return SdkNovelItemAloudTypeBinding.inflate(inflater, parent, false)
        }

        override fun convert(
            holder: ItemViewHolder,
            binding: SdkNovelItemAloudTypeBinding,
            item: DownloadChapterBean,
            payloads: MutableList<Any>
        ) {
            // Colours and the check drawable are set on every bind, so a theme change reaches each
            // row on its next redraw.
            binding.tvChapterName.setTextColor(ReadBookConfig.textMenuColor)

            if (ReadBookConfig.isDark)
                binding.ivChecked.setImageResource(R.drawable.sdk_novel_ic_check_sel_night)
            else
                binding.ivChecked.setImageResource(R.drawable.sdk_novel_ic_check_sel)

            binding.tvChapterName.text = item.name
            // INVISIBLE rather than GONE keeps the icon's space, so the text stays aligned whether
            // or not a row is ticked.
            binding.ivChecked.visibility = if (item.isSelect) View.VISIBLE else View.INVISIBLE
        }

        /**
         * Left empty because row clicks go through the setOnItemClickListener call in initView.
         */
        override fun registerListener(
            holder: ItemViewHolder,
            binding: SdkNovelItemAloudTypeBinding
        ) {

        }
    }


    /**
     * cacheChapter passes this value as the third argument to CacheBook.start, so setTranscode
     * must run before confirm is tapped.
     */
    fun isTranscode() = isTranscode

    fun setTranscode(transcode: Boolean) {
        isTranscode = transcode
    }

}
