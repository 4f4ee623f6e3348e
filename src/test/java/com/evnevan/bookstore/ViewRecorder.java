package com.evnevan.bookstore;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A presenter's view that keeps the arguments of the last call of each method. */
public final class ViewRecorder implements InvocationHandler {

    private final Map<String, Object[]> mCalls = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <V> V view(Class<V> type) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
        mCalls.put(method.getName(), args == null ? new Object[0] : args);
        return null;
    }

    /** Waits for the call (network on io, result on the main looper) and takes it off the record. */
    public Object[] await(String name) throws InterruptedException {
        for (int i = 0; i < 500 && !mCalls.containsKey(name); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Object[] args = mCalls.remove(name);
        if (args == null) throw new AssertionError(name + " was not called; calls: " + mCalls.keySet());
        return args;
    }
}
