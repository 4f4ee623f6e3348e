/*
 * Centered dialog sized to its content, built from hint_privacy_layout. The constructor looks up
 * agree_tv, and initView attaches a click handler that passes each tap on it to the stored
 * OnClickListener's agree() method.
 */
package com.evnevan.support.widget.dialog.transcode;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnevan.R;
import com.brisafen.support.widget.dialog.BaseDialog;

public class HintPrivacyDialog extends BaseDialog {
    private TextView agreeTv;

    public HintPrivacyDialog(Context context) {
        super(context);

        setView(R.layout.hint_privacy_layout)
                .gravity(Gravity.CENTER)
                .width(ViewGroup.LayoutParams.WRAP_CONTENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Kept in a field because initView attaches the click handler to this same view.
        agreeTv = (TextView) getView(R.id.agree_tv);
    }

    @Override
    protected void initView() {
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null){
                    onClickListener.agree();
                }
            }
        });
    }

    private OnClickListener onClickListener;

    /**
     * Replaces any earlier listener. The stored listener is the one whose agree() runs on agree_tv
     * taps, and with none set, taps do nothing.
     */
    public void setOnClickDisagreeListener(OnClickListener listener){
        this.onClickListener = listener;
    }

    public interface OnClickListener{
        void agree();
    }
}
