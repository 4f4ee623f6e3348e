/*
 * Vertical RecyclerView divider decoration that swaps in the SDK's own divider drawable.
 */
package cn.dalletia.read.sdk.widget.rev

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import cn.dalletia.read.sdk.R

class VerticalDivider(context: Context) : DividerItemDecoration(context, RecyclerView.VERTICAL) {

    init {
        val drawable = ContextCompat.getDrawable(context, R.drawable.sdk_novel_ic_divider)
        // If the drawable is missing, DividerItemDecoration keeps its default divider.
        drawable?.let { setDrawable(it) }
    }
}
