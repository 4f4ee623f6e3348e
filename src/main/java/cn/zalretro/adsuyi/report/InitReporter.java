/*
 * Sends SDK requests for initialization, startup and error reports through the shared
 * RequestManager. A static firstRequest flag marks the first init call with INIT_FIRST_REQUEST;
 * setFirstRequest can set it again. Error reports bundle app, OS, network and time details with
 * the caller's message.
 */
package cn.zalretro.adsuyi.report;

import android.content.Context;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.core.device.DeviceInfo;
import cn.zalretro.adsuyi.core.http.RequestManager;
import cn.zalretro.adsuyi.core.http.callback.RequestCallback;
import cn.zalretro.adsuyi.core.util.TimeUtil;
import cn.zalretro.adsuyi.util.ADSuyiPackageUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 初始化及异常上报
 */

public class InitReporter {

    private static boolean firstRequest = true;

    /**
     * 初始化
     */
    public static void init(RequestCallback callback) {
        Map<String, Object> extMap = null;
        // The flag is cleared before the request, so later init calls send a null extra map until
        // setFirstRequest(true) sets it again.
        if (firstRequest) {
            setFirstRequest(false);
            extMap = new HashMap<>();
            extMap.put("INIT_FIRST_REQUEST", true);
        }
        RequestManager.getInstance().request(RequestType.INIT, extMap, callback);
    }


    /**
     * 上报启动
     */
    public static void reportStartup() {
        // Fire-and-forget: no extra parameters and no callback.
        RequestManager.getInstance().request(RequestType.STARTUP, null, null);
    }

    /**
     * 上报异常
     */
    public static void reportError(String detail) {
        Context context = ADSuyiSdk.getInstance().getContext();
        // Without a context from the SDK singleton the report is dropped silently, since the app
        // version and network type both need it.
        if (context == null) {
            return;
        }
        // Any exception while building or sending the report is swallowed, so reportError never
        // throws to its caller.
        try {
            JSONObject itemObject = new JSONObject();
            itemObject.put("sdkVersion", "3.7.4.04271");
            itemObject.put("appVersion", ADSuyiPackageUtil.getAppVersion(context));
            itemObject.put("osVersion", DeviceInfo.getInstance().getOsVersion());
            itemObject.put("network", DeviceInfo.getInstance().getNetworkType(context));
            itemObject.put("time", TimeUtil.getTime());
            itemObject.put("detail", detail);

            // The payload is a one-element JSON array, serialized to a string under the "items"
            // key.
            JSONArray itemsArray = new JSONArray();
            itemsArray.put(itemObject);
            Map<String, Object> extMap = new HashMap<>();
            extMap.put("items", itemsArray.toString());
            RequestManager.getInstance().request(RequestType.ERROR, extMap, null);
        } catch (Exception ignore) {
        }
    }

    public static void setFirstRequest(boolean firstRequest) {
        InitReporter.firstRequest = firstRequest;
    }
}
