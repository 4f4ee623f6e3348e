// Stand-in for the ADSuyi ad-aggregation SDK core (not served): the members the app and its Baidu adapter call.
package cn.zalretro.adsuyi.core.util;

public class TimeUtil {
    public static long getTime() {
        return System.currentTimeMillis();
    }
}
