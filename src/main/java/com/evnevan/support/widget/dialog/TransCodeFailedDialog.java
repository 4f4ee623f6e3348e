/*
 * Shows a transcode-failure message with a single retry button. setIvHint and setIvTitle can
 * replace the button text and the message text. Tapping retry calls retryTransCode on the optional
 * listener, records a tracking event and dismisses.
 */
package com.evnevan.support.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evnevan.R;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.widget.dialog.BaseDialog;

public class TransCodeFailedDialog extends BaseDialog {
    private TextView ivHintBt;
    private TextView ivTitle;

    private OnClickDisagreeListener onClickDisagreeListener;

    public TransCodeFailedDialog(Context context) {
        super(context);
        setView(R.layout.dialog_trancode_fail_layout);
        ivHintBt = (TextView) getView(R.id.retry_transcode);
        ivTitle = (TextView) getView(R.id.iv_hint);
        ivHintBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking event is recorded only when a listener is set. Without one, the tap
                // just dismisses.
                if (onClickDisagreeListener != null) {
                    onClickDisagreeListener.retryTransCode();
                    TrackHelper.track(context, "event_dialog_transcode_fail_retry");
                }
                dismiss();
            }
        });
    }

    @Override
    protected void initView() {

    }

    /**
     * Sets the text of the retry button, not of a hint view.
     */
    public void setIvHint(String estr) {
        if (ivHintBt != null) {
            ivHintBt.setText(estr);
        }
    }

    /**
     * Sets the message text shown in the iv_hint view.
     */
    public void setIvTitle(String estr) {
        if (ivTitle != null) {
            ivTitle.setText(estr);
        }
    }

    public void setOnClickDisagreeListener(OnClickDisagreeListener listener) {
        onClickDisagreeListener = listener;
    }

    public interface OnClickDisagreeListener {
        void retryTransCode();

        void retrySearch();
    }

}
