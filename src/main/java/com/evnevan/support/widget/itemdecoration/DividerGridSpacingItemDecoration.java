/*
 * Grid RecyclerView decoration that reserves gaps between cells and paints divider drawables into
 * them. getItemOffsets splits the column gap mSizeH and row gap mSizeV across each line so
 * neighbouring cells are separated by the full size, outer edges get none, and the trailing gap
 * after the last row or column is dropped. onDraw then walks the attached children and fills those
 * offset areas with mDividerH and mDividerV, leaving out the final partial line when the end of
 * the data is on screen. Span count and orientation are read from the layout manager on every
 * call.
 */
package com.evnevan.support.widget.itemdecoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerGridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Theme attribute read by the single-argument constructor to fetch the platform list divider.
     */
    private static final int[] ATTRS = new int[] { android.R.attr.listDivider };

    /**
     * Scratch rectangle reused for every child while drawing instead of allocating one per child.
     */
    private final Rect mBounds = new Rect();

    private Drawable mDividerH;
    private Drawable mDividerV;
    /**
     * Gap sizes in pixels: mSizeH separates columns and mSizeV separates rows. Both stay 0 when
     * the theme supplies no divider.
     */
    private int mSizeH;
    private int mSizeV;

    /**
     * Uses the theme's list divider for both directions, taking its intrinsic width as the column
     * gap and its intrinsic height as the row gap.
     */
    public DividerGridSpacingItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDividerH = a.getDrawable(0);
        mDividerV = a.getDrawable(0);

        if (mDividerH != null && mDividerV != null){
            mSizeH = mDividerH.getIntrinsicWidth();
            mSizeV = mDividerV.getIntrinsicHeight();
        }
        a.recycle();
    }

    public DividerGridSpacingItemDecoration(Context context, int horizontalDivider, int verticalDivider, int spaceX,
                                            int spaceY) {
        init(context, horizontalDivider, verticalDivider, spaceX, spaceY);
    }

    public DividerGridSpacingItemDecoration(Context context, int horizontalDivider, int verticalDivider) {
        // Passing -1 makes init fall back to each drawable's intrinsic size for both gaps.
        this(context, horizontalDivider, verticalDivider, -1, -1);
    }

    private void init(Context context, int horizontalDivider, int verticalDivider, int spaceX,
                      int spaceY) {
        mDividerH = context.getResources().getDrawable(horizontalDivider);
        mDividerV = context.getResources().getDrawable(verticalDivider);
        // A negative spacing means no explicit size, so the column gap becomes the horizontal
        // divider's intrinsic width and the row gap the vertical divider's intrinsic height.
        if (spaceX < 0) {
            spaceX = mDividerH.getIntrinsicWidth();
        }
        if (spaceY < 0) {
            spaceY = mDividerV.getIntrinsicHeight();
        }
        mSizeH = spaceX;
        mSizeV = spaceY;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // getDrawCount reads the last attached child, so at least one is required. childCount
        // below is the adapter's item total, not the number of children on screen.
        if (parent.getAdapter() == null || parent.getChildCount() == 0) {
            return;
        }

        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();

        drawHorizontal(c, parent, spanCount, childCount);
        drawVertical(c, parent, spanCount, childCount);
    }

    /**
     * Returns -1 for any layout manager other than GridLayoutManager or
     * StaggeredGridLayoutManager.
     */
    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }

        return spanCount;
    }

    public int getOrientation(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Defaults to 1, the value of RecyclerView.VERTICAL, for layout managers without an
        // orientation.
        int orientation = 1;

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            orientation = gridLayoutManager.getOrientation();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            orientation = staggeredGridLayoutManager.getOrientation();
        }

        return orientation;
    }

    /**
     * i is the adapter item count and size is the number of items in the final line, or a full
     * span when the count divides evenly. When the flag is true and the last attached child's
     * position plus size reaches i, the last size attached children are left out. Example: with 7
     * items and 3 spans, size is 1; if position 6 is attached, 6 + 1 >= 7 so one fewer child is
     * drawn, but with position 3 last, 3 + 1 < 7 and every child is drawn.
     */
    public int getDrawCount(boolean horizontal, RecyclerView parent, int spanCount, int i) {
        int count = 0;
        int lastPos = parent.getChildAdapterPosition(parent.getChildAt(parent.getChildCount() - 1));
        int size = i % spanCount == 0 ? spanCount : i % spanCount;
        boolean isDrawLines = lastPos + size < i ? false : true;

        if (horizontal) {
            if (isDrawLines) {
                count = parent.getChildCount() - size;
            } else {
                count = parent.getChildCount();
            }
        } else {
            count = parent.getChildCount();
        }
        return count;
    }

    /**
     * Paints vertical strips spanning the parent's height, or its padded height when clipping to
     * padding. In horizontal layouts each strip is mSizeH wide and ends at the child's decorated
     * right edge. In vertical layouts two strips per child fill the left and right offsets that
     * getItemOffsets reserved between the child and its decorated bounds.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent, int spanCount, int i) {
        c.save();

        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }


        int drawCount = getDrawCount(getOrientation(parent) == RecyclerView.HORIZONTAL, parent, spanCount, i);

        for (int index = 0; index < drawCount; index++) {
            final View child = parent.getChildAt(index);

            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Translation is added so dividers move with children during item animations.
            final int right = mBounds.right + Math.round(child.getTranslationX());
            int left = 0;

            if (getOrientation(parent) == RecyclerView.HORIZONTAL) {
                left = right - mSizeH;
                mDividerH.setBounds(left, top, right,
                        bottom);
                mDividerH.draw(c);
            } else {
                // Right-hand gap, from the child's own right edge to its decorated right edge.
                int right2 = mBounds.right + Math.round(child.getTranslationX());
                int left2 = child.getRight() + Math.round(child.getTranslationX());
                mDividerH.setBounds(left2, top, right2,
                        bottom);
                mDividerH.draw(c);

                // Left-hand gap, from the decorated left edge to the child's own left edge.
                left = mBounds.left + Math.round(child.getTranslationX());
                final int right3 = child.getLeft() + Math.round(child.getTranslationX());
                mDividerH.setBounds(left, top, right3,
                        bottom);
                mDividerH.draw(c);
            }
        }

        c.restore();
    }

    /**
     * Mirror of drawHorizontal with horizontal strips across the parent's width. In vertical
     * layouts a strip of height mSizeV sits above each child's decorated bottom; in horizontal
     * layouts the top and bottom offset areas are filled.
     */
    public void drawVertical(Canvas c, RecyclerView parent, int spanCount, int i) {
        c.save();

        final int left;
        final int right;


        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        // The final-line skip applies to these row separators only in vertical layouts, where
        // getItemOffsets gives the last row no bottom gap.
        int drawCount = getDrawCount(getOrientation(parent) == RecyclerView.VERTICAL, parent, spanCount, i);

        for (int index = 0; index < drawCount; index++) {
            final View child = parent.getChildAt(index);

            parent.getDecoratedBoundsWithMargins(child, mBounds);
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            int top = 0;

            if (getOrientation(parent) == RecyclerView.VERTICAL) {
                top = bottom - mSizeV;
                mDividerV.setBounds(left, top, right, bottom);
                mDividerV.draw(c);
            } else {
                int bottom2 = mBounds.bottom + Math.round(child.getTranslationY());
                int top2 = child.getBottom()
                        + Math.round(child.getTranslationY());
                mDividerV.setBounds(left, top2, right, bottom2);
                mDividerV.draw(c);

                top = mBounds.top + Math.round(child.getTranslationY());
                int bottom3 = child.getTop()
                        + Math.round(child.getTranslationY());
                mDividerV.setBounds(left, top, right, bottom3);
                mDividerV.draw(c);
            }
        }

        c.restore();
    }

    /**
     * In vertical grids items fill rows, so the last column is every spanCount-th position. In
     * horizontal grids items fill columns, so the last column holds the final remainder items, or
     * a full span when the count divides evenly. The arithmetic counts one span per item. Example,
     * horizontal: 7 items over 3 spans leave remainder 1, so only position 6 is in the last
     * column.
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int orientation = gridLayoutManager.getOrientation();
            if (orientation == GridLayoutManager.VERTICAL) {
                return (pos + 1) % spanCount == 0;
            } else {
                int remainder = childCount % spanCount;
                return pos >= childCount - (remainder == 0 ? spanCount : remainder);
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();

            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return (pos + 1) % spanCount == 0;
            } else {
                int remainder = childCount % spanCount;
                return pos >= childCount - (remainder == 0 ? spanCount : remainder);
            }
        }

        return false;
    }

    /**
     * Same arithmetic as isLastColumn with the orientations swapped. In a vertical grid, 7 items
     * over 3 spans leave position 6 alone in the last row, while 6 items put positions 3 to 5
     * there.
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int orientation = gridLayoutManager.getOrientation();

            if (orientation == GridLayoutManager.VERTICAL) {
                int remainder = childCount % spanCount;
                return pos >= childCount - (remainder == 0 ? spanCount : remainder);
            } else {
                return (pos + 1) % spanCount == 0;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();

            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                int remainder = childCount % spanCount;
                return pos >= childCount - (remainder == 0 ? spanCount : remainder);
            } else {
                return (pos + 1) % spanCount == 0;
            }
        }

        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        // The adapter position can be unavailable while the adapter has pending changes, so the
        // layout position is tried next. With neither available, no offsets are set.
        if (pos == RecyclerView.NO_POSITION) {
            pos = parent.getChildLayoutPosition(view);
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
        }

        int spanCount = getSpanCount(parent);

        if (parent.getAdapter() != null) {
            int childCount = parent.getAdapter().getItemCount();
            int spacingH = 0, spacingV = 0;
            int column = pos % spanCount;

            if (getOrientation(parent) == RecyclerView.VERTICAL) {
                // Left and right shares scale with the column, so adjacent cells together give
                // exactly mSizeH and the outer edges get none. Example with 3 spans and mSizeH 30:
                // column 0 gets 0 and 20, column 1 gets 10 and 10, column 2 gets 20 and 0, so each
                // inner gap is 20 + 10 = 30.
                spacingH = mSizeH * column / spanCount;
                outRect.right = mSizeH - (column + 1) * mSizeH / spanCount;
                // The last row gets no bottom gap, so no space trails after the final items.
                if (isLastRow(parent, pos, spanCount, childCount)) {
                    spacingV = 0;
                } else {
                    spacingV = mSizeV;
                }

                outRect.set(spacingH, 0, outRect.right, spacingV);
            } else {
                // Same proportional split applied to top and bottom across the rows of a
                // horizontal grid, with the right gap dropped for the last column.
                spacingV = mSizeV * column / spanCount;
                outRect.bottom = mSizeV - (column + 1) * mSizeV / spanCount;

                if (isLastColumn(parent, pos, spanCount, childCount)) {
                    spacingH = 0;
                } else {
                    spacingH = mSizeH;
                }

                outRect.set(0, spacingV, spacingH, outRect.bottom);
            }
        }
    }
}
