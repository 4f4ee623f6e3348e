/*
 * A Builder collects the TextView, the full text, the parts to make clickable, a colour (blue by
 * default), an underline flag and a listener; build() turns each found part into a ClickableSpan
 * and installs the result. Parts are searched in array order, each one after the end of the
 * previous match, so they must appear in the text in the same order. A part that is not found is
 * skipped and does not move the search point.
 */
package com.evnevan.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Shows a text in a TextView with some of its parts clickable (coloured, optionally underlined);
 * a tap reports the part's index and text.
 */
public class UserPrivateUtils {

    public interface OnClickAbleListener {
        void onClick(int position, String clickableText, View view);
    }

    public static class Builder {
        private final TextView mTextView;
        /**
         * These defaults let build() run with no setters, showing an empty text with no spans.
         */
        private String mText = "";
        private String[] mClickTexts = new String[0];
        private int mColor = Color.BLUE;
        private boolean mUnderLine;
        private OnClickAbleListener mListener;

        public Builder(TextView textView) {
            mTextView = textView;
        }

        public Builder text(String text) {
            mText = text;
            return this;
        }

        public Builder clickTextArray(String[] clickTexts) {
            mClickTexts = clickTexts;
            return this;
        }

        public Builder clickTextColor(int color) {
            mColor = color;
            return this;
        }

        public Builder underLine(boolean underLine) {
            mUnderLine = underLine;
            return this;
        }

        public Builder onClickableListener(OnClickAbleListener listener) {
            mListener = listener;
            return this;
        }

        public void build() {
            SpannableString span = new SpannableString(mText);
            int from = 0;
            // Example: text "Read Terms and Privacy" with parts {"Terms", "Privacy"} finds Terms
            // at 5, resumes at 10 and finds Privacy at 15; the reversed array finds Privacy at 15
            // and then misses Terms.
            for (int i = 0; i < mClickTexts.length; i++) {
                String part = mClickTexts[i];
                int start = mText.indexOf(part, from);
                if (start < 0) continue;
                // Copied into a local so the anonymous span captures this part's index, not the
                // changing loop variable.
                int position = i;
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // The listener, like the colour and underline flag, is read from the
                        // Builder when the span is tapped or drawn, so setting them after build()
                        // still affects existing spans.
                        if (mListener != null) mListener.onClick(position, part, widget);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Replaces the theme's link colour with mColor and turns the underline on
                        // or off.
                        ds.setColor(mColor);
                        ds.setUnderlineText(mUnderLine);
                    }
                }, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The next search starts after this match, so a part listed twice links its
                // successive occurrences in order.
                from = start + part.length();
            }
            mTextView.setText(span);
            // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
            mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
