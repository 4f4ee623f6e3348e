/*
 * An EditText whose content is set by the keyboard code instead of by typing. Each touch makes it
 * focusable and takes focus. onInputChange sets the input type, replaces the text and puts the
 * cursor at the end.
 */
package com.selroza.generalKeyboard;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class GeneralEditText extends AppCompatEditText {

    public GeneralEditText(Context context) {
        this(context,null);
    }

    public GeneralEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeneralEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Focus is asked for on every touch event, so tapping always moves focus here.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        // Returning before super on ACTION_UP keeps the superclass from getting the up event,
        // which is where a View runs its click.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            return true;
        }
        return super.onTouchEvent(event);
    }
    
    /**
     * data must not be null, since its length places the cursor. For "123" the selection goes to
     * 3, right after the last digit.
     */
    protected void onInputChange(String data, boolean isDigitKb) {
        setCursorVisible(true);
        // When isDigitKb is false, the number-password variation masks the digits.
        if(isDigitKb){
            this.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else {
            this.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }
        setText(data);
        setSelection(data.length());//set EditText cursor to the newest position
        
    }
}
