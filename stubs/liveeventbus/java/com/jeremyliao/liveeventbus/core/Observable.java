// Stand-in for com.jeremyliao:live-event-bus-x (not served): the members the code calls.
package com.jeremyliao.liveeventbus.core;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

public interface Observable<T> {
    void post(T value);

    void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer);

    void observeForever(@NonNull Observer<T> observer);

    void removeObserver(@NonNull Observer<T> observer);
}
