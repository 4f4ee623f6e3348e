/*
 * Sets up the status bar through window flags and decor-view system UI bits, changing only the
 * layout and light-status bits.
 */
package cn.dalletia.android.feedback.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionUtils {

    /**
     * @param transparent 状态栏透明, 内容延伸到状态栏下
     * @param darkFont    状态栏深色文字
     */
    public static void setStatusBarTransparent(Activity activity, boolean transparent, boolean darkFont) {
        Window window = activity.getWindow();
        // Starts from the current system UI bits so flags set elsewhere survive; passing false for
        // transparent does not clear layout bits set by an earlier call.
        int flags = window.getDecorView().getSystemUiVisibility();
        if (transparent) {
            // Colour set through setStatusBarColor only shows when the translucent flag is cleared
            // and the window draws system bar backgrounds.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // The light status bar bit exists from API 23; below that, darkFont has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
