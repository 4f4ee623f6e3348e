/*
 * Receives a no-argument notice when the observed object changes, for example when SDKIniter
 * finishes.
 */
package com.belrivel.adsdk.support.observable;

public interface Observer {
    void onChanged();
}
