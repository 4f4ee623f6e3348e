/*
 * Renders the user tab. It sets the visibility of the header and menu rows from login state and
 * AdController flags, and asks MinePresenter for user info, which comes back through showUserInfo.
 * Between initView and onDestroyView it listens on the default EventBus for login, logout,
 * profile-update and feedback-count events, and either refetches user info or resets the header.
 * Menu clicks open other activities, post local-import or transcode events, or start FeedBackSdk.
 * Two of them also record a track event.
 */
package com.evnevan.main.mine.tab;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalletia.android.feedback.FeedBackSdk;

import com.evnevan.R;
import com.evnevan.main.mine.account.MineAccountActivity;
import com.evnevan.main.mine.account.MineOfficialActivity;
import com.evnevan.main.mine.advanced.AdvancesFeaturesActivity;
import com.evnevan.main.mine.data.bean.UserInfoBean;
import com.evnevan.main.mine.feedback.FeedBackActivity;
import com.evnevan.main.mine.personalinformation.PersonalInformationActivity;
import com.evnevan.main.mine.readhistory.ReadHistoryActivity;
import com.evnevan.main.mine.settings.SettingsActivity;
import com.evnevan.main.mine.share.NewShareActivity;
import com.evnevan.main.mine.share.ShareDetailsActivity;
import com.evnevan.main.mine.txtreplace.TxtReplaceActivity;
import com.evnevan.support.control.AdController;
import com.evnevan.support.event.EventLocalImport;
import com.evnevan.support.event.FeedNumEvent;
import com.evnevan.support.event.LoginSuccessEvent;
import com.evnevan.support.event.LogoutEvent;
import com.evnevan.support.event.UpdateBookTransCodeEvent;
import com.evnevan.support.event.UpdateUserInfoEvent;
import com.evnevan.support.manager.UserManager;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.utils.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabMineFragment extends AbstractBaseFragment<MineContract.View, MinePresenter> implements MineContract.View {

    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.iv_edit)
    View mIvEdit;
    @BindView(R.id.iv_avatar)
    ImageView mIvUserAvatar;
    @BindView(R.id.layout_share)
    View mLayoutShare;
    @BindView(R.id.iv_feed_status)
    View mFeedStatus;



    @Override
    protected void initView() {
        // Registration here is paired with unregistering in onDestroyView, so events reach this
        // fragment only while its view exists. Because it registers, the latest sticky
        // FeedNumEvent is delivered at once.
        EventBus.getDefault().register(this);
        // The share row shows only when the share tab setting equals "my". A null setting leads to
        // GONE, because equals is called on the literal.
        if ("my".equals(AdController.getInstance().getShareIsShowTab())) {
            mLayoutShare.setVisibility(View.VISIBLE);
        } else {
            mLayoutShare.setVisibility(View.GONE);
        }
        if (UserManager.getInstance().isLogin()) {
            mIvEdit.setVisibility(View.VISIBLE);
        } else {
            mIvEdit.setVisibility(View.GONE);
        }
        // The login label is only ever made visible here, never hidden, so it keeps its layout
        // state when the login type is not "display" and no user is logged in.
        if ("display".equals(AdController.getInstance().getLoginType()) || UserManager.getInstance().isLogin()) {
            mTvLogin.setVisibility(View.VISIBLE);
        }
    }


    private void getUserInfo(boolean showLoading) {
        mPresenter.getUserInfo(showLoading);
    }


    @Override
    protected void loadData() {
        // Logged-out users get no request, and the header keeps its layout defaults.
        if (UserManager.getInstance().isLogin()) {
            getUserInfo(true);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginSuccessEvent event) {
        getUserInfo(false);
        mPresenter.asyncShareData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        mTvLogin.setText("登录");
        ImageLoader.loadWithPlaceHolder(this, "",
                R.mipmap.default_new_user_avatar, R.mipmap.default_new_user_avatar, mIvUserAvatar);
        mIvEdit.setVisibility(View.GONE);
    }


    /**
     * Refetches user info without a loading view whenever profile data changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(UpdateUserInfoEvent event) {
        getUserInfo(false);
    }


    // 处理有新反馈回复的消息角标展示
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void feedUnCheckNum(FeedNumEvent event) {
        // Any nonzero count, including a negative one, shows the badge, and zero hides it.
        mFeedStatus.setVisibility(event.getFeedNum() == 0 ? View.GONE : View.VISIBLE);
    }


    @OnClick(R.id.cl_advanced_features)
    public void toAdvancedFeatures() {
        Intent intent = new Intent(requireActivity(), AdvancesFeaturesActivity.class);
        startActivity(intent);
        TrackHelper.track(requireContext(), "My_advanced_features");
    }


    /**
     * Shared by the login label, avatar and edit icon. It does nothing unless the login type is
     * "display". Then it opens personal information for a logged-in user and starts the login
     * check otherwise.
     */
    @OnClick({R.id.tv_login, R.id.iv_avatar, R.id.iv_edit})
    void onLogin() {
        if ("display".equals(AdController.getInstance().getLoginType())) {
            if (UserManager.getInstance().isLogin()) {
                startActivity(getActivity(), PersonalInformationActivity.class);
            } else {
                UserManager.getInstance().checkLogin(activity);
            }
        }
    }


    @OnClick(R.id.cl_text_replace)
    void onTextReplace() {
        startActivity(requireActivity(), TxtReplaceActivity.class);
    }


    @OnClick(R.id.layout_history)
    void onHistory() {
        TrackHelper.track("Readinghistory_click");
        ReadHistoryActivity.start(getActivity());
    }


    @OnClick(R.id.layout_local)
    void onImportText() {
        // The import itself is left to whatever subscribes to EventLocalImport.
        EventBus.getDefault().post(new EventLocalImport());
    }


    @OnClick(R.id.layout_transcode)
    void onTranscode() {
        EventBus.getDefault().post(new UpdateBookTransCodeEvent());
    }


    @OnClick(R.id.layout_feedback)
    void onFeedback() {
        FeedBackSdk.instance().startFeedBack(getActivity());
    }


    @OnClick(R.id.layout_qq_feedback)
    void onQqFeedback() {
        startActivity(requireActivity(), FeedBackActivity.class);
    }


    @OnClick(R.id.layout_account)
    void onAccount() {
        startActivity(requireActivity(), MineAccountActivity.class);
    }


    @OnClick(R.id.layout_official)
    void onOfficial() {
        startActivity(requireActivity(), MineOfficialActivity.class);
    }


    @OnClick(R.id.layout_settings)
    void onSettings() {
        startActivity(requireActivity(), SettingsActivity.class);
    }


    @OnClick(R.id.layout_share)
    void onShare() {
        // A share page type of "display" picks NewShareActivity. Any other value, null included,
        // picks ShareDetailsActivity.
        if ("display".equals(AdController.getInstance().getSharePageType())) {
            startActivity(new Intent(getActivity(), NewShareActivity.class));
        } else {
            startActivity(new Intent(getActivity(), ShareDetailsActivity.class));
        }
    }


    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter();
    }


    @Override
    public void showUserInfo(UserInfoBean bean) {
        // An empty or null nickname is treated as logged out: the edit icon is hidden and the
        // login label is shown instead of a name.
        mIvEdit.setVisibility(TextUtils.isEmpty(bean.getNickname()) ? View.GONE : View.VISIBLE);
        mTvLogin.setText(TextUtils.isEmpty(bean.getNickname()) ? "登录" : bean.getNickname());
        // The avatar URL goes to ImageLoader with the default avatar as both placeholder and error
        // image.
        ImageLoader.loadWithPlaceHolder(this, bean.getAvatar(),
                R.mipmap.default_new_user_avatar, R.mipmap.default_new_user_avatar, mIvUserAvatar);
    }


    @Override
    protected int getContentView() {
        return R.layout.frg_tab_mine;
    }


    @Override
    public boolean isAddStatusBarHeightPaddingToRootView() {
        return true;
    }


    @Override
    public void onDestroyView() {
        // Unregisters before the base class tears down the view, pairing with the registration in
        // initView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
