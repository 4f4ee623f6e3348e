/*
 * Settings screen that lists menu rows in a RecyclerView and routes taps to personal information,
 * about, or an account-deletion confirmation, with a logout button shown only while a user is
 * logged in. Logout taps and confirmed deletions go to SettingsPresenter, which reports back
 * through logoutSuccess or deleteAccountSuccess. The activity listens on the default EventBus
 * between onCreate and onDestroy, so a LoginSuccessEvent can show the logout button again.
 */
package com.evnevan.main.mine.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.MaJiaActivity;
import com.evnevan.R;
import com.evnevan.main.mine.about.AboutActivity;
import com.evnevan.main.mine.data.bean.MineMenuItem;
import com.evnevan.main.mine.personalinformation.PersonalInformationActivity;
import com.evnevan.support.event.LoginSuccessEvent;
import com.evnevan.support.manager.UserManager;
import com.evnevan.support.widget.dialog.DeleteAccountDialog;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置
 */
public class SettingsActivity extends AbstractBaseActivity<SettingsContract.View, SettingsPresenter>
        implements SettingsContract.View {

    /**
     * Bound by butterknife to the view with this id; holds the menu rows built by getMenuItems.
     */
    @BindView(R.id.mRvFunction)
    RecyclerView mRvFunction;

    /**
     * Visible only while UserManager reports a login; initView sets it first and onLoginSuccess
     * updates it later.
     */
    @BindView(R.id.mTvLogout)
    TextView mTvLogout;

    /**
     * The adapter is kept so the click listener can look up the tapped row by its position.
     */
    private BaseQuickAdapter<MineMenuItem, BaseViewHolder> mMineMenuAdapter;
    private List<MineMenuItem> mMineMenuItemLists;
    /**
     * Created on the first delete tap and reused after that, so its result callback is set only
     * once.
     */
    private DeleteAccountDialog mDeleteAccountDialog;

    @OnClick(R.id.mTvLogout)
    void onLogout() {
        // The result arrives later through logoutSuccess, or through the presenter's error
        // message.
        mPresenter.logout();
    }

    /**
     * Delivered on the main thread because the handler changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        mTvLogout.setVisibility(UserManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and paired with the unregister in onDestroy, so the bus
        // keeps no reference to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Applies the same visibility rule as onLoginSuccess, using the login state at first
        // layout.
        mTvLogout.setVisibility(UserManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        initRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initRecyclerView() {
        mMineMenuItemLists = getMenuItems();
        mRvFunction.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the item's name in tv_desc and its image resource in iv_left.
        mMineMenuAdapter = new BaseQuickAdapter<MineMenuItem, BaseViewHolder>(R.layout.adapter_mine_menu_item, mMineMenuItemLists) {
            @Override
            protected void convert(BaseViewHolder helper, MineMenuItem item) {
                helper.setText(R.id.tv_desc, item.getName())
                        .setImageResource(R.id.iv_left, item.getImgRes());
            }
        };
        mRvFunction.setAdapter(mMineMenuAdapter);
        mMineMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
            // getItem can return null for a position outside the list; such taps are ignored.
            MineMenuItem menuItem = mMineMenuAdapter.getItem(position);
            if (menuItem == null) {
                return;
            }
            doMenuItemClickAction(menuItem);
        });
    }

    private void doMenuItemClickAction(MineMenuItem menuItem) {
        // Stays null for type 6, which opens a dialog instead, and for any unrecognised type, so
        // no activity starts in those cases.
        Class targetClass = null;
        // 4: personal information, 5: about us, 6: delete account
        switch (menuItem.getType()) {
            case 4:
                // Personal information opens only when checkLogin returns true; otherwise nothing
                // starts from this tap.
                if (UserManager.getInstance().checkLogin(this)) {
                    targetClass = PersonalInformationActivity.class;
                }
                break;
            case 5:
                targetClass = AboutActivity.class;
                break;
            case 6:
                deleteAccount();
                break;
        }
        if (targetClass != null) {
            startActivity(this, targetClass);
        }
    }

    private void deleteAccount() {
        if (mDeleteAccountDialog == null) {
            mDeleteAccountDialog = new DeleteAccountDialog(this);
            mDeleteAccountDialog.setOnResultCallback(new DeleteAccountDialog.OnResultCallback() {
                @Override
                public void onConfirm() {
                    mPresenter.deleteAccount();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        mDeleteAccountDialog.show();
    }

    /**
     * Builds the list once, during setup: two rows always, plus the delete-account row only when
     * logged in. A logged-out user gets 2 rows and a logged-in user gets 3.
     */
    private List<MineMenuItem> getMenuItems() {
        List<MineMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MineMenuItem(getString(R.string.personal_information), R.mipmap.mine_gr, 4));
        menuItems.add(new MineMenuItem(getString(R.string.about_us), R.mipmap.mine_gy, 5));
        if (UserManager.getInstance().isLogin()) {
            menuItems.add(new MineMenuItem(getString(R.string.delete_account), R.mipmap.ic_delete_account, 6));
        }
        return menuItems;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.frg_settings;
    }


    @Override
    protected SettingsPresenter createPresenter() {
        return new SettingsPresenter();
    }


    @Override
    public void logoutSuccess() {
        // Finishing after logout returns the user to the previous screen.
        ToastUtil.show("登出成功");
        finish();
    }

    @Override
    public void deleteAccountSuccess() {
        ToastUtil.show(R.string.delete_account_success);
        // Opens MaJiaActivity after deletion; this activity is not finished here.
        Intent intent = new Intent(this, MaJiaActivity.class);
        startActivity(intent);
    }

}
