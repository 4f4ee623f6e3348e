// Stand-in for Mob ShareSDK (not served): one platform object per name.
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches one platform per name; names other than QQ, Wechat and SinaWeibo give null.
 */
public class ShareSDK {
    private static final Map<String, Platform> sPlatforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = sPlatforms.get(name);
        if (platform == null) {
            platform = QQ.NAME.equals(name) ? new QQ() : Wechat.NAME.equals(name) ? new Wechat()
                    : SinaWeibo.NAME.equals(name) ? new SinaWeibo() : null;
            if (platform != null) {
                sPlatforms.put(name, platform);
            }
        }
        return platform;
    }
}
