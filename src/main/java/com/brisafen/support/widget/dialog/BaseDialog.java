/*
 * The chained setters only store the gravity, the size, the animation and the inflated content in
 * fields. onCreate copies them onto the window, so a setter called after the first show does not
 * change the window.
 */
package com.brisafen.support.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.brisafen.base.R;

/**
 * Dialog built from a layout: setView(layout).gravity(..).width(..).height(..).anim(..). The
 * window is sized on creation; a float width is a share of the screen width. initView runs once,
 * in onCreate, on the first show.
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;
    protected View mContentView;
    private int mGravity = Gravity.CENTER;
    /**
     * WRAP_CONTENT is the default for width and height; both take pixels or the MATCH_PARENT and
     * WRAP_CONTENT constants.
     */
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * 0 keeps the style's window animation; onCreate applies only a non-zero value.
     */
    private int mAnimStyle;

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
        mContext = context;
    }

    public BaseDialog setView(int layoutId) {
        // inflated against a parent so the layout root keeps its own layout_width/height
        mContentView = LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
        return this;
    }

    public BaseDialog gravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public BaseDialog width(float screenShare) {
        // The share is taken of the screen width at the time of the call: 0.8 on a 1080-pixel
        // screen gives 864.
        mWidth = (int) (mContext.getResources().getDisplayMetrics().widthPixels * screenShare);
        return this;
    }

    public BaseDialog width(int width) {
        mWidth = width;
        return this;
    }

    public BaseDialog height(int height) {
        mHeight = height;
        return this;
    }

    public BaseDialog anim(int animStyle) {
        mAnimStyle = animStyle;
        return this;
    }

    public View getView(int id) {
        // setView must have run first, because this searches the inflated content.
        return mContentView.findViewById(id);
    }

    public void setTouchOutSideCanceled(boolean canceled) {
        setCanceledOnTouchOutside(canceled);
    }

    public void setCanceled(boolean canceled) {
        setCancelable(canceled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the root's own layout params keeps the sizes inflated from the layout; setView
        // must have run before the first show.
        setContentView(mContentView, mContentView.getLayoutParams());
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = mGravity;
            lp.width = mWidth;
            lp.height = mHeight;
            // The attributes are set back so that the window updates with the new gravity and
            // size.
            window.setAttributes(lp);
            if (mAnimStyle != 0) {
                window.setWindowAnimations(mAnimStyle);
            }
        }
        initView();
    }

    protected abstract void initView();
}
