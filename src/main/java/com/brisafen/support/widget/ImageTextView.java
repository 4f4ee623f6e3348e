package com.brisafen.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.brisafen.base.R;

/**
 * Text with compound drawables whose checked state is its selected state (for selector
 * drawables and colours); app:itv_checkedText / app:itv_uncheckedText swap the text with it.
 */
public class ImageTextView extends AppCompatTextView {

    private final CharSequence mCheckedText;
    private final CharSequence mUncheckedText;

    public ImageTextView(Context context) {
        this(context, null);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageTextView);
        mCheckedText = a.getText(R.styleable.ImageTextView_itv_checkedText);
        mUncheckedText = a.getText(R.styleable.ImageTextView_itv_uncheckedText);
        a.recycle();
    }

    public void setCheck(boolean check) {
        setSelected(check);
        CharSequence text = check ? mCheckedText : mUncheckedText;
        if (text != null) {
            setText(text);
        }
    }
}
