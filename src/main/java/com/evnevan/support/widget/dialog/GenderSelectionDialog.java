/*
 * Bottom-sheet picker that lets the user choose a gender and hands back "1" for male or "0" for
 * female. mSex holds the current choice: it starts as MALE, setCheck can preset it, and the radio
 * group's change listener keeps it in step with the user's taps. Confirm passes mSex to the
 * optional listener and then dismisses. The close icon dismisses without reporting.
 */
package com.evnevan.support.widget.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RadioGroup;

import com.evnevan.R;
import com.brisafen.support.widget.dialog.BaseDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 性别选择对话框
 */
public class GenderSelectionDialog extends BaseDialog {
    public static final String MALE = "1";
    public static final String FEMALE = "0";
    private String mSex = MALE;
    private RadioGroup mRgGender;
    private OnGenderSelectConfirmListener mGenderSelectConfirmListener;

    public GenderSelectionDialog(Context context) {
        super(context);
        setView(R.layout.dialog_gender_selection)
                .gravity(Gravity.BOTTOM)
                .anim(R.style.bottomDialogAnim_style)
                .width(MATCH_PARENT)
                .height(WRAP_CONTENT);
        getView(R.id.iv_close).setOnClickListener(view -> {
            dismiss();
        });
        getView(R.id.tv_confirm).setOnClickListener(view -> {
            if (mGenderSelectConfirmListener != null) {
                mGenderSelectConfirmListener.onConfirm(mSex);
            }
            dismiss();
        });
        mRgGender = (RadioGroup) getView(R.id.rg_gender_selector);
        mRgGender.setOnCheckedChangeListener((radioGroup, selectId) -> {
            // Any checked id other than rb_female maps to MALE.
            mSex = selectId == R.id.rb_female ? FEMALE : MALE;
        });
    }

    /**
     * Only stores the value; the radio group reflects it the next time initView runs.
     */
    public void setCheck(@Gender String gender) {
        mSex = gender;
    }

    @Override
    protected void initView() {
        // Any value other than FEMALE, including null, checks the male button.
        mRgGender.check(TextUtils.equals(mSex, FEMALE) ? R.id.rb_female : R.id.rb_male);
    }

    public void setGenderSelectConfirmListener(OnGenderSelectConfirmListener listener) {
        this.mGenderSelectConfirmListener = listener;
    }

    public interface OnGenderSelectConfirmListener {
        void onConfirm(@Gender String gender);
    }

    /**
     * Source-retained marker with no members, used to tag gender strings. It adds no runtime
     * checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Gender {

    }
}
