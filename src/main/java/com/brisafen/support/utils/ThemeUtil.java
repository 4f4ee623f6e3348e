package com.brisafen.support.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ThemeUtil {

    /**
     * With transparent, the content draws under the status bar: fully transparent with dark icons
     * for light pages, or behind a grey veil with halfTransparent. Otherwise the theme's bar stays.
     */
    public static void setStatusBarTransparent(Activity activity, boolean transparent, boolean halfTransparent) {
        if (!transparent) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int ui = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!halfTransparent) {
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(ui);
        window.setStatusBarColor(halfTransparent ? 0x33000000 : Color.TRANSPARENT);
    }
}
