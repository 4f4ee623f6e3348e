/*
 * Receives either the raw response body or a failure message.
 */
package cn.dalletia.android.feedback.http;

/**
 * desc:数据请求接口
 *
 */
public interface ICallBack {

    void onSuccess(String result);

    void onFailed(String msg);

}
