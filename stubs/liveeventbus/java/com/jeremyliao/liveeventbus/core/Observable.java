// Stand-in for LiveEventBus (com.jeremyliao.liveeventbus, not served): called members only.
package com.jeremyliao.liveeventbus.core;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

public interface Observable<T> {

    void post(T value);

    void observe(LifecycleOwner owner, Observer<T> observer);
}
