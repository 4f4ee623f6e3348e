/*
 * Centered privacy consent prompt. Its body text turns two phrases, the privacy-policy words and
 * the user-agreement words, into red links that open WebViewActivity. The constructor binds the
 * views, passes false to setTouchOutSideCanceled and setCanceled, and builds the content and click
 * handlers in initContent. Agreeing notifies the optional listener and then dismisses; disagreeing
 * only notifies.
 */
package com.evnevan.support.widget.dialog;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evnevan.R;
import com.brisafen.base.WebViewActivity;
import com.brisafen.support.widget.dialog.BaseDialog;

public class PrivacyDialog extends BaseDialog {
    private TextView contentTv;
    private TextView agreeTv;
    private TextView noAgreeTv;
    private OnClickDisagreeListener onClickDisagreeListener;
    private Activity mActivity;

    public PrivacyDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        setView(R.layout.dialog_privacy)
                .gravity(Gravity.CENTER)
                .width(WRAP_CONTENT)
                .height(WRAP_CONTENT);
        contentTv = (TextView) getView(R.id.content_tv);
        agreeTv = (TextView) getView(R.id.agree_tv);
        noAgreeTv = (TextView) getView(R.id.disagree_tv);
        setTouchOutSideCanceled(false);
        setCanceled(false);
        initContent();
    }

    private void initContent() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        String privacyWarn = mActivity.getString(R.string.privacy_warn);
        String wordsPrivacy = mActivity.getString(R.string.privacy_dialog_privacy_words);
        String wordsUser = mActivity.getString(R.string.privacy_dialog_user_words);
        stringBuilder.append(privacyWarn);
        // Both phrases must occur inside privacy_warn. Otherwise indexOf returns -1 and setSpan
        // throws on the negative start. Only the first occurrence of each phrase becomes a link.
        int start = privacyWarn.indexOf(wordsPrivacy);
        int start2 = privacyWarn.indexOf(wordsUser);
        // Each span covers exactly its phrase: a phrase found at index 10 with length 6 spans [10,
        // 16). EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its edges.
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(mActivity, "null","隐私权政策");
            }
        }, start, start + wordsPrivacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(mActivity, "null","用户服务协议");
            }
        }, start2, start2 + wordsUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Two separate span objects are needed. Setting one span instance twice on the same text
        // moves it instead of copying it, which would leave the first phrase uncolored.
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#FFF04040"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#FFF04040"));
        stringBuilder.setSpan(colorSpan1, start, start + wordsPrivacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(colorSpan2, start2, start2 + wordsUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not route touches to ClickableSpans, and
        // the links would not respond.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setText(stringBuilder);
        agreeTv.setOnClickListener(v -> {
            if (onClickDisagreeListener != null) {
                onClickDisagreeListener.agree();
            }
            dismiss();
        });
        // Unlike agree, this handler never calls dismiss, so the dialog stays shown unless the
        // listener closes it.
        noAgreeTv.setOnClickListener(v -> {
            if (onClickDisagreeListener != null) {
                onClickDisagreeListener.disagree();
            }
        });
    }

    public void setOnClickDisagreeListener(OnClickDisagreeListener listener) {
        onClickDisagreeListener = listener;
    }

    @Override
    protected void initView() {

    }

    /**
     * agree fires before the dialog dismisses itself; disagree fires with the dialog still open.
     */
    public interface OnClickDisagreeListener {
        void agree();

        void disagree();

    }
}
