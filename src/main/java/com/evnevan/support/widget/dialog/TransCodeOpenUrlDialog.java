/*
 * Centered dialog where the user types a URL and taps open, which passes the text to an optional
 * OnClickOpenUrlListener. The constructor binds the views and passes false to
 * setTouchOutSideCanceled and setCanceled. initView wires the open button, the close icon and a
 * text watcher that enables open only while the input is non-empty. dismiss clears the input, so
 * each showing starts blank.
 */
package com.evnevan.support.widget.dialog;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnevan.R;
import com.brisafen.support.widget.dialog.BaseDialog;

public class TransCodeOpenUrlDialog extends BaseDialog {
    private TextView openUrlTv;
    private ImageView closeImg;
    private EditText editText;

    private OnClickOpenUrlListener onClickOpenUrlListener;
    private Activity mActivity;

    public TransCodeOpenUrlDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        setView(R.layout.dialog_trans_code_openurl)
                .gravity(Gravity.CENTER)
                .width(WRAP_CONTENT)
                .height(WRAP_CONTENT);
        openUrlTv = (TextView) getView(R.id.open_url);
        closeImg = (ImageView) getView(R.id.closeimg);
        editText = (EditText) getView(R.id.trans_url_input);
        setTouchOutSideCanceled(false);
        setCanceled(false);
        initContent();
    }


    /**
     * Despite its name, this sets the open-URL listener; a later call replaces the earlier one.
     */
    public void setOnClickDisagreeListener(OnClickOpenUrlListener listener) {
        onClickOpenUrlListener = listener;
    }

    @Override
    protected void initView() {
        // Open starts disabled, so an empty input cannot be submitted before any typing.
        openUrlTv.setEnabled(false);

        openUrlTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed exactly as typed, and the dialog stays open. Closing is left
                // to the listener or the close icon.
                if (onClickOpenUrlListener != null) {
                    onClickOpenUrlListener.openUrl(editText.getText().toString());
                }
            }
        });
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, so the enabled state always follows the current
                // text. Clearing the field, as dismiss does, disables open again.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    openUrlTv.setEnabled(true);
                } else {
                    openUrlTv.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Clearing before super.dismiss resets the input and, through the watcher, disables open
        // for the next showing.
        if (editText != null) {
            editText.setText("");
        }
        super.dismiss();
    }

    private void initContent() {
    }

    public interface OnClickOpenUrlListener {
        void openUrl(String urlStr);

    }
}
