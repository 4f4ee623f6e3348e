/*
 * A numeric text field whose right-hand compound drawable works as a clear button and which
 * reports to a Callback. A tap inside that drawable empties the text, sets size 20 and calls
 * onDelClick. onInputChange pushes new text in: it reports the length, switches between plain and
 * masked number input, resizes, then sets and selects the text.
 */
package com.selroza.generalKeyboard;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.selroza.dns.R;

public class DelEditText extends AppCompatEditText {

    /**
     * Receiver of clear taps and length changes; setCallback must run before a clear tap or
     * onInputChange, since this field is used unchecked.
     */
    private Callback mCallback;

    public DelEditText(Context context) {
        this(context, null);
    }

    public DelEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DelEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.edit_delete_icon), null);
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.requestFocus();
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // the right-hand compound drawable acts as the clear button
                Drawable drawable = getCompoundDrawables()[2];
                // The tap counts only if x lies strictly inside the drawable's strip left of the
                // right padding: with width 300, padding 10 and drawable width 40, x must fall
                // between 250 and 290.
                if (drawable != null && event.getX() < (getWidth() - getPaddingRight()) && event.getX() > (getWidth() - getPaddingRight() - drawable.getBounds().width())) {
                    setText("");
                    setTextSize(20);
                    mCallback.onDelClick();
                }
                // Every ACTION_UP is consumed here, so super never sees a release, whether or not
                // the drawable was hit.
                return true;
        }
        return super.onTouchEvent(event);
    }

    protected void onInputChange(String text,boolean isSmssallTextSize){
        if(text!=null){
            mCallback.onInputSizeChange(text.length());
        }
        if(isSmssallTextSize){
            setInputType(InputType.TYPE_CLASS_NUMBER);
            setTypeface(Typeface.DEFAULT);
            setTextSize(17);
        }else{
            // Masked digits; empty text gets size 17, anything else 20.
            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            setTypeface(Typeface.DEFAULT);
            if(text != null && text.length() == 0) {
                setTextSize(17);
            } else {
                setTextSize(20);
            }
        }
        setText(text);
        // The cursor goes to the end of the new text, or 0 for null.
        setSelection(text != null?text.length():0);
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.requestFocus();
    }

    protected void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setDelTextSize(int size){
        setTextSize(size);
    }

    public void setFocus(){
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.requestFocus();
    }

    interface Callback{
        void onDelClick();

        void onInputSizeChange(int length);
    }

}
