/*
 * Callback that Observable.notifyAllObservers invokes with no arguments.
 */
package com.brisafen.support.observable;

public interface Observer {
    void onChanged();
}
