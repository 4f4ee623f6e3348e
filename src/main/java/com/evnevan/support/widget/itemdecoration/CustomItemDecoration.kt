/*
 * Sets per-item offsets for a RecyclerView. Every item gets the same left and right insets. Top
 * and bottom come from topPadding and bottomPadding, except for the first item's top and the last
 * item's bottom.
 */
package com.evnevan.support.widget.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 自定义的ItemDecoration
 *
 */
class CustomItemDecoration(
    private val leftRightPadding: Int,
    private val rightPadding: Int,
    private val topPadding: Int,
    private val bottomPadding: Int,
    private val firstTopPadding: Int = 0,
    private val lastBottomPadding: Int = 0
) : RecyclerView.ItemDecoration() {

    /**
     * Start and end dividers become left and right, verticalDivider becomes the top, and
     * verticalEndDivider becomes the last item's bottom; other bottoms and the first top are 0.
     */
    constructor(horizontalDivider: Int, horizontalStartDivider: Int, horizontalEndDivider: Int, verticalDivider: Int, verticalEndDivider: Int) :
        this(horizontalStartDivider, horizontalEndDivider, verticalDivider, 0, 0, verticalEndDivider)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val currentPosition = parent.getChildAdapterPosition(view)
        if (currentPosition != RecyclerView.NO_POSITION) {
            // Branches are checked in order, so a one-item list takes the first branch and never
            // gets lastBottomPadding. Without an adapter, the second branch is never taken.
            when (currentPosition) {
                0 -> {
                    outRect.top = firstTopPadding
                    outRect.bottom = bottomPadding
                }
                parent.adapter?.itemCount?.minus(1) -> {
                    outRect.top = topPadding
                    outRect.bottom = lastBottomPadding
                }
                else -> {
                    outRect.top = topPadding
                    outRect.bottom = bottomPadding
                }
            }
        }

        outRect.left = leftRightPadding
        outRect.right = rightPadding
    }
}
