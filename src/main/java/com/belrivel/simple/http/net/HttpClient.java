/*
 * Runs Request objects on OkHttp with a per-request timeout and retry policy, and posts outcomes
 * to the main thread. execute builds an okhttp3 request, wraps it in an HttpTask, hands the task
 * to the callback's onStart as a Disposable, and then enqueues attempt 1. On a network failure the
 * task asks the request's DefaultPolicy whether to retry, and each retry builds a client with the
 * policy's possibly grown timeout. HTTP responses, whether successful or not, are delivered
 * without retry, and disposal suppresses any later delivery.
 */
package com.belrivel.simple.http.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belrivel.simple.http.support.DefaultPolicy;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * OkHttp 请求客户端, 回调在主线程
 */
public class HttpClient {
    private static final HttpClient sInstance = new HttpClient();
    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static HttpClient get() {
        return sInstance;
    }

    /**
     * Builds a GET, so the form parameters go into the query string rather than a body.
     */
    public void get(Context context, FormRequest request, OnHttpCallback callback) {
        execute(request, false, callback);
    }

    public void post(Context context, Request request, OnHttpCallback callback) {
        execute(request, true, callback);
    }

    /**
     * onStart runs before the call is enqueued, so the caller already holds the Disposable before
     * any result can arrive.
     */
    private void execute(Request request, boolean post, OnHttpCallback callback) {
        HttpTask task = new HttpTask(request.build(post), request.getRetryPolicy(), callback);
        callback.onStart(task);
        task.start(1);
    }

    private class HttpTask implements com.belrivel.simple.http.task.Disposable, Callback {
        private final okhttp3.Request mRequest;
        private final DefaultPolicy mPolicy;
        private final OnHttpCallback mCallback;
        private volatile Call mCall;
        private volatile boolean mDisposed;
        /**
         * One-based attempt number, written by start on each try and read in onFailure to ask the
         * policy.
         */
        private int mAttempt;

        HttpTask(okhttp3.Request request, DefaultPolicy policy, OnHttpCallback callback) {
            mRequest = request;
            mPolicy = policy;
            mCallback = callback;
        }

        void start(int attempt) {
            mAttempt = attempt;
            long timeout = mPolicy.getTimeoutMs();
            // newBuilder shares the base client's connection pool and dispatcher while applying
            // this attempt's timeout to connect, read and write.
            OkHttpClient client = mOkHttpClient.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS).writeTimeout(timeout, TimeUnit.MILLISECONDS).build();
            mCall = client.newCall(mRequest);
            mCall.enqueue(this);
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (mDisposed) {
                return;
            }
            // With the default policy (0 retries), retry(1) returns false, so the first network
            // failure is reported at once with code -1.
            if (mPolicy.retry(mAttempt)) {
                start(mAttempt + 1);
            } else {
                deliver(false, -1, e.getMessage());
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                // The body is read before the status check, so an I/O error while reading goes to
                // onFailure, which may retry.
                String body = response.body() != null ? response.body().string() : null;
                if (response.isSuccessful()) {
                    deliver(true, response.code(), body);
                } else {
                    deliver(false, response.code(), response.message());
                }
            } catch (IOException e) {
                onFailure(call, e);
            } finally {
                // Closing in finally releases the connection whether or not reading the body
                // succeeded.
                response.close();
            }
        }

        private void deliver(boolean success, int code, String result) {
            mHandler.post(() -> {
                // Checked again on the main thread because dispose may run after the delivery was
                // queued.
                if (mDisposed) {
                    return;
                }
                if (success) {
                    mCallback.onSuccess(result);
                } else {
                    mCallback.onFailed(code, result);
                }
            });
        }

        @Override
        public void dispose() {
            // The flag is set before cancel, so the failure that cancelling triggers is ignored in
            // onFailure.
            mDisposed = true;
            if (mCall != null) {
                mCall.cancel();
            }
        }
    }
}
