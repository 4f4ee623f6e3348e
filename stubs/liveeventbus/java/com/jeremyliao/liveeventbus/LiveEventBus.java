// Stand-in for com.jeremyliao:live-event-bus-x (not served): a keyed bus over MutableLiveData that,
// like the library, delivers to an observer only the values posted after it subscribed.
package com.jeremyliao.liveeventbus;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.core.Observable;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {
    private static final Map<String, Bus<?>> BUSES = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    public static synchronized <T> Observable<T> get(@NonNull String key) {
        Bus<?> bus = BUSES.get(key);
        if (bus == null) {
            bus = new Bus<T>();
            BUSES.put(key, bus);
        }
        return (Observable<T>) bus;
    }

    private static final class Bus<T> implements Observable<T> {
        private final MutableLiveData<T> data = new MutableLiveData<>();
        private final Map<Observer<T>, Observer<T>> wrappers = new HashMap<>();
        private int version;

        @Override
        public void post(T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                version++;
                data.setValue(value);
            } else {
                MAIN.post(() -> post(value));
            }
        }

        private Observer<T> wrap(Observer<T> observer) {
            final int start = version;
            Observer<T> wrapper = new Observer<T>() {
                @Override
                public void onChanged(T t) {
                    if (version > start) observer.onChanged(t);
                }
            };
            wrappers.put(observer, wrapper);
            return wrapper;
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
            data.observe(owner, wrap(observer));
        }

        @Override
        public void observeForever(@NonNull Observer<T> observer) {
            data.observeForever(wrap(observer));
        }

        @Override
        public void removeObserver(@NonNull Observer<T> observer) {
            Observer<T> wrapper = wrappers.remove(observer);
            if (wrapper != null) data.removeObserver(wrapper);
        }
    }
}
