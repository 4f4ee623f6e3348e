/*
 * Places children side by side at their measured widths and reveals the menu by scrolling the
 * view's content, keeping scrollX between 0 (shut) and the second child's width (open).
 * onInterceptTouchEvent takes over a gesture once horizontal travel passes the touch slop, and
 * onTouchEvent then follows the finger. On release a Scroller animates to the nearer end, stepped
 * frame by frame through computeScroll.
 */
package com.evnevan.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A row whose first child fills the width and whose second child (a menu, e.g. delete) lies to
 * its right; dragging left slides the menu in, release snaps open or shut at half its width.
 */
public class SlideLayout extends ViewGroup {

    private final Scroller mScroller;
    private final int mTouchSlop;
    /**
     * mDownX anchors the slop test for the gesture; mLastX is the previous event's x, used to
     * scroll by the finger's delta.
     */
    private float mDownX, mLastX;
    private boolean mDragging;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Opens (true) or shuts (false) the menu at once. */
    public void put(boolean open) {
        // Stops any running snap animation first; otherwise computeScroll would keep moving the
        // content after this jump.
        mScroller.forceFinished(true);
        scrollTo(open ? menuWidth() : 0, 0);
    }

    private int menuWidth() {
        // With no second child the width is 0, so dragging and snapping stay at scrollX 0.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first child is forced to the full width so the menu starts just past the right
            // edge; other children follow their layout params.
            int childWidth = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width);
            child.measure(childWidth, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            // The height is that of the tallest child; resolveSize then fits it to the parent's
            // height spec.
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child goes right of the previous one at the row's height, so the menu begins at
            // x equal to the first child's width, hidden until scrolled.
            child.layout(left, 0, left + child.getMeasuredWidth(), getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A new gesture resets the drag state; the down event is never intercepted, so taps
            // still reach the children.
            mDownX = mLastX = ev.getX();
            mDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            // Once the finger moves past the slop either way, the gesture is taken from the
            // children and the parent is asked not to intercept, so an enclosing list cannot take
            // it back.
            mDragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving left lowers ev.getX() and raises scrollX; e.g. scrollX 40, last x 300,
                // now x 280 gives 60, then clamped into 0..menuWidth.
                int x = (int) (getScrollX() + mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearer end: with a 200px menu, release at scrollX 120 opens (120 >
                // 100) and release at 100 shuts.
                int target = getScrollX() > menuWidth() / 2 ? menuWidth() : 0;
                mScroller.startScroll(getScrollX(), 0, target - getScrollX(), 0);
                // invalidate schedules a redraw, whose computeScroll call starts stepping the
                // Scroller.
                invalidate();
                break;
            default:
                break;
        }
        // Consuming every event keeps the later moves and the up coming here once the gesture is
        // intercepted.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's current position and requests another frame until the
        // animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }
}
