package com.brisafen.support.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ThemeUtil {

    /**
     * Lets the content draw under a transparent status bar; darkText asks for dark status bar
     * icons, halfTransparent puts a grey veil behind them instead of full transparency.
     */
    public static void setStatusBarTransparent(Activity activity, boolean darkText, boolean halfTransparent) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int ui = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkText) {
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(ui);
        window.setStatusBarColor(halfTransparent ? 0x33000000 : Color.TRANSPARENT);
    }
}
