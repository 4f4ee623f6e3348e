/*
 * String-level result callback used by OkHttpManager.
 */
package com.belrivel.mcabtest.support.net.okhttp;

public interface OkHttpCallback {
    void onStart(OkHttpDisposable disposable);

    void onSuccess(String string);

    void onError(String error);
}
