// Stand-in for the ShareTrace install-attribution SDK (not served): the members the app calls; an install carries the share parameters in installParams (empty: no share link).
package cn.net.shoot.sharetracesdk;

import android.os.Handler;
import android.os.Looper;

public class ShareTrace {
    public static String installParams = "";

    public static void getInstallTrace(ShareTraceInstallListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstall(new AppData(installParams)));
    }
}
