/*
 * Shows a book's chapter catalog, loading chapters through the view model from the URL and flag
 * stored in the fragment arguments. Chapter lists flow from the view model's chapterData into
 * ChapterListAdapter, and the adapter calls back into the fragment through
 * ChapterListAdapter.Callback to open a chapter and read the current index. Global events for
 * progress, caching, unlocking, eye mode and background colour update rows or styling in place.
 * The sort toggle can reverse the list, so rows are found by chapter index rather than by
 * position. The current chapter comes from ReadBookManager, which the reading activity also uses.
 */
package cn.dalletia.read.sdk.ui.catalog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.base.VMBaseFragment
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.databinding.SdkNovelFragmentBookChapterListBinding
import cn.dalletia.read.sdk.event.ChapterUpProgressEvent
import cn.dalletia.read.sdk.event.UnLockEvent
import cn.dalletia.read.sdk.event.UpConfigEvent
import cn.dalletia.read.sdk.extensions.getPrefBoolean
import cn.dalletia.read.sdk.support.binding.viewBindingFragment
import cn.dalletia.read.sdk.ui.ReadBookActivity
import cn.dalletia.read.sdk.ui.ReadBookManager
import cn.dalletia.read.sdk.ui.adapter.ChapterListAdapter
import cn.dalletia.read.sdk.widget.rev.UpLinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import splitties.init.appCtx

class BookChapterListFragment :
    VMBaseFragment<BookChapterListViewModel>(R.layout.sdk_novel_fragment_book_chapter_list),
    ChapterListAdapter.Callback {

    companion object {
        /**
         * The argument keys written here must match the ones read in onFragmentCreated.
         */
        fun newInstance(url: String, isTranscode: Boolean): BookChapterListFragment {
            return BookChapterListFragment().apply {
                val bundle = Bundle()
                bundle.putString("READ_BOOK_URL", url)
                bundle.putBoolean("READ_BOOK_INTENT_TYPE", isTranscode)
                arguments = bundle
            }
        }
    }

    override val viewModel by viewModels<BookChapterListViewModel>()

    private val binding by viewBindingFragment(SdkNovelFragmentBookChapterListBinding::bind)
    /**
     * Records the chapter index last opened from this list.
     */
    private var durChapterIndex = 0
    private val mLayoutManager by lazy { UpLinearLayoutManager(requireContext()) }
    private val adapter by lazy { ChapterListAdapter(requireContext(), this) }

    /**
     * True while the list keeps the order delivered by the view model; each tap on the sort toggle
     * flips it.
     */
    private var isNormalUp = true

    /**
     * Stays true only when the fragment has no arguments; with arguments but no flag, getBoolean
     * yields false.
     */
    private var isTranscode = true

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // Runs first so the RecyclerView has its layout manager and adapter before any observer
        // delivers items.
        initRecyclerView()
        arguments?.let {
            isTranscode = it.getBoolean("READ_BOOK_INTENT_TYPE")
            it.getString("READ_BOOK_URL")?.let { url ->
                viewModel.initChapterData(url)
                viewModel.refreshChapterList(isTranscode, url)
            }
        }
        // Color.parseColor throws IllegalArgumentException if the configured string is not a valid
        // colour.
        binding.root.setBackgroundColor(Color.parseColor(ReadBookConfig.bgDialogStr))
        upStyle()
        bindEvent()
    }

    private fun bindEvent() {
        viewModel.chapterData.observe(this) {
            if (!isDetached) {
                adapter.items = it
                // Posted so the scroll runs after the RecyclerView has taken the new items,
                // jumping to the chapter ReadBookManager holds as current.
                binding.rvChapterList.post {
                    binding.rvChapterList.scrollToPosition(ReadBookManager.durChapterIndex)
                }
                // The hint is filled with the chapter count, so a list of 120 chapters passes 120.
                binding.tvLastChapter.text =
                    getString(R.string.sdk_novel_update_chapter_hint, it.size)
                binding.tvTitle.text = ReadBookManager.book?.name
            }
        }
        binding.layoutSx.setOnClickListener {
            // Icon and label are picked from the state before the tap, in night or day variants;
            // the flag then flips and the current items are reversed, so chapters 0 to 99 become
            // 99 to 0.
            if (isNormalUp) {
                if (ReadBookConfig.isDark) {
                    binding.ivSx.setImageResource(R.drawable.sdk_novel_ic_dx_night)
                } else {
                    binding.ivSx.setImageResource(R.drawable.sdk_novel_ic_dx)
                }
                binding.tvSx.text = getString(R.string.sdk_novel_chapter_normal_index)
            } else {
                if (ReadBookConfig.isDark) {
                    binding.ivSx.setImageResource(R.drawable.sdk_novel_ic_zx_night)
                } else {
                    binding.ivSx.setImageResource(R.drawable.sdk_novel_ic_zx)
                }
                binding.tvSx.text = getString(R.string.sdk_novel_chapter_unnormal_index)
            }
            isNormalUp = !isNormalUp
            adapter.items = adapter.items.reversed()
        }
        activity?.let {
            // This observer is owned by the fragment's view lifecycle, so it is removed when the
            // view is destroyed.
            UpConfigEvent.upBgConfigEvent.observe(viewLifecycleOwner) { string ->
                binding.root.setBackgroundColor(Color.parseColor(string))
                upStyle()
            }
        }
        // Re-marks the current chapter as read and scrolls to it whenever the show event fires.
        ChapterUpProgressEvent.getShowDrawLayout().observe(this) {
            notifyProgress()
            binding.tvTitle.text = ReadBookManager.book?.name
        }
        ChapterUpProgressEvent.getCacheSuccessEvent().observe(this) {
            it?.let {
                // Each cached value is converted with toInt and compared with every chapter's
                // index; matches are marked downloaded and no longer pay.
                for (bookChapter in adapter.items) {
                    it.forEach { index ->
                        if (bookChapter.index == index.toInt()) {
                            bookChapter.isPay = false
                            bookChapter.isDownload = true
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        }
        ChapterUpProgressEvent.getUpBookName().observe(this) {
            binding.tvTitle.text = ReadBookManager.book?.name
        }
        // Called once here so the overlay matches the saved preference before any eye mode event
        // arrives.
        upEyeMode()
        ChapterUpProgressEvent.getProEyeMode().observe(this) {
            upEyeMode()
        }
        UnLockEvent.getUnLockChapterEvent().observe(this){
            // The event carries the chapter index; the row is found by it, as the list may be reversed.
            val position = adapter.items.indexOfFirst { chapter -> chapter.index == it }
            adapter.getItem(position)?.let { item ->
                item.isPay = false
                adapter.notifyItemChanged(position)
            }
        }
    }

    private fun upEyeMode() {
        // With no stored preference the default false hides the overlay.
        if (appCtx.getPrefBoolean("is_pro_eyes", false)) {
            binding.protectEyeLayout.visibility = View.VISIBLE
        } else {
            binding.protectEyeLayout.visibility = View.GONE
        }
    }

    /**
     * Chooses text colours and the sort icon from the dark flag, then rebinds all rows so they
     * pick up the new theme.
     */
    private fun upStyle() {
        val textMenuColor = ReadBookConfig.textMenuColor
        binding.tvTitle.setTextColor(textMenuColor)
        if (!ReadBookConfig.isDark) {
            binding.tvSx.setTextColor(resources.getColor(R.color.sdk_novel_black_op50))
            binding.tvStatus.setTextColor(resources.getColor(R.color.sdk_novel_black_op50))
            binding.tvLastChapter.setTextColor(resources.getColor(R.color.sdk_novel_black_op50))
            binding.ivSx.setImageResource(R.drawable.sdk_novel_ic_zx)
        } else {
            binding.tvSx.setTextColor(resources.getColor(R.color.sdk_novel_white_op30))
            binding.tvStatus.setTextColor(resources.getColor(R.color.sdk_novel_white_op30))
            binding.tvLastChapter.setTextColor(resources.getColor(R.color.sdk_novel_white_op30))
            binding.ivSx.setImageResource(R.drawable.sdk_novel_ic_zx_night)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * The fragment itself serves as the adapter's coroutine scope.
     */
    override val scope: CoroutineScope get() = this

    /**
     * Null until the view model's bookData holds a value.
     */
    override val book: Book? get() = viewModel.bookData.value

    private fun initRecyclerView() {
        binding.rvChapterList.setHandleImg(resources.getDrawable(R.drawable.sdk_novel_ic_tracker))
        binding.rvChapterList.layoutManager = mLayoutManager
        binding.rvChapterList.adapter = adapter
    }

    override fun openChapter(bookChapter: BookChapter) {
        if (activity != null) {
            // The cast below throws ClassCastException if the fragment is hosted by any other
            // activity.
            bookChapter.isRead = true
            // The row of the currently opened chapter is found by its chapter index and notified
            // before the chapter changes, so the previously opened row redraws too.
            val oldPosition = adapter.items.indexOfFirst { it.index == ReadBookManager.durChapterIndex }
            if (oldPosition >= 0) adapter.notifyItemChanged(oldPosition)
            durChapterIndex = bookChapter.index
            (activity as ReadBookActivity).openChapter(bookChapter.index)
        }
    }

    override fun durChapterIndex(): Int {
        return ReadBookManager.durChapterIndex
    }

    override fun isLocalBook(): Boolean {
        // Always false, so the adapter treats every book shown here as non-local.
        return false
    }

    override fun onListChanged() {
        notifyProgress()
    }

    /**
     * Scans all rows for the chapter whose index equals the book's durChapterIndex, marks it read
     * and keeps its position; with no match or no book the position stays 0. In a reversed list of
     * 100 chapters, current chapter 10 sits at position 89.
     */
    private fun notifyProgress() {
        var durIndex = 0
        adapter.items.forEachIndexed { index, chapter ->
            if (chapter.index == ReadBookManager.book?.durChapterIndex) {
                chapter.isRead = true
                durIndex = index
            }
        }
        adapter.notifyDataSetChanged()
        // Offset 0 places the current chapter's row at the top of the list.
        mLayoutManager.scrollToPositionWithOffset(durIndex, 0)
    }
}
