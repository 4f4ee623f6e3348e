/*
 * Launch screen that checks the phone-state permission, asks for it when missing, and then moves
 * on to MaJiaActivity whether or not it was granted. jumpMain opens the next screen at once when
 * AdController reports the share type as initialized, otherwise after 500 ms, and finishes the
 * splash either way. Back and home key events are consumed here.
 */
package com.evnevan;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evnevan.support.control.AdController;
import com.brisafen.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:   启动页
 */
public class SplashActivity extends AbstractActivity {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
    /**
     * Collects only the permissions not yet granted; if it stays empty, no request is made.
     */
    private List<String> permissionList = new ArrayList<>();
    private Bundle bundle = new Bundle();

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected boolean isSetHalfTransparentStatusBar() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_splash;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the request in initData. The grant results are not read, so both
        // a denial and a grant continue.
        if (requestCode == 1) {
            jumpMain();
        }
    }

    @Override
    protected void initData() {

        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }

        if (permissionList.isEmpty()) {
            jumpMain();
        } else {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), 1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so a back press does nothing on this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void jumpMain() {
        if (AdController.getInstance().isInitShareType()) {
            this.startActivity(this, bundle, MaJiaActivity.class);
            finish();
        } else {
            // The delay is posted on the root layout, and the splash finishes only once it fires.
            mRootLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(SplashActivity.this, bundle, MaJiaActivity.class);
                    finish();
                }
            }, 500);
        }
    }

}
