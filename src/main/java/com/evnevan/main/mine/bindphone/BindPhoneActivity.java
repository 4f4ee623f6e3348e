/*
 * A screen for binding a phone number to the account. The get-code button checks the number and
 * asks the user repository to send a captcha. The submit button checks both fields and calls
 * bindPhone with the login type that start passed in. On success it stores the bound state in
 * Config, sets RESULT_OK and finishes. Repository errors are shown as toasts and leave the screen
 * open.
 */
package com.evnevan.main.mine.bindphone;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brisafen.base.AbstractActivity;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.StringUtil;
import com.brisafen.support.utils.ToastUtil;
import com.evnevan.R;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.evnevan.support.config.Config;

public class BindPhoneActivity extends AbstractActivity {
    private static final String EXTRA_LOGIN_TYPE = "extra_login_type";
    /**
     * One repository per activity, created with the instance before initView runs.
     */
    private final IUserRepository mRepository = UserRepositoryFactory.newInstance();
    private EditText mEtPhone;
    private EditText mEtVerifyCode;

    /**
     * The login type travels as an intent extra and is read back only on submit; getStringExtra
     * gives null if the activity was opened without it.
     */
    public static void start(Activity activity, String loginType) {
        activity.startActivity(new Intent(activity, BindPhoneActivity.class).putExtra(EXTRA_LOGIN_TYPE, loginType));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_bind_phone;
    }

    @Override
    protected void initView() {
        mEtPhone = findViewById(R.id.mEtPhone);
        mEtVerifyCode = findViewById(R.id.mEtVerifyCode);
        findViewById(R.id.mTvGetVerifyCode).setOnClickListener(v -> {
            // When phone() returns null it has already shown the format toast, so nothing more is
            // done.
            String phone = phone();
            if (phone != null) {
                mRepository.requestGetCaptcha(phone, new RxObserver<EmptyBean>() {
                    @Override
                    protected void onSuccess(EmptyBean bean) {
                        ToastUtil.show("发送成功");
                        }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
        findViewById(R.id.tv_login).setOnClickListener(v -> {
            String phone = phone();
            String code = mEtVerifyCode.getText().toString().trim();
            // The phone is checked before the code, so an invalid phone shows only the phone
            // error, even when the code is empty.
            if (phone == null) {
                return;
            }
            if (code.isEmpty()) {
                ToastUtil.show(R.string.verify_code_can_not_be_empty);
                return;
            }
            mRepository.bindPhone(phone, code, getIntent().getStringExtra(EXTRA_LOGIN_TYPE), new RxObserver<EmptyBean>() {
                @Override
                protected void onSuccess(EmptyBean bean) {
                    Config.setBindMobileState(true);
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.show(msg);
                }
            });
        });
    }

    /**
     * Returns the trimmed number, or null after showing a format toast when StringUtil.isPhoneNum
     * rejects it; both buttons stop on this null.
     */
    private String phone() {
        String phone = mEtPhone.getText().toString().trim();
        if (!StringUtil.isPhoneNum(phone)) {
            ToastUtil.show(R.string.phone_num_format_in_correct);
            return null;
        }
        return phone;
    }

    @Override
    protected void initData() {
    }
}
