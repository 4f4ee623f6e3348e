/*
 * Reads the platform's status_bar_height dimen, and returns that height only for a window that
 * draws under the status bar.
 */
package com.brisafen.support.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

public class ImmersionUtils {

    public static int getStatusBarHeight(Context context) {
        // Looked up by name; when the resource is missing the id is 0 and the height returned is
        // 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The status bar height when the activity draws under a translucent or transparent status
     * bar, else 0.
     */
    public static int getStatusBarHeightWithTranslucentStatus(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }
        int flags = activity.getWindow().getAttributes().flags;
        int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Either the window's translucent-status flag or the layout-fullscreen system UI flag
        // counts as drawing under the bar.
        boolean translucent = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0
                || (ui & android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
        return translucent ? getStatusBarHeight(activity) : 0;
    }
}
