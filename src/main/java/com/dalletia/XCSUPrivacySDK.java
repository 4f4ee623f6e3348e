/*
 * Asks for runtime permissions behind a rationale dialog and, separately, decides from the first
 * install time whether ads may load. requestPermission reports at once when every permission is
 * already held. Otherwise the OK button adds a UI-less PermissionFragment carrying the callback
 * and permission list. That fragment's onCreate launches the system request, and its result
 * handler turns the answers into one flag, removes the fragment and calls back.
 */
package com.dalletia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brisafen.base.BaseApplication;
import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;

import java.util.Map;

/**
 * requestPermission shows the caller's rationale (title, info), then asks for the runtime permissions
 * and reports through OnPrivacyCallBack.onEvent with PrivacyEvent.getFlag():
 * 1 = rationale refused (nothing asked), 2 = a permission denied,
 * 3 = a permission denied with "don't ask again", 4 = all permissions granted.
 */
public class XCSUPrivacySDK {
    public static final int FLAG_REFUSED = 1;
    public static final int FLAG_DENIED = 2;
    public static final int FLAG_DENIED_FOREVER = 3;
    public static final int FLAG_GRANTED = 4;
    //安装10分钟内为新用户，不拉取广告
    private static final long NEW_USER_TIME = 10 * 60 * 1000L;
    private static final XCSUPrivacySDK INSTANCE = new XCSUPrivacySDK();

    public interface OnPrivacyCallBack {
        void onEvent(PrivacyEvent event);
    }

    public static XCSUPrivacySDK instance() {
        return INSTANCE;
    }

    //老用户(安装超过10分钟)才拉取广告
    public static boolean isJudgmentNewOrOldLoadAd() {
        Context context = BaseApplication.getAppContext();
        if (context == null) return false;
        long firstInstallTime;
        try {
            firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Requiring now > firstInstallTime also gives false when the clock reads earlier than the
        // install time.
        return now > firstInstallTime && now - firstInstallTime > NEW_USER_TIME;
    }

    public void requestPermission(Activity activity, String title, String info, OnPrivacyCallBack callBack, String... permissions) {
        // Starts true, so an empty permission list counts as all granted and no dialog appears.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callBack.onEvent(new PrivacyEvent(FLAG_GRANTED));
            return;
        }
        // Not cancelable, so back or an outside tap can't close it and one of the two buttons must
        // be chosen; cancel reports FLAG_REFUSED.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(info).setCancelable(false)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callBack.onEvent(new PrivacyEvent(FLAG_REFUSED)))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The fields are set before the fragment is added, so its onCreate finds them.
                    PermissionFragment fragment = new PermissionFragment();
                    fragment.callBack = callBack;
                    fragment.permissions = permissions;
                    ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
                })
                .show();
    }

    public static class PermissionFragment extends Fragment {
        /**
         * Registered during construction, before the fragment is created, as
         * registerForActivityResult requires.
         */
        private final ActivityResultLauncher<String[]> launcher =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
        private OnPrivacyCallBack callBack;
        private String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment recreated by the system gets fresh null fields, so it removes itself
            // without asking and no callback runs.
            if (callBack == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                launcher.launch(permissions);
            }
        }

        private void onResult(Map<String, Boolean> result) {
            if (callBack == null) return;
            // Starts at FLAG_GRANTED and drops on a refusal. With A granted and B refused while a
            // rationale may still be shown, the result is FLAG_DENIED; a refusal with no rationale
            // to show gives FLAG_DENIED_FOREVER and ends the scan.
            int flag = FLAG_GRANTED;
            for (String permission : permissions) {
                if (!Boolean.TRUE.equals(result.get(permission))) {
                    flag = shouldShowRequestPermissionRationale(permission) ? FLAG_DENIED : FLAG_DENIED_FOREVER;
                    if (flag == FLAG_DENIED_FOREVER) break;
                }
            }
            // Removal is queued before the callback runs, so the fragment leaves even if the
            // callback throws.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            callBack.onEvent(new PrivacyEvent(flag));
        }
    }
}
