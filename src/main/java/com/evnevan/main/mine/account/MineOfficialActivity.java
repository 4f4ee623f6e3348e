/*
 * Shows a static screen with a save button that writes the bit_official_count image to the album.
 * A click checks the read-storage permission; if it is missing, both storage permissions are
 * requested with request code 0, and onRequestPermissionsResult saves only when every result is
 * granted. initView moves the title bar below the status bar, which is transparent here.
 */
package com.evnevan.main.mine.account;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnevan.R;
import com.brisafen.base.AbstractActivity;
import com.brisafen.support.utils.FileUtils;
import com.brisafen.support.utils.ImmersionUtils;
import com.brisafen.support.utils.ToastUtil;
import com.brisafen.support.widget.TitleBar;

public class MineOfficialActivity extends AbstractActivity {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    @Override
    protected int getContentViewId() {
        return R.layout.act_mine_official;
    }

    @Override
    protected void initView() {
        int statusBarHeight = ImmersionUtils.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTitleBar.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
    }

    @Override
    protected void initData() {

    }

    /**
     * Only index 0 is checked before saving; both entries are requested together.
     */
    private String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @OnClick(R.id.btn_save)
    public void onClick(View view) {
        //判断是否有读存储权限
        if (ContextCompat.checkSelfPermission(this, permissions[0]) !=
                PackageManager.PERMISSION_GRANTED) {
            // Request code 0 must match the check in onRequestPermissionsResult, or the result is
            // ignored.
            ActivityCompat.requestPermissions(this, permissions, 0);
        } else {
            saveImg();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 0) {
            for (int grant : grantResults) {
                // A single denied permission stops the save and shows a toast.
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show("保存图片需要允许这个权限");
                    return;
                }
            }
            // An empty result array means the request was cancelled, so nothing is saved.
            if (grantResults.length > 0) {
                saveImg();
            }
        }
    }

    public void saveImg() {
        // A toast appears only on success; a false return from saveToAlbum shows nothing.
        if (FileUtils.saveToAlbum(this, R.mipmap.bit_official_count)) {
            ToastUtil.show("保存成功");
        }
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected boolean isSetHalfTransparentStatusBar() {
        return false;
    }
}
