/*
 * Lets the user edit their nickname. The current name arrives as an Intent extra, and the trimmed
 * input is checked when the title bar's child action fires. It is then sent through
 * EditNickNamePresenter, whose success callback returns RESULT_OK and closes the screen.
 */
package com.evnevan.main.mine.editnickname;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnevan.R;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.widget.TitleBar;

/**
 * 修改昵称
 */
public class EditNickNameActivity extends AbstractBaseActivity<EditNickNameContract.View, EditNickNamePresenter> implements EditNickNameContract.View {

    public static final String EXTRA_KEY_NICKNAME = "extra_key_nickname";

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mEtNickName)
    EditText mEtNickName;
    @BindView(R.id.mIvClear)
    ImageView mIvClear;

    @OnClick(R.id.mIvClear)
    void onInputClear() {
        mEtNickName.setText("");
    }

    @Override
    protected EditNickNamePresenter createPresenter() {
        return new EditNickNamePresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_edit_nickname;
    }

    @Override
    protected void initData() {
        String nickname = getIntent().getStringExtra(EXTRA_KEY_NICKNAME);
        if (!TextUtils.isEmpty(nickname)) {
            mEtNickName.setText(nickname);
            // Caps the cursor at index 12: a 16-character name puts it at 12, and a 5-character
            // one at 5.
            if (nickname.length() > 12) {
                mEtNickName.setSelection(12);
            } else {
                mEtNickName.setSelection(nickname.length());
            }
        }
    }

    @Override
    protected void initView() {
        // Posted so focus is requested after the view is attached rather than during setup.
        mEtNickName.post(() -> mEtNickName.requestFocus());
        mTitleBar.setOnChildClickListener(() -> {
            String nickName = mEtNickName.getText().toString().trim();
            // Because of the trim, a whitespace-only name is rejected here and no request is sent.
            if (TextUtils.isEmpty(nickName)) {
                showMessage(getString(R.string.modify_nickname_tip));
                return;
            }
            mPresenter.modifyNickName(nickName);
        });
    }

    @Override
    public void modifyNickNameSuccess(String nickName) {
        // Only the result code goes back; no data carries the new name.
        setResult(RESULT_OK);
        finish();
    }

}
