// Stand-in for Google Play services tasks (not served): an already completed task.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {
    private final T mResult;
    private final Exception mException;

    public Task(T result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    public boolean isSuccessful() {
        return mException == null;
    }

    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        if (mException != null) {
            if (exceptionType.isInstance(mException)) {
                throw exceptionType.cast(mException);
            }
            throw new IllegalStateException(mException);
        }
        return mResult;
    }

    /**
     * Calls the listener at once, inside this call, while the real Task posts it to the main
     * thread.
     */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
