// Stand-in for the ShareTrace install-attribution SDK (not served): the members the app calls; an install here carries no share parameters.
package cn.net.shoot.sharetracesdk;

public interface ShareTraceInstallListener {
    void onInstall(AppData appData);

    void onError(int code, String msg);
}
