// Stand-in for the ADSuyi ad-aggregation SDK core (not served): the members the app and its Baidu adapter call.
package cn.zalretro.adsuyi.core.http.callback;

public interface RequestCallback {
    void onSuccess(String result);

    void onFailed(int code, String error);
}
