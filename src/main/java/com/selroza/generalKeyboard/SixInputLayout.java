/*
 * Spreads a string across the SixInputItemView children, one character each in child order, and
 * tells the callback how many cells are filled. Other child views are skipped, so the cell count
 * is the number of item views, not of all children.
 */
package com.selroza.generalKeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** Shows up to six characters, one per SixInputItemView child. */
public class SixInputLayout extends LinearLayout {

    public interface Callback {
        void onInputChange(int length);
    }

    private Callback mCallback;

    public SixInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /** Shows data; plainText false shows a dot per character. */
    public void onInputChange(String data, boolean plainText) {
        // n counts the item views seen so far; it is both the index into data and, at the end, the
        // total cell count.
        int n = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SixInputItemView) {
                ((SixInputItemView) child).setText(n < data.length() ? String.valueOf(data.charAt(n)) : "", !plainText);
                n++;
            }
        }
        if (mCallback != null) {
            // Input longer than the cells is cut off: with six cells and "1234567" the callback
            // gets 6. data must not be null.
            mCallback.onInputChange(Math.min(data.length(), n));
        }
    }
}
