/*
 * Blocks all touch input while the latest scroll step moved the content with a negative dy. Input
 * passes again once a scroll step with dy of zero or more is reported.
 */
package com.evnevan.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

//向上滚动后界面不可点击
public class RecyclerViewExt extends RecyclerView {
    private boolean isDown;

    public RecyclerViewExt(Context context) {
        super(context);
    }

    public RecyclerViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public RecyclerViewExt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only the latest onScrolled call counts, so isDown keeps its value after scrolling stops
        // until another scroll is reported.
        if (dy < 0) {
            isDown = true;
        } else {
            isDown = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isDown) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }


}
