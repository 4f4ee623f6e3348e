/*
 * Turns a raw JSON body into the response type named by the subclass's type argument. If the
 * parsed code is 200 or 0, the result goes to onSuccess; otherwise onFail receives the server
 * message.
 */
package cn.dalletia.android.feedback.http;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

/**
 * desc:封装的callback 统一处理code
 *
 */
public abstract class HttpCallBack<T extends BaseResponse> implements ICallBack {

    public static final int SUC_CODE = 200;
    public static final int SUC_CODE_OTHER = 0;

    @Override
    public void onSuccess(String json) {
        Class<T> responseClass = analysisClassInfo(this);
        Gson gson = new Gson();
        T respone;
        try {
            respone = gson.fromJson(json, responseClass);
        } catch (Exception e) {
            onFail("json 解析失败");
            return;
        }
        // Gson yields null for an empty body, which reaches onFail with a null message.
        if (respone != null && (respone.getCode() == SUC_CODE || respone.getCode() == SUC_CODE_OTHER)) {
            onSuccess(respone);
        } else {
            onFail(respone != null ? respone.getMessage() : null);
        }

    }

    @Override
    public void onFailed(String msg) {
        onFail(msg);
    }

    public abstract void onFail(String msg);

    public abstract void onSuccess(T o);

    @SuppressWarnings("unchecked")
    private Class<T> analysisClassInfo(Object object) {
        try {
            return (Class<T>) ((ParameterizedType) object.getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0];
        } catch (Exception e) {
            throw new IllegalArgumentException("对象解析失败");
        }
    }
}
