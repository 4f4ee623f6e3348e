/*
 * Builds a top-gravity dialog from its layout and exposes its container and click views for the ad
 * platform to register. show starts a timer on the container and every dismiss cancels it, so the
 * listener hears exactly how the notice ended: onManuallyDismiss for the close icon or
 * onAutoDismiss for the timer. The action button reports onClick(true) and leaves the dialog open.
 */
package cn.zalretro.adsuyi.adapter.baidu.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import cn.zalretro.adsuyi.adapter.baidu.R;

/**
 * The floating notice at the top of the screen: the card is the ad's click area, the action button
 * accepts, the close icon dismisses, and it dismisses itself after 5 seconds.
 */
public class InnerNoticeDialog extends Dialog {
    private static final long AUTO_DISMISS_MS = 5000;
    private final View mContainer;
    private final View mClickContainer;
    private final ImageView mIvImage;
    private final TextView mTvTitle;
    private final TextView mTvDes;
    private InnerNoticeDialogListener mListener;
    /**
     * Dismisses before notifying, so the listener sees an already closed dialog.
     */
    private final Runnable mAutoDismiss = () -> {
        dismiss();
        if (mListener != null) {
            mListener.onAutoDismiss();
        }
    };

    public InnerNoticeDialog(Activity activity) {
        super(activity, R.style.adsuyi_baidu_notice_dialog);
        setContentView(R.layout.adsuyi_baidu_dialog_inner_notice_style3);
        Window window = getWindow();
        if (window != null) {
            // If the window is null, the dialog keeps its default gravity.
            window.setGravity(Gravity.TOP);
        }
        mContainer = findViewById(R.id.adsuyi_baidu_notice_ad_container);
        mClickContainer = findViewById(R.id.adsuyi_baidu_notice_ad_click_container);
        mIvImage = findViewById(R.id.adsuyi_baidu_iv_image);
        mTvTitle = findViewById(R.id.adsuyi_baidu_tv_title);
        mTvDes = findViewById(R.id.adsuyi_baidu_tv_des);
        TextView actionButton = findViewById(R.id.adsuyi_baidu_tv_action_button);
        actionButton.setText("查看");
        // Accepting only notifies; the dialog stays open until handleClick, handleAdClick or
        // dismiss is called.
        actionButton.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(true);
            }
        });
        ImageView close = findViewById(R.id.adsuyi_baidu_iv_target);
        close.setImageResource(R.drawable.adsuyi_baidu_round_icon_close);
        // dismiss cancels the pending timer, so onAutoDismiss cannot follow a manual close.
        close.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onManuallyDismiss();
            }
        });
    }

    public void setListener(InnerNoticeDialogListener listener) {
        mListener = listener;
    }

    public void bindData(String imageUrl, String title, String desc, int iconRes) {
        mIvImage.setImageResource(iconRes);
        mTvTitle.setText(title);
        mTvDes.setText(desc);
    }

    @Override
    public void show() {
        super.show();
        // The timer is posted on the container's queue; repeated show calls post it again, and
        // dismiss removes every pending run.
        mContainer.postDelayed(mAutoDismiss, AUTO_DISMISS_MS);
    }

    @Override
    public void dismiss() {
        // Removed before super.dismiss so a pending timer can't dismiss again or report
        // onAutoDismiss afterwards.
        mContainer.removeCallbacks(mAutoDismiss);
        super.dismiss();
    }

    /**
     * Closes without notifying the listener.
     */
    public void handleAdClick() {
        dismiss();
    }

    /**
     * Same as handleAdClick: closes without any listener callback.
     */
    public void handleClick() {
        dismiss();
    }

    public View getContainerView() {
        return mContainer;
    }

    /**
     * Only the card counts as a click view; the action button and close icon handle their own
     * taps.
     */
    public List<View> getClickViews() {
        return Collections.singletonList(mClickContainer);
    }
}
