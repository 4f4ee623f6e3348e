/*
 * Holds a timeout in milliseconds that grows on each allowed retry; retry(attempt) permits
 * attempts up to the retry count.
 */
package com.belrivel.simple.http.support;

/**
 * 超时与重试策略: 每次重试超时时间乘以 (1 + backoff)
 */
public class DefaultPolicy {
    private int mTimeoutMs;
    private final int mRetries;
    private final float mBackoff;

    public DefaultPolicy(int timeoutMs, int retries, float backoff) {
        mTimeoutMs = timeoutMs;
        mRetries = retries;
        mBackoff = backoff;
    }

    public int getTimeoutMs() {
        return mTimeoutMs;
    }

    public boolean retry(int attempt) {
        if (attempt > mRetries) {
            return false;
        }
        // Example: 10000 ms with backoff 1 becomes 20000, then 40000; the field changes in place,
        // so the instance keeps the grown value.
        mTimeoutMs += (int) (mTimeoutMs * mBackoff);
        return true;
    }
}
