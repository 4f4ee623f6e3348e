/*
 * A loading dialog showing feed_dialog_loading. The back key cannot cancel it, so whoever shows it
 * must dismiss it.
 */
package cn.dalletia.android.feedback.widget;

import android.app.Dialog;
import android.content.Context;

import cn.dalletia.android.feedback.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.feed_dialog_loading);
        setCancelable(false);
    }
}
