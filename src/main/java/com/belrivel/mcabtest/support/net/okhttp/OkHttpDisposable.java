/*
 * Marker type that lets OkHttpManager hand callers a handle for cancelling the request.
 */
package com.belrivel.mcabtest.support.net.okhttp;

import com.brisafen.http.net.disposables.Disposable;

public interface OkHttpDisposable extends Disposable {
}
