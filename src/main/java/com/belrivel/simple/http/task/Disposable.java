/*
 * Single-method handle for cancelling work that has been started.
 */
package com.belrivel.simple.http.task;

public interface Disposable {
    void dispose();
}
