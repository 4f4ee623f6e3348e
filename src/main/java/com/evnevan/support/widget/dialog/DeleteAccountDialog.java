/*
 * Shows a centered confirmation prompt for deleting the account. Its body mixes plain text with
 * red-highlighted text built from five string resources. The constructor binds three TextViews
 * from the inflated layout, styles them and fills them through the public setters, so callers can
 * overwrite any text afterward. initView wires both buttons to dismiss the dialog and then report
 * the choice to an optional OnResultCallback.
 */
package com.evnevan.support.widget.dialog;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.evnevan.R;
import com.brisafen.support.widget.dialog.BaseDialog;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class DeleteAccountDialog extends BaseDialog {
    private TextView mTvTitle;
    private TextView mTvPositive;
    private TextView mTvNegative;
    private Context mContext;
    private OnResultCallback mCallback;

    private int paddingLR;
    private int paddingTB;
    private int lightTextColor;

    public DeleteAccountDialog(Activity activity) {
        super(activity);
        this.mContext = activity;
        setView(R.layout.dialog_prompt)
                .gravity(Gravity.CENTER)
                .width(0.8f)
                .height(WRAP_CONTENT);
        paddingLR = DensityUtil.dp2px(15);
        paddingTB = DensityUtil.dp2px(24);
        // The positive text goes on the view with id tv_cancel and the negative text on
        // tv_confirm. setPositiveText, setNegativeText and the click handlers all go through these
        // two fields, so swapping the ids here changes which button confirms.
        mTvPositive = (TextView) mContentView.findViewById(R.id.tv_cancel);
        mTvNegative = (TextView) mContentView.findViewById(R.id.tv_confirm);
        mTvTitle = (TextView) mContentView.findViewById(R.id.tv_title);
        mTvPositive.setTextColor(Color.parseColor("#030303"));
        mTvTitle.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);
        // This must be assigned before inflateContentText runs, which the constructor's order
        // ensures. Otherwise the spans would use 0, a fully transparent color.
        lightTextColor = Color.parseColor("#e5233f");
        // setTextSize(float) takes sp units, so all three views show 16 sp text.
        mTvTitle.setTextSize(16);
        mTvPositive.setTextSize(16);
        mTvNegative.setTextSize(16);
        inflateContentText();
    }

    /**
     * 设置文本内容
     */
    private void inflateContentText() {
        // Joins tip_1 through tip_5 in order. Only tip_2 and tip_4 carry a ForegroundColorSpan in
        // lightTextColor.
        Spanny content = new Spanny(mContext.getString(R.string.delete_account_tip_1));
        content.append(mContext.getString(R.string.delete_account_tip_2), new ForegroundColorSpan(lightTextColor))
                .append(mContext.getString(R.string.delete_account_tip_3))
                .append(mContext.getString(R.string.delete_account_tip_4), new ForegroundColorSpan(lightTextColor))
                .append(mContext.getString(R.string.delete_account_tip_5));
        setContent(content);
        setPositiveText(mContext.getString(R.string.delete_account_confirm));
        setNegativeText(mContext.getString(R.string.delete_account_cancel));
        // Left-aligns the body text while keeping it vertically centered in the title view.
        setContextTextGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public void setPositiveText(String text) {
        mTvPositive.setText(text);
    }

    public void setNegativeText(String text) {
        mTvNegative.setText(text);
    }

    public void setContent(CharSequence charSequence) {
        mTvTitle.setText(charSequence);
    }

    public void setContentTextSize(int sp) {
        mTvTitle.setTextSize(sp);
    }

    public void setContextTextGravity(int gravity) {
        mTvTitle.setGravity(gravity);
    }

    @Override
    protected void initView() {
        mTvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed. With no callback set, the click only dismisses.
                dismiss();
                if (mCallback != null) {
                    mCallback.onConfirm();
                }
            }
        });
        mTvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null) {
                    mCallback.onCancel();
                }
            }
        });
    }

    /**
     * Replaces any earlier callback. Passing null makes both buttons only dismiss.
     */
    public void setOnResultCallback(OnResultCallback callback) {
        this.mCallback = callback;
    }

    public interface OnResultCallback {
        void onConfirm();

        void onCancel();
    }
}
