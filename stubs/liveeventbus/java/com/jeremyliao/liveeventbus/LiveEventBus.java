// Stand-in for LiveEventBus (com.jeremyliao.liveeventbus, not served): called members only.
package com.jeremyliao.liveeventbus;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.core.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Event bus by string key on LiveData: an observer gets the values posted after it began
 * observing (not the last one before), while its owner is at least started. Posts from any
 * thread are delivered on the main thread, each one.
 */
public final class LiveEventBus {

    private static final Map<String, Channel<?>> CHANNELS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> Observable<T> get(String key) {
        Channel<?> channel = CHANNELS.get(key);
        if (channel == null) {
            channel = new Channel<>();
            CHANNELS.put(key, channel);
        }
        return (Observable<T>) channel;
    }

    private static class Channel<T> implements Observable<T> {
        private final MutableLiveData<T> data = new MutableLiveData<>();
        private final Handler main = new Handler(Looper.getMainLooper());
        private int version;

        @Override
        public void post(T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                version++;
                data.setValue(value);
            } else {
                main.post(() -> post(value));
            }
        }

        @Override
        public void observe(LifecycleOwner owner, Observer<T> observer) {
            final int start = version;
            data.observe(owner, new Observer<T>() {
                private int seen = start;

                @Override
                public void onChanged(T value) {
                    if (version > seen) {
                        seen = version;
                        observer.onChanged(value);
                    }
                }
            });
        }
    }
}
