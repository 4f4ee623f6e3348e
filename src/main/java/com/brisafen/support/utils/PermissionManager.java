/*
 * Options are collected through chained setters. requestPermission then checks each permission and
 * hands only the refused ones, with this manager, to a ResultFragment for the activity. When
 * nothing is missing, onResult runs at once with an empty array, which counts as all granted.
 * destroy dismisses any open settings dialog and clears the callback and activity, after which
 * requestPermission does nothing.
 */
package com.brisafen.support.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for permissions and runs the result callback once all are granted. When one is refused
 * and the setting dialog is on, a dialog with the given title and message leads to the app's
 * settings.
 */
public class PermissionManager {

    private static final int REQUEST_CODE = 0x5051;

    public interface ResultCallback {
        void onGranted();
    }

    private Activity mActivity;
    private boolean isShowSettingDialog;
    private String mDialogTitle;
    private String mDialogMessage;
    private ResultCallback mResultCallback;
    private AlertDialog mSettingDialog;

    public PermissionManager(Activity activity) {
        mActivity = activity;
    }

    public PermissionManager setIsShowSettingDialog(boolean show) {
        isShowSettingDialog = show;
        return this;
    }

    public PermissionManager setDialogTitle(String title) {
        mDialogTitle = title;
        return this;
    }

    public PermissionManager setDialogMessage(String message) {
        mDialogMessage = message;
        return this;
    }

    public PermissionManager setResultCallback(ResultCallback callback) {
        mResultCallback = callback;
        return this;
    }

    public void requestPermission(String... permissions) {
        if (mActivity == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            onResult(new int[0]);
        } else {
            // Casts to FragmentActivity, so a request with missing permissions needs the
            // constructor's activity to be one.
            ResultFragment.of((FragmentActivity) mActivity).requestPermissions(denied.toArray(new String[0]), REQUEST_CODE, this);
        }
    }

    void onResult(int[] grantResults) {
        // A single refusal ends the check: results {GRANTED, DENIED} show the dialog when enabled
        // and skip onGranted. An empty array skips the loop and reaches the callback.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                if (isShowSettingDialog) {
                    showSettingDialog();
                }
                return;
            }
        }
        if (mResultCallback != null) {
            mResultCallback.onGranted();
        }
    }

    private void showSettingDialog() {
        // Skips the dialog when the activity is cleared or finishing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mSettingDialog = new AlertDialog.Builder(mActivity)
                .setTitle(mDialogTitle)
                .setMessage(mDialogMessage)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Opens the system app-details settings page for this package, where the user
                    // can grant the permission by hand.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", mActivity.getPackageName(), null));
                    mActivity.startActivity(intent);
                })
                .show();
    }

    public void destroy() {
        // Only a showing dialog is dismissed; the fields are cleared either way, so the activity
        // is no longer held.
        if (mSettingDialog != null && mSettingDialog.isShowing()) {
            mSettingDialog.dismiss();
        }
        mSettingDialog = null;
        mResultCallback = null;
        mActivity = null;
    }
}
