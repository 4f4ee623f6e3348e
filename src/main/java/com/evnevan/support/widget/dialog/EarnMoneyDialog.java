/*
 * Shows a centered promotional dialog from dialog_earn_money. Its only behavior is closing through
 * the close icon, and it reports nothing to callers.
 */
package com.evnevan.support.widget.dialog;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.view.Gravity;

import com.evnevan.R;
import com.brisafen.support.widget.dialog.BaseDialog;

public class EarnMoneyDialog extends BaseDialog {
    public EarnMoneyDialog(Context context) {
        super(context);
        setView(R.layout.dialog_earn_money)
                .gravity(Gravity.CENTER)
                .width(0.73333335f)
                .height(WRAP_CONTENT);
        getView(R.id.iv_close).setOnClickListener(view -> {
            dismiss();
        });
    }

    /**
     * No setup is needed beyond the close listener attached in the constructor.
     */
    @Override
    protected void initView() {

    }
}
