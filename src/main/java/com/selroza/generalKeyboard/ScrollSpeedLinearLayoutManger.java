/*
 * Lays out items linearly, vertically by default, and replaces the default smooth scroll with one
 * that centres the target item at a fixed speed. smoothScrollToPosition builds a
 * CenterSmoothScroller, which takes its direction from this manager's scroll vector and its
 * distance from calculateDtToFit. Horizontal scrolling stays off until setScrollEnabled(true) is
 * called.
 */
package com.selroza.generalKeyboard;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    /**
     * False by default, so horizontal scrolling is blocked until it is enabled; vertical scrolling
     * does not check this flag.
     */
    private boolean isScrollEnabled = false;

    public ScrollSpeedLinearLayoutManger(final Context context) {
        super(context, VERTICAL, false);
    }

    public ScrollSpeedLinearLayoutManger(final Context context, final int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built on each call, and startSmoothScroll stops any smooth scroll
        // already running.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext()); // 使用自定义滚动器。
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
        Log.d("ScrollData", "position:"+position+"|state:"+state);
    }

    @Override
    public boolean canScrollHorizontally() {
        // Both conditions must hold; in vertical orientation the superclass already returns false,
        // so the flag has no effect.
        return isScrollEnabled && super.canScrollHorizontally();
    }

    /**
     * RecycleView的滚动POINT策略，可使得想要滚动的目标item显示在最中间
     */
    private class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Gives the offset that moves the view's centre onto the box's centre, using integer
            // division. For example, with a box of 0..1000 and a view of 100..300, the result is
            // 500 - 200 = 300.
            int result = (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            Log.d("calculateDtToFit","viewStart:"+viewStart
                    +"|viewEnd:"+viewEnd
                    +"|boxStart:"+boxStart
                    +"|boxEnd:"+boxEnd
                    +"|snapPreference:"+snapPreference
                    +"|result:"+result);
            return result;
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // The value is milliseconds per pixel, fixed regardless of screen density, so a 1000
            // px scroll takes about 100 ms.
            return 0.1F;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            // calculateDtToFit above ignores the snapPreference it receives, so this value only
            // shows up in its log line.
            return SNAP_TO_START;
        }
    }

}
