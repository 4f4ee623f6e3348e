/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender and bound phone, plus a
 * logout action. Clicks are forwarded to PersonalInformationPresenter, which answers through the
 * Contract.View methods here. Results from the nickname and bind-phone screens come back through
 * AvoidResultManager lambdas, not onActivityResult. Profile changes post UpdateUserInfoEvent, and
 * logout posts LogoutEvent, on the default EventBus so other screens can refresh.
 */
package com.evnevan.main.mine.personalinformation;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import cn.dalletia.android.feedback.widget.ToastUtil;

import com.evnevan.R;
import com.evnevan.main.mine.bindphone.BindPhoneActivity;
import com.evnevan.main.mine.data.bean.UserInfoBean;
import com.evnevan.main.mine.editnickname.EditNickNameActivity;
import com.evnevan.support.config.Config;
import com.evnevan.support.event.LogoutEvent;
import com.evnevan.support.event.UpdateUserInfoEvent;
import com.evnevan.support.manager.UserManager;
import com.evnevan.support.widget.dialog.GenderSelectionDialog;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.utils.AvoidResultManager;
import com.brisafen.support.utils.ImageLoader;
import com.brisafen.support.utils.PermissionManager;
import com.brisafen.support.widget.imgpick.PicturePickDialog;

import org.greenrobot.eventbus.EventBus;

public class PersonalInformationActivity extends AbstractBaseActivity<PersonalInformationContract.View, PersonalInformationPresenter> implements PersonalInformationContract.View {

    private ImageView mIvAvatar;
    private TextView mTvSex, mTvNickname, mTvBindPhoneState;
    private PermissionManager mPermissionManager;
    private PicturePickDialog mPicturePickDialog;
    private GenderSelectionDialog mGenderSelectionDialog;
    /**
     * Starts another activity and passes its result to a lambda supplied with each call.
     */
    private AvoidResultManager mAvoidResultManager;
    private TextView mTvLogout;

    @Override
    protected PersonalInformationPresenter createPresenter() {
        return new PersonalInformationPresenter();
    }

    @Override
    protected void initData() {
        // Fetches the profile once at start; the presenter caches it for the nickname and
        // bind-phone clicks.
        getUserInfo();
    }

    private void getUserInfo() {
        mPresenter.getUserInfo();
    }

    @Override
    protected void initView() {
        // Managers and dialogs are created before the click listeners below, because those
        // listeners call them.
        mAvoidResultManager = new AvoidResultManager(this);
        mPermissionManager = new PermissionManager(this);
        initPicturePickDialog();
        initGenderSelectionDialog();

        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvNickname = findViewById(R.id.tv_nickname);
        mTvSex = findViewById(R.id.tv_sex);
        mTvBindPhoneState = findViewById(R.id.tv_phone);
        mTvLogout = findViewById(R.id.mTvLogout);
        //选择头像
        findViewById(R.id.rl_avatar).setOnClickListener((v) -> {
            // The picture dialog is opened from the permission manager's result callback, after
            // CAMERA and WRITE_EXTERNAL_STORAGE have been requested together.
            mPermissionManager.setIsShowSettingDialog(true)
                    .setDialogTitle(getString(R.string.dialog_permission_pick_user_avatar_title))
                    .setDialogMessage(getString(R.string.dialog_permission_pick_user_avatar_content))
                    .setResultCallback(() -> mPicturePickDialog.show())
                    .requestPermission(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
        });
        //修改昵称
        findViewById(R.id.rl_nickname).setOnClickListener((v) -> mPresenter.clickModifyNickName());
        //选择性别
        findViewById(R.id.rl_sex).setOnClickListener((v) -> mGenderSelectionDialog.show());

        // Logout is local only: the user is reset, LogoutEvent is posted and the screen closes,
        // with no server call made here.
        findViewById(R.id.mTvLogout).setOnClickListener((v) ->  {
            ToastUtil.toast("退出成功");
            UserManager.getInstance().resetUser();
            EventBus.getDefault().post(new LogoutEvent());
            finish();
        });
    }

    private void initPicturePickDialog() {
        mPicturePickDialog = new PicturePickDialog(this);
        mPicturePickDialog.setOnGetPictureCallback(imgPath -> {
            // A null or empty path from the picker is reported as a failed upload instead of being
            // compressed.
            if (TextUtils.isEmpty(imgPath)) {
                showMessage(getString(R.string.toast_upload_img_failed));
            } else {
                mPresenter.compressAndUploadImage(imgPath);
            }
        });
    }

    private void initGenderSelectionDialog() {
        mGenderSelectionDialog = new GenderSelectionDialog(this);
        // The gender string chosen in the dialog goes straight to the presenter, which sends it to
        // the server.
        mGenderSelectionDialog.setGenderSelectConfirmListener((gender) -> mPresenter.modifyGender(gender));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_personal_information;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The permission manager was created in initView and is released here.
        mPermissionManager.destroy();
    }

    /**
     * Any sex value other than 0 is displayed as 男, not only 1.
     */
    @Override
    public void showUserInfo(UserInfoBean userInfo) {
        /**
         * getSex()
         * 0 女
         * 1 男
         *
         */
        mTvSex.setText(userInfo.getSex() == 0 ? "女" : "男");
        // The dialog is preselected with the number turned into a string, so 1 becomes "1", the
        // same form modifyGenderSuccess receives.
        mGenderSelectionDialog.setCheck(String.valueOf(userInfo.getSex()));

        mTvNickname.setText(userInfo.getNickname());

        ImageLoader.loadWithPlaceHolder(this, userInfo.getAvatar(),
                R.mipmap.avatar_default, R.mipmap.avatar_default, mIvAvatar);
        // The bound-phone row shows getUsername() from the profile.
        mTvBindPhoneState.setText(userInfo.getUsername());
    }

    @Override
    public void modifyGenderSuccess(String gender) {
        // Same rule as showUserInfo, applied to the string: only "0" shows 女 and every other value
        // shows 男.
        mTvSex.setText(TextUtils.equals(gender, "0") ? "女" : "男");
        mGenderSelectionDialog.setCheck(gender);
        EventBus.getDefault().post(new UpdateUserInfoEvent());
    }

    /**
     * Receives the avatar value from the server's upload response, not the local file path, and
     * loads it without a placeholder.
     */
    @Override
    public void modifyAvatarSuccess(String path) {
        EventBus.getDefault().post(new UpdateUserInfoEvent());
        ImageLoader.loadWithNoPlaceHolder(this, path, mIvAvatar);
    }

    @Override
    public void jump2ModifyNickName(String nickname) {
        Intent intent = new Intent(this, EditNickNameActivity.class);
        intent.putExtra("extra_key_nickname", nickname);
        // On RESULT_OK the profile is reloaded from the server and other screens are told to
        // refresh; any other result leaves the screen unchanged.
        mAvoidResultManager.startForResult(intent, 787,
                (requestCode, resultCode, data) -> {
            if (resultCode == RESULT_OK) {
                getUserInfo();
                EventBus.getDefault().post(new UpdateUserInfoEvent());
            }
        });
    }

    @Override
    public void showBindPhoneView() {
        // Uses the login type saved at login and passes it to the bind screen; if none is stored,
        // nothing opens.
        String loginType = Config.getLoginType();
        if (TextUtils.isEmpty(loginType)) {
            return;
        }
        Intent intent = new Intent(this, BindPhoneActivity.class);
        intent.putExtra("extra_login_type", loginType);
        mAvoidResultManager.startForResult(intent, 289,
                (requestCode, resultCode, data) -> {
                    if (resultCode == RESULT_OK) {
                        getUserInfo();
                    }
                });
    }

    /**
     * Wired through PersonalInformationActivity_ViewBinding rather than in initView. The Config
     * flag exits early, and the presenter also checks its cached profile.
     */
    @OnClick(R.id.rl_bind_phone)
    void onBindPhone() {
        if (Config.isBindMobile()) {
            return;
        }
        mPresenter.bindPhone();
    }
}
