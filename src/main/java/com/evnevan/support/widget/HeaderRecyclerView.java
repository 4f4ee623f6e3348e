/*
 * Refuses every touch whose y lies above the bottom edge of the item at adapter position 0 while
 * that item is laid out, so touches over the header area never reach the list. Once that item
 * scrolls out, findViewByPosition returns null and all events pass through. The layout manager
 * must be a LinearLayoutManager for the cast.
 */
package com.evnevan.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 解决RecycleView 和HeadView 同时点击时的冲突问题
 */
public class HeaderRecyclerView extends RecyclerView {

    public HeaderRecyclerView(Context context) {
        super(context);
    }

    public HeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        View view = null;
        if (layoutManager != null) {
            view = layoutManager.findViewByPosition(0);
            if (view != null) {
                // Bottom in this view's coordinates. For example, top -30 and height 200 give 170,
                // so touches with y under 170 are refused.
                int headerBottom = view.getTop() + view.getHeight();
                if (ev.getY() < headerBottom) {
                    return false;
                }
            }
        }


        return super.dispatchTouchEvent(ev);
    }


}
