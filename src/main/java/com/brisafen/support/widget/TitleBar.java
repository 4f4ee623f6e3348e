/*
 * Compound title bar inflated from a layout into a vertical LinearLayout. The constructor binds
 * its parts and wires the back button. It then applies the XML attributes through the same setters
 * that are used at run time.
 */
package com.brisafen.support.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisafen.base.R;

/**
 * Title bar: back button (finishes the activity), centred title, optional right text and a
 * divider line below. XML: app:tb_title, app:tb_rightText.
 */
public class TitleBar extends LinearLayout {

    public interface OnChildClickListener {
        void onRightClick();
    }

    private final View mBar;
    private final TextView mTvTitle;
    private final TextView mTvRight;
    private final View mDivider;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true adds the inflated views as children of this bar, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(R.layout.base_title_bar, this, true);
        mBar = findViewById(R.id.base_title_bar_content);
        mTvTitle = findViewById(R.id.base_title_bar_title);
        mTvRight = findViewById(R.id.base_title_bar_right);
        mDivider = findViewById(R.id.base_title_bar_divider);
        findViewById(R.id.base_title_bar_back).setOnClickListener(v -> {
            // The back button finishes only when the view's context is an Activity; otherwise the
            // tap does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // A missing attribute gives null, so the title is then empty and setRightText hides the
        // right text.
        setTitle(a.getString(R.styleable.TitleBar_tb_title));
        setRightText(a.getString(R.styleable.TitleBar_tb_rightText));
        a.recycle();
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setRightText(String text) {
        mTvRight.setText(text);
        // Null or "" sets GONE, so the view takes no space in the bar.
        mTvRight.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public void setTitleBackgroundColor(int color) {
        mBar.setBackgroundColor(color);
    }

    public void setVerticleDividerLineVisiable(boolean visible) {
        mDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleViewAlpha(float alpha) {
        mTvTitle.setAlpha(alpha);
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        // Only the right text reports clicks, and each call replaces the previous listener.
        mTvRight.setOnClickListener(v -> listener.onRightClick());
    }
}
