/*
 * Keeps one keyboard page's mode and its top texts, wrapping the strings as SpannableStrings once
 * at construction. The visibility and behaviour flags are derived, not stored. The eye toggle and
 * masking follow the two password modes, the function text shows only when it is not empty, and
 * the OK and loading flags are fixed values.
 */
package com.selroza.generalKeyboard;

import android.text.SpannableString;
import android.view.View;

import com.selroza.generalKeyboard.GeneralKeyboard.KeyboardMode;

/** One keyboard page: its mode and the texts of its top input area. */
public class KeyboardEntity {
    private final KeyboardMode mMode;
    private final SpannableString mTitle;
    private final SpannableString mDescription;
    private final SpannableString mHint;
    private final SpannableString mFuncText;
    /**
     * Kept as given, not wrapped like the other texts.
     */
    private final CharSequence mOKButtonText;

    public KeyboardEntity(KeyboardMode mode, String title, String description, String hint, String forgetText, String okButtonText) {
        mMode = mode;
        mTitle = new SpannableString(title);
        mDescription = new SpannableString(description);
        mHint = new SpannableString(hint);
        // A null function text becomes empty, which hides it through getmForgetTextVisible.
        mFuncText = new SpannableString(forgetText == null ? "" : forgetText);
        mOKButtonText = okButtonText;
    }

    public KeyboardMode getmMode() {
        return mMode;
    }

    public SpannableString getmTitle() {
        return mTitle;
    }

    public SpannableString getmDescription() {
        return mDescription;
    }

    public SpannableString getmHint() {
        return mHint;
    }

    public SpannableString getmFuncText() {
        return mFuncText;
    }

    public int getmForgetTextVisible() {
        return mFuncText.length() > 0 ? View.VISIBLE : View.GONE;
    }

    /** The eye toggle shows for the masked password pages. */
    public int getmPwdEyeVisible() {
        return ismIsPlainText() ? View.GONE : View.VISIBLE;
    }

    public boolean ismIsPlainText() {
        // Only FUNCTION_SIX_PWD and FUNCTION_COMMON_PWD are masked; every other mode,
        // FUNCTION_IDENTITY included, shows plain text.
        return mMode != KeyboardMode.FUNCTION_SIX_PWD && mMode != KeyboardMode.FUNCTION_COMMON_PWD;
    }

    public boolean ismOKEnable() {
        return true;
    }

    public CharSequence getmOKButtonText() {
        return mOKButtonText;
    }

    public int getmLoadingViewVisible() {
        return View.GONE;
    }
}
