/*
 * Builds a number pad in code when setKeyboardMode is called. The pad has a half-height hide key
 * on top, then a 4x3 grid whose bottom row is the mode's symbol key, 0 and delete, and for the two
 * TYPE_TWO modes a finish column beside it. Every key tap goes through one listener that picks a
 * callback method by the key's text. mCallback is read at tap time, so a callback set later still
 * takes effect. The finish and loading setters do nothing until a finish column exists.
 */
package com.selroza.generalKeyboard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.selroza.generalKeyboard.GeneralKeyboard.KeyboardMode;

/**
 * Number pad: 1-9, a symbol key ("." or "X" by mode), 0 and delete; a hide key, and for the
 * TYPE_TWO modes a finish button column with its loading spinner. Each key's value is its tag.
 */
public class BaseKeyboardNumberView extends KeyboardView {

    public interface BaseKeyboardCallback {
        void onFinishClick(View view);

        void onHideClick(View view);

        void onNumberKeyClick(View view);

        void onDeleteClick(View view);

        void onDeleteLongClick(View view);

        void onSymbolKeyClick(View view);
    }

    /**
     * Delete key label, also used by BaseKeyboardTotalView. Click routing in both keyboards
     * compares key text against it.
     */
    static final String DELETE = "⌫";
    static final String HIDE = "▼";
    private static final int KEY_HEIGHT_DP = 52;

    private final Context mContext;
    private BaseKeyboardCallback mCallback;
    private Button mFinishButton;
    private ProgressBar mLoading;

    public BaseKeyboardNumberView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The views exist only after this call; each call builds a new tree and assigns it to
     * mRootView.
     */
    public void setKeyboardMode(KeyboardMode mode) {
        // The symbol key is "." only for TYPE_ONE_WITH_POINT and "X" for both WITH_X modes and
        // FUNCTION_IDENTITY. Every other mode gets an empty label, and key() leaves that key
        // without a listener.
        String symbol = mode == KeyboardMode.BASE_NUMBER_TYPE_ONE_WITH_POINT ? "."
                : mode == KeyboardMode.BASE_NUMBER_TYPE_ONE_WITH_X || mode == KeyboardMode.BASE_NUMBER_TYPE_TWO_WITH_X
                || mode == KeyboardMode.FUNCTION_IDENTITY ? "X" : "";
        boolean withFinish = mode == KeyboardMode.BASE_NUMBER_TYPE_TWO_PURE || mode == KeyboardMode.BASE_NUMBER_TYPE_TWO_WITH_X;
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        // With a finish column the width is split four ways, otherwise three; on a 1080 px screen
        // that gives 270 px or 360 px per key.
        int keyWidth = width / (withFinish ? 4 : 3);
        // 52 dp converted to pixels; at density 3.0 that is 156 px, and the hide key gets half of
        // it, 78 px.
        int keyHeight = (int) (KEY_HEIGHT_DP * mContext.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(key(HIDE, width, keyHeight / 2));
        LinearLayout body = new LinearLayout(mContext);
        LinearLayout grid = new LinearLayout(mContext);
        grid.setOrientation(LinearLayout.VERTICAL);
        // Read row by row as keys[r * 3 + c], so the last row (r = 3) is the symbol, 0 and delete.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", symbol, "0", DELETE};
        for (int r = 0; r < 4; r++) {
            LinearLayout row = new LinearLayout(mContext);
            for (int c = 0; c < 3; c++) {
                row.addView(key(keys[r * 3 + c], keyWidth, keyHeight));
            }
            grid.addView(row);
        }
        body.addView(grid);
        if (withFinish) {
            LinearLayout column = new LinearLayout(mContext);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER);
            mFinishButton = new Button(mContext);
            mFinishButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) mCallback.onFinishClick(v);
                }
            });
            // Three key heights tall, matching the first three grid rows beside it; the spinner is
            // stacked below it.
            column.addView(mFinishButton, new LinearLayout.LayoutParams(keyWidth, keyHeight * 3));
            mLoading = new ProgressBar(mContext);
            // Stays hidden until the host calls setLoadingLayoutVisible.
            mLoading.setVisibility(GONE);
            column.addView(mLoading);
            body.addView(column);
        }
        root.addView(body);
        mRootView = root;
    }

    private View key(final String value, int w, int h) {
        GeneralKeyView key = new GeneralKeyView(mContext);
        key.setTextStr(value);
        key.setParams(w, h);
        key.setLayoutParams(new LinearLayout.LayoutParams(w, h));
        // A blank slot stays a plain view with no click handling.
        if (value.isEmpty()) {
            return key;
        }
        key.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback == null) return;
                // The checks run in order: delete, then hide, then symbol. Any other label counts
                // as a digit, so a new non-digit key must be added here or it will be reported
                // through onNumberKeyClick.
                if (DELETE.equals(value)) mCallback.onDeleteClick(v);
                else if (HIDE.equals(value)) mCallback.onHideClick(v);
                else if (".".equals(value) || "X".equals(value)) mCallback.onSymbolKeyClick(v);
                else mCallback.onNumberKeyClick(v);
            }
        });
        if (DELETE.equals(value)) {
            key.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mCallback != null) mCallback.onDeleteLongClick(v);
                    // Returning true consumes the long press, so releasing the key does not also
                    // fire onDeleteClick.
                    return true;
                }
            });
        }
        return key;
    }

    /**
     * The finish button is null until a finish column has been built, so in the other modes these
     * setters are ignored.
     */
    public void setFinishButtonEnabled(boolean enabled) {
        if (mFinishButton != null) mFinishButton.setEnabled(enabled);
    }

    public void setFinishButtonText(String text) {
        if (mFinishButton != null) mFinishButton.setText(text);
    }

    public void setLoadingLayoutVisible(int visibility) {
        if (mLoading != null) mLoading.setVisibility(visibility);
    }

    public void setBaseKeyboardCallback(BaseKeyboardCallback callback) {
        mCallback = callback;
    }
}
