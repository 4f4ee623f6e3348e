/*
 * Full-width loading dialog with a five-second countdown label. show starts the timer and makes
 * the label visible, and each tick rewrites the label as whole seconds in parentheses. The label
 * hides when the count ends, and dismiss cancels the timer. Because show makes the label visible
 * again, one instance can be shown repeatedly.
 */
package com.evnevan.support.widget.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evnevan.R;
import com.brisafen.support.utils.DensityUtil;
import com.brisafen.support.widget.dialog.BaseDialog;

/**
 * 加载对话框
 */
public class TransCodeLoadingDialog extends BaseDialog {
    private TextView mTvValue;

    public TransCodeLoadingDialog(Context context) {
        super(context);
        setView(R.layout.transcode_loading_dialog)
                .gravity(Gravity.CENTER)
                .width(MATCH_PARENT)
                .height(WRAP_CONTENT);
        // Padding on the window's decor view insets the MATCH_PARENT content by 30 dp on each
        // side.
        View view = getWindow().getDecorView();
        int horPaddingLeft = DensityUtil.dip2px(getContext(), 30);
        view.setPadding(horPaddingLeft, 0, horPaddingLeft, 0);
        mTvValue = (TextView) getView(R.id.tv_time);
    }

    /**
     * Counts down 5000 ms, ticking about every 1000 ms. The same timer object is restarted on
     * every show.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 3980 ms left displays "(3)".
            String value = String.valueOf((int) (millisUntilFinished / 1000));
            mTvValue.setText("(" + value + ")");
        }

        @Override
        public void onFinish() {
            mTvValue.setVisibility(View.GONE);
        }
    };


    @Override
    public void show() {
        // When the owning Activity is finishing, showing is skipped and the timer never starts. A
        // non-Activity context is shown without this check.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
        }
        super.show();
        mTvValue.setVisibility(View.VISIBLE);
        countDownTimer.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling keeps pending ticks and the finish callback from touching the label after the
        // dialog is gone.
        countDownTimer.cancel();
    }

    @Override
    protected void initView() {

    }
}
