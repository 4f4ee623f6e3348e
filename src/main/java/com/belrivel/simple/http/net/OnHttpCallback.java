/*
 * Callback contract: onStart receives a cancel handle, then either the success text or a failure
 * code and message.
 */
package com.belrivel.simple.http.net;

import com.belrivel.simple.http.task.Disposable;

public interface OnHttpCallback {
    void onStart(Disposable disposable);

    void onSuccess(String result);

    void onFailed(int code, String message);
}
