/*
 * Centered notice for a cancelled or failed coin top-up, offering a refresh action and a close
 * icon.
 */
package com.evnevan.support.widget.dialog;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.view.Gravity;

import com.evnevan.R;
import com.brisafen.support.widget.dialog.BaseDialog;

/**
 * 金币充值取消/失败页
 */
public class IngotsRechargeFailedDialog extends BaseDialog {
    private OnResultCallback mOnResultCallback;

    public IngotsRechargeFailedDialog(Context context) {
        super(context);
        setView(R.layout.dialog_ingotsrecharge_failed)
                .gravity(Gravity.CENTER)
                .width(0.73333335f)
                .height(WRAP_CONTENT);
        // Refresh dismisses first and then notifies the optional callback, so the caller acts
        // after the dialog is gone. The close icon only dismisses.
        getView(R.id.tv_refresh).setOnClickListener(view -> {
            dismiss();
            if (mOnResultCallback != null) {
                mOnResultCallback.onRefresh();
            }
        });
        getView(R.id.iv_close).setOnClickListener(view -> {
            dismiss();
        });
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.mOnResultCallback = callback;
    }

    @Override
    protected void initView() {

    }

    /**
     * Implemented by the caller to react to the refresh tap.
     */
    public interface OnResultCallback {
        void onRefresh();
    }
}
