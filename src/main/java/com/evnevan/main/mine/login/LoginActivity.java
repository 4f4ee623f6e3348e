/*
 * Login screen offering phone number plus verification code, and WeChat and QQ buttons. Inputs are
 * checked here before the presenter is called; the presenter answers through countdown callbacks,
 * a success callback that returns RESULT_OK and closes, or a request to bind a phone to a
 * third-party open id. The login button's enabled state follows two flags updated by text watchers
 * on the two fields. Analytics events go through TrackHelper for opening, back, code requests and
 * third-party taps.
 */
package com.evnevan.main.mine.login;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.binaryfork.spanny.Spanny;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.main.mine.bindphone.BindPhoneActivity;
import com.evnevan.main.mine.data.bean.ThirdLoginBean;
import com.brisafen.base.WebViewActivity;
import com.brisafen.support.adapter.SimpleTextWatcher;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.utils.ImageLoader;
import com.brisafen.support.utils.StringUtil;
import com.brisafen.support.utils.ToastUtil;
import com.brisafen.support.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends AbstractBaseActivity<LoginContract.View, LoginPresenter> implements LoginContract.View {
    @BindView(R.id.mEtPhone)
    EditText mEtPhone;
    @BindView(R.id.mEtVerifyCode)
    EditText mEtVerifyCode;
    @BindView(R.id.tv_privacy_declare)
    TextView mTvPrivacyDeclare;
    @BindView(R.id.mTvGetVerifyCode)
    TextView mTvGetCaptcha;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mRvThirdLogin)
    RecyclerView mRvThirdLogin;
    @BindView(R.id.tv_title_level_one)
    TextView mTvTitleLevelOne;

    /**
     * Nothing is loaded up front; all work starts from user input.
     */
    @Override
    protected void initData() {

    }

    @OnClick(R.id.ivClose)
    void onFinish() {
        finish();
        // Still runs after finish(), which only marks the activity to close.
        TrackHelper.track(getApplicationContext(), "event_login_back_click");
    }

    @OnClick(R.id.mTvGetVerifyCode)
    void onGetVerifyCode() {
        // Validates the trimmed number locally so an invalid number never reaches the presenter.
        String phoneNum = mEtPhone.getText().toString().trim();
        if (!StringUtil.isPhoneNum(phoneNum)) {
            ToastUtil.show(getString(R.string.phone_num_format_in_correct));
            return;
        }
        mPresenter.requestGetCaptcha(phoneNum);
        // Tracked only for numbers that passed validation.
        TrackHelper.track(getApplicationContext(), "event_get_verification_click");
    }

    @OnClick(R.id.tv_login)
    void onLogin() {
        // The phone is checked first, so an invalid phone shows only the phone message even when
        // the code is also empty.
        String phoneNum = mEtPhone.getText().toString().trim();
        if (!StringUtil.isPhoneNum(phoneNum)) {
            ToastUtil.show(getString(R.string.phone_num_format_in_correct));
            return;
        }
        String verifyCode = mEtVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show(getString(R.string.verify_code_can_not_be_empty));
            return;
        }
        mPresenter.login(phoneNum, verifyCode);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }


    @Override
    protected void initView() {
        initRecyclerView();
        initPrivacyDeclare();
        initEditText();
        TrackHelper.track(getApplicationContext(), "event_open_login");
    }

    /**
     * Both start false; the button's enabled state is touched only when a field's text changes, so
     * before any typing it keeps whatever state the layout gives it.
     */
    boolean isInputPhoneNum;
    boolean isInputVerifyCode;

    private void initEditText() {
        mEtPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace counts as input here, although onLogin trims before checking.
                isInputPhoneNum = !TextUtils.isEmpty(s);
                enableLoginFunction();
            }
        });
        mEtVerifyCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isInputVerifyCode = !TextUtils.isEmpty(s);
                enableLoginFunction();
            }
        });
    }

    private boolean isLoginEnable() {
        return isInputVerifyCode && isInputPhoneNum;
    }

    private void enableLoginFunction() {
        mTvLogin.setEnabled(isLoginEnable());
    }

    private void initPrivacyDeclare() {
        // One colour shared by both link spans and the view's link text.
        int highLight = Color.parseColor("#FF4A90E2");
        ClickableSpan privacyDeclareSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(LoginActivity.this, "null", "");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Calls super first so the default link styling applies, then overrides the colour
                // and removes the underline.
                super.updateDrawState(ds);
                ds.setColor(highLight);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan userProtocolSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(LoginActivity.this, "null", "");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(highLight);
                ds.setUnderlineText(false);
            }
        };
        // Four pieces make the sentence; only the two bracketed titles carry the colour and click
        // spans.
        Spanny spanny = new Spanny()
                .append("登录即同意")
                .append("《用户协议》", new ForegroundColorSpan(highLight), userProtocolSpan)
                .append("和")
                .append("《隐私协议》", new ForegroundColorSpan(highLight), privacyDeclareSpan);
        mTvPrivacyDeclare.setLinkTextColor(highLight);
        // LinkMovementMethod is what lets taps reach the ClickableSpan onClick handlers; the
        // transparent highlight hides the press background on the tapped span.
        mTvPrivacyDeclare.setMovementMethod(LinkMovementMethod.getInstance());
        mTvPrivacyDeclare.setHighlightColor(Color.TRANSPARENT);
        mTvPrivacyDeclare.setText(spanny);
    }

    private void initRecyclerView() {
        List<ThirdLoginBean> list = getThirdLoginList();
        // One grid column per provider, so both entries sit in a single row.
        mRvThirdLogin.setLayoutManager(new GridLayoutManager(this, list.size()));
        BaseQuickAdapter<ThirdLoginBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<ThirdLoginBean, BaseViewHolder>(R.layout.adapter_thirdpart_login_type, list) {
                    @Override
                    protected void convert(BaseViewHolder helper, ThirdLoginBean item) {
                        helper.setText(R.id.tv_name, item.getName());
                        ImageView imageView = helper.getView(R.id.iv_img);
                        ImageLoader.load(mContext, item.getImgId(), imageView);
                    }
                };
        mRvThirdLogin.setAdapter(adapter);
        // The position indexes the same list given to the adapter, so list.get(position) is the
        // tapped cell; a type other than QQ or WECHAT matches no case and does nothing.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ThirdLoginBean thirdLoginBean = list.get(position);
            switch (thirdLoginBean.getType()) {
                case QQ:
                    mPresenter.loginByQQ();
                    TrackHelper.track(getApplicationContext(), "event_qq_login_click");
                    break;
                case WECHAT:
                    mPresenter.loginByWeChat();
                    TrackHelper.track(getApplicationContext(), "event_weichat_login_click");
                    break;
            }
        });
    }

    private List<ThirdLoginBean> getThirdLoginList() {
        List<ThirdLoginBean> list = new ArrayList<>();

        // Order here is display order: WeChat first, then QQ.
        list.add(new ThirdLoginBean(R.mipmap.signup_btn_wechat, "微信", ThirdLoginBean.Type.WECHAT));
        list.add(new ThirdLoginBean(R.mipmap.signup_btn_qq, "QQ", ThirdLoginBean.Type.QQ));
        return list;
    }

    @Override
    public void onCaptchaCountDownFinished() {
        // Restores the label and re-enables the button once the countdown ends.
        mTvGetCaptcha.setText(R.string.get_verify_code);
        mTvGetCaptcha.setEnabled(true);
    }

    @Override
    public void onCaptchaCountDownTick(long millisUntilFinished) {
        // Each tick rewrites the label with the remaining time and keeps the button disabled, so
        // no new code can be requested mid-countdown.
        mTvGetCaptcha.setText(StringUtil.format(R.string.format_countdown_second, millisUntilFinished));
        mTvGetCaptcha.setEnabled(false);
    }

    @Override
    public void onLoginSuccess(boolean isComplete) {
        // isComplete is not read; every success shows the message, sets RESULT_OK for the caller
        // and closes.
        showMessage(getString(R.string.login_success));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showBindPhoneView(String openId) {
        // A null or empty openId is ignored instead of opening the bind screen.
        if (TextUtils.isEmpty(openId)) {
            return;
        }
        BindPhoneActivity.start(this, openId);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_login;
    }
}
