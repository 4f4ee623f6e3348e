/*
 * Shows a book's chapters as RecyclerView rows through a diffing adapter base. Each row is colored
 * by whether it is the current chapter, whether it has been read, and the dark setting. The host
 * supplies a Callback that reports the current chapter index, opens a tapped chapter and is told
 * when a new list has been applied. Row listeners look up the chapter at tap time from the
 * holder's position.
 */
package cn.dalletia.read.sdk.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.base.DiffRecyclerAdapter
import cn.dalletia.read.sdk.base.ItemViewHolder
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.databinding.SdkNovelItemChapterListBinding
import cn.dalletia.read.sdk.utils.longToastOnUi

import kotlinx.coroutines.CoroutineScope

class ChapterListAdapter(context: Context, val callback: Callback) :
    DiffRecyclerAdapter<BookChapter, SdkNovelItemChapterListBinding>(context) {

    override fun getDiffItemCallback(): DiffUtil.ItemCallback<BookChapter> {
        return object : DiffUtil.ItemCallback<BookChapter>() {

            override fun areItemsTheSame(oldItem: BookChapter, newItem: BookChapter): Boolean {
                // Rows are matched by chapter index alone, so two chapters with equal index count
                // as the same row even when their URLs differ.
                return oldItem.index == newItem.index
            }

            override fun areContentsTheSame(
                oldItem: BookChapter,
                newItem: BookChapter
            ): Boolean {
                // isRead and isDownload are not compared, so a change to only those fields is not
                // treated as a content change.
                return oldItem.bookUrl == newItem.bookUrl &&
                        oldItem.url == newItem.url &&
                        oldItem.isVip == newItem.isVip &&
                        oldItem.isPay == newItem.isPay &&
                        oldItem.title == newItem.title &&
                        oldItem.isVolume == newItem.isVolume
            }
        }
    }

    override fun onCurrentListChanged() {
        super.onCurrentListChanged()
        // Runs after the base class's handling, so the host hears of every list the adapter
        // applies.
        callback.onListChanged()
    }

    private fun getDisplayTitle(chapter: BookChapter): String {
        return chapter.title
    }

    override fun getViewBinding(parent: ViewGroup): SdkNovelItemChapterListBinding {
        return SdkNovelItemChapterListBinding.inflate(inflater, parent, false)
    }

    override fun convert(
        holder: ItemViewHolder,
        binding: SdkNovelItemChapterListBinding,
        item: BookChapter,
        payloads: MutableList<Any>
    ) {
        // Computed on each bind, so the highlight follows the callback's current value; for
        // example, durChapterIndex 5 highlights only the row whose index is 5.
        val isDur = callback.durChapterIndex() == item.index
        // Both branches rebind the same way, and payload contents are not inspected.
        if (payloads.isEmpty()) {
            binding.tvChapterName.text = getDisplayTitle(item)
            binding.upHasCache(item, isDur, item.isDownload)
        } else {
            binding.run {
                tvChapterName.text = getDisplayTitle(item)
                upHasCache(item, isDur, item.isDownload)
            }
        }
        // The lock icon shows only for chapters flagged isPay.
        binding.ivLock.visibility = if (!item.isPay) View.GONE else View.VISIBLE
    }

    override fun registerListener(
        holder: ItemViewHolder,
        binding: SdkNovelItemChapterListBinding
    ) {
        holder.itemView.setOnClickListener {
            // getItem can return null for this position, and then the tap is ignored.
            getItem(holder.layoutPosition)?.run {
                callback.openChapter(this)
            }
        }
        holder.itemView.setOnLongClickListener {
            getItem(holder.layoutPosition)?.run {
                context.longToastOnUi(getDisplayTitle(this))
            }
            // Returning true consumes the long press, so no click fires after it.
            return@setOnLongClickListener true
        }
    }

    private fun SdkNovelItemChapterListBinding.upHasCache(
        item: BookChapter,
        isDur: Boolean,
        cached: Boolean
    ) {
        // The current chapter uses the origin colors, the op50 one in dark mode, and only the
        // title is recolored in this branch.
        if (isDur) {
            if (ReadBookConfig.isDark) {
                tvChapterName.setTextColor(context.resources.getColor(R.color.sdk_novel_origin_op50))
            } else {
                tvChapterName.setTextColor(context.resources.getColor(R.color.sdk_novel_origin))
            }
        } else {
            // Other chapters color both title and cache label: read ones use the op50 or op80
            // colors and unread ones the op20 or op40 colors.
            if (ReadBookConfig.isDark) {
                if (item.isRead) {
                    tvChapterName.setTextColor(context.resources.getColor(R.color.sdk_novel_white_op50))
                    tvCacheState.setTextColor(context.resources.getColor(R.color.sdk_novel_white_op50))
                } else {
                    tvChapterName.setTextColor(context.resources.getColor(R.color.sdk_novel_white_op20))
                    tvCacheState.setTextColor(context.resources.getColor(R.color.sdk_novel_white_op20))
                }
            } else {
                if (item.isRead) {
                    tvChapterName.setTextColor(context.resources.getColor(R.color.sdk_novel_black_op80))
                    tvCacheState.setTextColor(context.resources.getColor(R.color.sdk_novel_black_op80))
                } else {
                    tvChapterName.setTextColor(context.resources.getColor(R.color.sdk_novel_black_op40))
                    tvCacheState.setTextColor(context.resources.getColor(R.color.sdk_novel_black_op40))
                }
            }
        }
        // Visibility depends only on the cached flag, which convert passes as item.isDownload.
        tvCacheState.visibility = if (cached) View.VISIBLE else View.GONE
    }

    /**
     * Of these members, the adapter only calls durChapterIndex, openChapter and onListChanged.
     */
    interface Callback {
        fun durChapterIndex(): Int
        fun openChapter(bookChapter: BookChapter)
        fun onListChanged()
        val scope: CoroutineScope
        val book: Book?
        fun isLocalBook(): Boolean
    }

}
