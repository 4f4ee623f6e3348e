// Stand-in for the ShareTrace install-attribution SDK (not served): the members the app calls; an install here carries no share parameters.
package cn.net.shoot.sharetracesdk;

public class AppData {
    public String paramsData;

    public AppData(String paramsData) {
        this.paramsData = paramsData;
    }
}
