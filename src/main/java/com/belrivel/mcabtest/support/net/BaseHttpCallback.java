/*
 * Adapter from the HTTP client callback to a typed result. It parses with the shared GsonManager
 * instance and posts success or error to the main thread through ABTestThreadManager. A parse
 * exception or a null result becomes onFailed with code -1.
 */
package com.belrivel.mcabtest.support.net;

import com.belrivel.mcabtest.support.utils.ABTestThreadManager;
import com.belrivel.mcabtest.support.utils.GsonManager;
import com.brisafen.http.bean.Response;
import com.brisafen.http.net.OnHttpCallback;
import com.brisafen.http.net.disposables.Disposable;

/**
 * Parses the answer into T and reports success / error on the UI thread.
 */
public abstract class BaseHttpCallback<T> implements OnHttpCallback {
    private final Class<T> mClass;

    public BaseHttpCallback(Class<T> clazz) {
        mClass = clazz;
    }

    @Override
    public void onStart(Disposable disposable) {
    }

    @Override
    public void onSuccess(Response response) {
        final T entity;
        try {
            entity = GsonManager.instance().getGson().fromJson(response.getString(), mClass);
        } catch (Exception e) {
            onFailed(-1, "数据解析异常");
            return;
        }
        // Gson returns null for an empty body, so an empty answer is reported as an error.
        if (entity == null) {
            onFailed(-1, "数据为空");
            return;
        }
        ABTestThreadManager.getInstance().runOnUIThread(() -> success(entity));
    }

    @Override
    public void onFailed(final int code, final String errMsg) {
        ABTestThreadManager.getInstance().runOnUIThread(() -> error(code, errMsg));
    }

    public abstract void success(T entity);

    public abstract void error(int code, String errMsg);
}
