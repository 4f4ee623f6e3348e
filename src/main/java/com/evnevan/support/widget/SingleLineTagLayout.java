/*
 * Shows text tags in a single row. Each tag is added as a styled TextView until the running width
 * would pass the budget from setLayoutWidth, and the remaining tags are dropped. The setters only
 * affect later addTags calls, which rebuild every child, so styling must come first. Each setter
 * returns this for chaining. With the budget left at 0, no tag fits.
 */
package com.evnevan.support.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brisafen.support.utils.LogUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 展示 标签流式布局，单行
 */
public class SingleLineTagLayout extends LinearLayout {
    /**
     * Default rounded light-grey background. Each tag gets its own copy through the constant state
     * instead of sharing this instance.
     */
    private Drawable mTagDrawable;
    /**
     * mLayoutWidth is the row budget in pixels. A mTagDrawableRes of 0 means mTagDrawable is used.
     */
    private int mLayoutWidth, mTagTopPadding, mTagBottomPadding, mTagRightPadding, mTagLeftPadding, mTagDrawableRes;
    private int mTagRightMargin;
    /**
     * Text size is in sp, and the colour is a packed ARGB int.
     */
    private int mTagTextSize, mTagTextColor;

    public SingleLineTagLayout(Context context) {
        this(context, null);
    }

    public SingleLineTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleLineTagLayout(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(dp2px(8));
        drawable.setColor(Color.parseColor("#FFF8F8F8"));
        mTagDrawable = drawable;
        mTagTopPadding = dp2px(2);
        mTagBottomPadding = dp2px(2);
        mTagLeftPadding = dp2px(8);
        mTagRightPadding = dp2px(8);
        mTagTextSize = 12;
        mTagRightMargin = dp2px(8);
        mTagTextColor = Color.parseColor("#FFB0B0B0");
    }

    public void addTags(String[] tags) {
        // Null arrays fail here with the given message. The list overload has no such check.
        Objects.requireNonNull(tags, "tags is null");
        addTags(Arrays.asList(tags));
    }

    /**
     * 添加标签，超出布局宽度的标签不再显示
     *
     * @param tags 标签内容
     */
    public void addTags(List<String> tags) {
        // Each call replaces all tags rather than appending.
        removeAllViews();
        int totalWidth = 0;
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            LogUtils.d("" + tag);
            // Null or empty tags are skipped and take no width.
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            TextView mTextView = new TextView(getContext());
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTagTextSize);
            mTextView.setTextColor(mTagTextColor);
            mTextView.setMaxLines(1);
            mTextView.setEllipsize(TextUtils.TruncateAt.END);
            // Measured with the new TextView's paint after the tag text size is set on it.
            float textPxWidth = mTextView.getPaint().measureText(tag);
            // Text width rounded to the nearest pixel plus both paddings. For example, 47.6 px of
            // text with 24 px padding on each side gives 48 + 48 = 96.
            int textViewWidth = (int) (textPxWidth + 0.5f) + (mTagLeftPadding + mTagRightPadding);
            LogUtils.d(" tag " + tag + "textViewWidth " + textViewWidth);
            // The right margin is counted for every tag. At 96 + 24 = 120 per tag and a 300 px
            // budget, the third tag reaches 360 and stops the loop.
            totalWidth += textViewWidth + mTagRightMargin;
            if (totalWidth > mLayoutWidth) {
                // Return rather than skip, so later shorter tags are not tried once one overflows.
                return;
            }
            // 未设置背景资源时使用默认的圆角背景
            mTextView.setBackground(mTagDrawableRes != 0
                    ? ContextCompat.getDrawable(getContext(), mTagDrawableRes)
                    : mTagDrawable.getConstantState().newDrawable());
            // Must be the same paddings used in the width estimate above.
            mTextView.setPadding(mTagLeftPadding, mTagTopPadding, mTagRightPadding, mTagBottomPadding);
            mTextView.setText(tag);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, mTagRightMargin, 0);
            addView(mTextView, layoutParams);
        }
    }

    /**
     * Paddings are raw pixels, unlike setTagRightMargin, which converts from dp.
     */
    public SingleLineTagLayout setTagPadding(int padddingLeft, int paddingTop, int paddingRight, int bottom) {
        this.mTagLeftPadding = padddingLeft;
        this.mTagTopPadding = paddingTop;
        this.mTagRightPadding = paddingRight;
        this.mTagBottomPadding = bottom;
        return this;
    }

    public SingleLineTagLayout setTagBackgroundDrawableRes(int drawableRes) {
        this.mTagDrawableRes = drawableRes;
        return this;
    }

    public SingleLineTagLayout setTagTextSize(int textSize) {
        this.mTagTextSize = textSize;
        return this;
    }

    public SingleLineTagLayout setTagTextColor(String textColor) {
        this.mTagTextColor = Color.parseColor(textColor);
        return this;
    }

    public SingleLineTagLayout setTagRightMargin(int margin) {
        // Takes dp and converts it to pixels here.
        this.mTagRightMargin = dp2px(margin);
        return this;
    }

    /**
     * Pixels. Must be set before addTags, or a budget of 0 rejects every tag.
     */
    public SingleLineTagLayout setLayoutWidth(int width) {
        mLayoutWidth = width;
        return this;
    }

    private int dp2px(int dp) {
        final float scale = this.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 8 dp at density 2.75 gives 22.5, cast to 22.
        return (int) (dp * scale + 0.5);
    }

    private int sp2px(int spValue) {
        final float fontScale = this.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5);
    }


}
