/*
 * Centered notice after a successful coin top-up, showing the amount added and the new balance.
 * The caller fills these in through setRechargeIngotsNum and setAccountBalance. Two action views
 * each dismiss the dialog and then notify the matching method of an optional OnResultCallback: one
 * to go reading, one to view account details. The close icon only dismisses.
 */
package com.evnevan.support.widget.dialog;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.evnevan.R;
import com.brisafen.support.utils.StringUtil;
import com.brisafen.support.widget.dialog.BaseDialog;

public class IngotsRechargeSuccessDialog extends BaseDialog {
    private OnResultCallback mOnResultCallback;
    private TextView mTvRechargeSuccessDesc;
    private TextView mTvAccountBalance;

    public IngotsRechargeSuccessDialog(Context context) {
        super(context);
        setView(R.layout.dialog_ingotsrecharge_success)
                .gravity(Gravity.CENTER)
                .width(0.73333335f)
                .height(WRAP_CONTENT);
        getView(R.id.tv_go_to_see_book).setOnClickListener(view -> {
            dismiss();
            if (mOnResultCallback != null) {
                mOnResultCallback.onGotoReading();
            }
        });
        getView(R.id.tv_look_account_detail).setOnClickListener(view -> {
            dismiss();
            if (mOnResultCallback != null) {
                mOnResultCallback.onLookAccountDetail();
            }
        });
        getView(R.id.iv_close).setOnClickListener(view -> {
            dismiss();
        });
        // Both views are bound in the constructor, so the two setters can be called at any time
        // after construction.
        mTvRechargeSuccessDesc = (TextView) getView(R.id.tv_recharge_coin_success);
        mTvAccountBalance = (TextView) getView(R.id.tv_account_balance);
    }

    public void setRechargeIngotsNum(int rechargeIngotsNum) {
        // The count and the format_recharge_ingots_num resource go to StringUtil.format, and the
        // result replaces the description text.
        mTvRechargeSuccessDesc.setText(StringUtil.format(R.string.format_recharge_ingots_num, rechargeIngotsNum));
    }

    public void setAccountBalance(int balance) {
        Spanny accountBalanceDesc = new Spanny();
        // Only the number is colored. For a balance of 120 the text reads "账户余额 120", with "120"
        // in the highlight color.
        accountBalanceDesc.append("账户余额 ")
                .append(String.valueOf(balance), new ForegroundColorSpan(Color.parseColor("#FFFFA02F")));
        mTvAccountBalance.setText(accountBalanceDesc);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.mOnResultCallback = callback;
    }

    @Override
    protected void initView() {

    }

    public interface OnResultCallback {
        void onGotoReading();

        void onLookAccountDetail();
    }
}
