/*
 * Shows a keyboard view inside a given container: show() removes the container's LinearLayout and
 * FrameLayout children, sets the container to full width and content height, and adds mRootView to
 * it. It then logs mRootView's height once the view's queued work runs. Callers must assign the
 * public mRootView before calling show().
 */
package com.selroza.generalKeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class KeyboardView extends FrameLayout {
    // ===========================================================
    // Fields
    // ===========================================================

    public View mRootView = null;

    // ===========================================================
    // Constructors
    // ===========================================================

    public KeyboardView(Context context) {
        super(context);
    }

    public KeyboardView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    // ===========================================================
    // Methods
    // ===========================================================
    public void show(View rootView) {
        // Nothing is attached and nothing is logged until mRootView has been assigned.
        if(mRootView == null) {
            return;
        }

        // 移除容器中原有的LinearLayout/FrameLayout子view，再添加键盘视图
        if (null != rootView && rootView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) rootView).getChildCount(); i++) {
                if(((ViewGroup) rootView).getChildAt(i) instanceof LinearLayout
                        || ((ViewGroup) rootView).getChildAt(i) instanceof FrameLayout) {
                    ((ViewGroup) rootView).removeView(((ViewGroup) rootView).getChildAt(i));
                    // removeView shifts later children left, so the index steps back to recheck
                    // the same slot. For example, with children [LinearLayout, FrameLayout,
                    // TextView], i=0 removes the LinearLayout, i returns to 0 and removes the
                    // FrameLayout, and then the TextView at index 0 is kept.
                    i--;
                }
            }

            // These params go on the container itself, not on mRootView, so the container fills
            // its parent's width and wraps its content height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rootView.setLayoutParams(layoutParams);
            ((ViewGroup) rootView).addView(mRootView);
        }
        // Runs even when rootView is null or not a ViewGroup, so the height is logged whether or
        // not anything was attached.
        printSelfInfo();
    }

    private void printSelfInfo() {
        if(mRootView == null) {
            return;
        }
        // Posting defers the read to the view's message queue, so the height is taken after
        // pending layout rather than at the time show() is called.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                Log.d("KeyboardView_Height", "----->" + mRootView.getHeight());
            }
        });
    }
}
