/*
 * Builds a full keyboard of four rows: digits, then three letter rows, with shift, delete and OK
 * on the last row. The shift key flips mUpper and rebuilds every row inside the same root layout,
 * so mRootView keeps pointing at the view already shown. Other taps are routed to the callback by
 * key text, and letters arrive in the case shown.
 */
package com.selroza.generalKeyboard;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** Full keyboard: digits, letters with a shift key, delete (long press clears) and sure. */
public class BaseKeyboardTotalView extends KeyboardView {

    public interface KeyboardCallback {
        void onKeyInput(String string, View view);

        void onKeyDelete(View view);

        void onKeyDeleteAll();

        void onSure(View view);
    }

    private static final String SHIFT = "⇧";
    private static final String SURE = "OK";
    /**
     * Each row is sized for ten key widths; the last row's shift, seven letters, delete and OK
     * also add up to ten.
     */
    private static final String[] ROWS = {"1234567890", "qwertyuiop", "asdfghjkl", "zxcvbnm"};

    private final Context mContext;
    private final LinearLayout mRoot;
    private KeyboardCallback mCallback;
    private boolean mUpper;

    public BaseKeyboardTotalView(Context context) {
        super(context);
        mContext = context;
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        build();
        mRootView = mRoot;
    }

    private void build() {
        // Clears the old rows first, so a shift toggle replaces the rows instead of adding a
        // second set.
        mRoot.removeAllViews();
        // Each key is a tenth of the screen width, 108 px on a 1080 px screen. The ten-key rows
        // fill the width exactly, and the nine-key row leaves one key width empty.
        int keyWidth = mContext.getResources().getDisplayMetrics().widthPixels / 10;
        int keyHeight = (int) (48 * mContext.getResources().getDisplayMetrics().density);
        for (int r = 0; r < ROWS.length; r++) {
            LinearLayout row = new LinearLayout(mContext);
            if (r == ROWS.length - 1) row.addView(key(SHIFT, keyWidth, keyHeight));
            for (char c : ROWS[r].toCharArray()) {
                String s = String.valueOf(c);
                // onKeyInput receives the label itself, so in upper case mode the host gets "Q"
                // rather than "q".
                row.addView(key(mUpper ? s.toUpperCase() : s, keyWidth, keyHeight));
            }
            if (r == ROWS.length - 1) {
                row.addView(key(BaseKeyboardNumberView.DELETE, keyWidth, keyHeight));
                row.addView(key(SURE, keyWidth, keyHeight));
            }
            mRoot.addView(row);
        }
    }

    private View key(final String value, int w, int h) {
        GeneralKeyView key = new GeneralKeyView(mContext);
        key.setTextStr(value);
        key.setParams(w, h);
        key.setLayoutParams(new LinearLayout.LayoutParams(w, h));
        key.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shift is handled before the null-callback check, so the case can be toggled with
                // no callback set; shift is never reported to the host.
                if (SHIFT.equals(value)) {
                    mUpper = !mUpper;
                    build();
                } else if (mCallback == null) {
                    return;
                } else if (BaseKeyboardNumberView.DELETE.equals(value)) {
                    mCallback.onKeyDelete(v);
                } else if (SURE.equals(value)) {
                    mCallback.onSure(v);
                } else {
                    mCallback.onKeyInput(value, v);
                }
            }
        });
        if (BaseKeyboardNumberView.DELETE.equals(value)) {
            key.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mCallback != null) mCallback.onKeyDeleteAll();
                    // Consumes the long press so onKeyDelete is not also sent for the same touch.
                    return true;
                }
            });
        }
        return key;
    }

    public void setCallback(KeyboardCallback callback) {
        mCallback = callback;
    }
}
