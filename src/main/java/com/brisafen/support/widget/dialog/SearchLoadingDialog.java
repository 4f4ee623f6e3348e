/*
 * Loading dialog that neither the back key nor a tap outside can close, which leaves its close
 * button as the only way out.
 */
package com.brisafen.support.widget.dialog;

import android.content.Context;

import com.brisafen.base.R;

/**
 * Loading dialog with a close button; closing tells the OnCloseListener and dismisses.
 */
public class SearchLoadingDialog extends BaseDialog {

    public interface OnCloseListener {
        void onClickClose();
    }

    private OnCloseListener mOnCloseListener;

    public SearchLoadingDialog(Context context) {
        super(context);
        setView(R.layout.base_dialog_search_loading);
        setCanceled(false);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        mOnCloseListener = listener;
    }

    @Override
    protected void initView() {
        // The listener is told before dismiss, so it runs while the dialog is still showing; with
        // no listener set, the button just dismisses.
        getView(R.id.base_search_loading_close).setOnClickListener(v -> {
            if (mOnCloseListener != null) {
                mOnCloseListener.onClickClose();
            }
            dismiss();
        });
    }
}
