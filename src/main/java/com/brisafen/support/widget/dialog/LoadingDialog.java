/*
 * Centered loading dialog from a fixed layout that a tap outside does not close; the back key can
 * still cancel it.
 */
package com.brisafen.support.widget.dialog;

import android.content.Context;

import com.brisafen.base.R;

public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context);
        setView(R.layout.base_dialog_loading);
        setTouchOutSideCanceled(false);
    }

    @Override
    protected void initView() {
    }
}
