/*
 * Carries the outcome of a request: status, code, success flag, message, total, data, tag,
 * exception and paging flag, plus whether the result came from cache and under which CacheMode.
 * Records are built through the nested Build class. Its build() fills an empty message from string
 * resources, or from a fixed fallback when NetworkContext has no Context. It also aligns code with
 * status: success statuses turn FAILURE into SUCCESS, while ERROR and LOADING turn SUCCESS into
 * FAILURE. After construction, setCache can relabel a record as a cache hit, which rewrites status
 * for three of the caching modes. newBuild copies a record back into a builder, so a new record
 * can be derived from it, for example with another status.
 */
package com.dalletia.network.runtime.net;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.dalletia.network.mvvm.net.IBaseResponse;
import com.dalletia.network.runtime.NetworkContext;
import com.dalletia.network.runtime.R;
import com.dalletia.network.runtime.cache.CacheMode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description : 统一请求回调数据Rec
 */
public class LiveDataRec<T> implements IBaseResponse<T> {
    /**
     * 请求成功时，统一默认的请求码，state 可手动改为2xx
     */
    public static int SUCCESS = 0;
    /**
     * 请求失败，请求错误时，统一默认的错误码，state 可手动改为4xx、5xx等
     */
    public static int FAILURE = -1;
    /**
     * token验证失败，code码，state 可手动改为4xx、5xx等
     */
    public static int TOKEN_FAILURE = 1001;

    /**
     * Holds a Status value, independent of code, which is the numeric result code.
     */
    private int status;
    private int code;
    /**
     * Stored exactly as given; nothing here derives it from status or code.
     */
    private boolean isSuccess;
    private String msg;
    private int total;
    private T data;
    private Object tag;
    private boolean isCache;
    /**
     * Holds a CacheMode value; 0 is CacheMode.NO_CACHE.
     */
    private int cacheMode = 0;
    private Throwable exception;
    private boolean hasMore;

    /**
     * Leaves isCache false, cacheMode 0, exception null and hasMore false.
     */
    private LiveDataRec(final int status,
                        final int code,
                        final boolean isSuccess,
                        final String msg,
                        final int total,
                        final T data,
                        final Object tag) {
        this.status = status;
        this.code = code;
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.total = total;
        this.data = data;
        this.tag = tag;
    }

    /**
     * build() uses this constructor, which sets every field.
     */
    private LiveDataRec(final int status,
                        final int code,
                        final boolean isSuccess,
                        final String msg,
                        final int total,
                        final T data,
                        final boolean isCache,
                        final int cacheMode,
                        final Object tag,
                        final Throwable exception,
                        final boolean hasMore) {
        this.status = status;
        this.code = code;
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.total = total;
        this.data = data;
        this.isCache = isCache;
        this.cacheMode = cacheMode;
        this.tag = tag;
        this.exception = exception;
        this.hasMore = hasMore;
    }

    /**
     * @param isCache   返回结果，是否为缓存。非缓存即网络结果
     * @param cacheMode 返回的是哪种缓存形式的缓存
     */
    private LiveDataRec(final int status,
                        final int code,
                        final boolean isSuccess,
                        final String msg,
                        final int total,
                        final T data,
                        final boolean isCache,
                        final int cacheMode,
                        final Object tag,
                        final boolean hasMore) {
        // Same as the full constructor, except that exception stays null.
        this.status = status;
        this.code = code;
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.total = total;
        this.data = data;
        this.isCache = isCache;
        this.cacheMode = cacheMode;
        this.tag = tag;
        this.hasMore = hasMore;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public void setMsg(final String msg) {
        this.msg = msg;
    }

    public void setCode(final int code) {
        this.code = code;
    }

    public boolean isLoadingStatus() {
        return status == Status.LOADING;
    }

    /**
     * Covers the network and database success statuses and the cache-then-network case that ended
     * in network success. The cache-only successes are reported by isCacheSuccessStatus, and
     * FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS_NETWORK_ERROR, ERROR and LOADING by neither method.
     */
    public boolean isSuccessStatus() {
        return status == Status.NETWORK_SUCCESS ||
                status == Status.NETWORK_ERROR_DATABASE_SUCCESS ||
                status == Status.DATABASE_SUCCESS ||
                status == Status.FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS_NETWORK_SUCCESS;
    }

    public boolean isCacheSuccessStatus() {
        return status == Status.FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS ||
                status == Status.IF_NONE_CACHE_REQUEST_CACHE_SUCCESS ||
                status == Status.REQUEST_FAILED_READ_CACHE_CACHE_SUCCESS;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    public boolean isCache() {
        return isCache;
    }

    /**
     * Changes this record in place and returns it for chaining; with isCache false, status and msg
     * are left untouched.
     */
    public LiveDataRec<T> setCache(boolean isCache, int cacheMode) {
        this.isCache = isCache;
        this.cacheMode = cacheMode;
        if (isCache) {
            // Example: setCache(true, CacheMode.IF_NONE_CACHE_REQUEST) sets status to
            // IF_NONE_CACHE_REQUEST_CACHE_SUCCESS (4); NO_CACHE or any other mode keeps the
            // current status.
            switch (cacheMode) {
                case CacheMode.FIRST_CACHE_THEN_NETWORK:
                    this.status = Status.FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS;
                    break;
                case CacheMode.IF_NONE_CACHE_REQUEST:
                    this.status = Status.IF_NONE_CACHE_REQUEST_CACHE_SUCCESS;
                    break;
                case CacheMode.REQUEST_FAILED_READ_CACHE:
                    this.status = Status.REQUEST_FAILED_READ_CACHE_CACHE_SUCCESS;
                    break;
            }
            // Only a null or empty message is replaced, so a message set earlier is kept.
            if (TextUtils.isEmpty(msg)) {
                Context context = NetworkContext.context();
                // NetworkContext.context() may return null, so the literal fallback keeps msg
                // non-empty in that case.
                msg = context != null ? context.getString(R.string.api_cache_is_get_success) : "缓存获取成功";
            }
        }
        return this;
    }

    public Build<T> newBuild() {
        // isCache and cacheMode are not copied, so the new record starts as a non-cache result
        // with cacheMode 0 unless Build.setCache is called.
        return new Build<T>(status)
                .setCode(code, isSuccess)
                .setMsg(msg)
                .setData(data)
                .setTag(tag)
                .setThrowable(exception)
                .setHasMore(hasMore)
                .setTotal(total);
    }

    /**
     * Copies the record the same way as newBuild(), but with the given status, so build() applies
     * that status's code rule. Example: a NETWORK_SUCCESS record with code 0, copied under
     * Status.ERROR, builds with code FAILURE (-1). Its default message applies only if the copied
     * msg was empty.
     */
    public Build<T> newBuild(int status) {
        return new Build<T>(status)
                .setCode(code, isSuccess)
                .setMsg(msg)
                .setData(data)
                .setTag(tag)
                .setThrowable(exception)
                .setHasMore(hasMore)
                .setTotal(total);
    }

    @Override
    public int code() {
        return code;
    }

    @Override
    public String msg() {
        return msg;
    }

    @Override
    public T data() {
        return data;
    }

    @Override
    public boolean isSuccess() {
        return isSuccess;
    }

    @Override
    public int total() {
        return total;
    }

    @Override
    public Object tag() {
        return tag;
    }

    @Override
    public Throwable exception() {
        return exception;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    public static class Build<T> {

        private boolean isCache;
        /**
         * Defaults to SUCCESS, so build() turns it into FAILURE for ERROR or LOADING unless
         * another code was set.
         */
        private int code = LiveDataRec.SUCCESS;
        private String msg;
        private int total = 0;
        private boolean isSuccess;
        private T data;
        private Object tag;
        private int cacheMode = 0;
        private Throwable exception;
        private boolean hasMore;
        /**
         * A Status value that decides how build() fills msg and adjusts code.
         */
        private int status;

        public Build(final int status) {
            this.status = status;
        }


        public Build(final IBaseResponse<?> response, final int status) {
            // A LiveDataRec source keeps its own status and cache labels and the status argument
            // is ignored; any other response takes the given status.
            if (response instanceof LiveDataRec) {
                LiveDataRec liveDataRec = (LiveDataRec) response;
                this.status = liveDataRec.status;
                this.isCache = liveDataRec.isCache;
                this.cacheMode = liveDataRec.cacheMode;
            } else {
                this.status = status;
            }
            // data and hasMore are not copied, so set them with setData and setHasMore. response
            // must not be null, because its getters are called here.
            this.setCode(response.code(), response.isSuccess())
                    .setMsg(response.msg())
                    .setTag(response.tag())
                    .setThrowable(response.exception())
                    .setTotal(response.total());
        }

        public Build<T> setCode(int code, boolean isSuccess) {
            this.code = code;
            this.isSuccess = isSuccess;
            return this;
        }

        public Build<T> setCache(boolean isCache, int cacheMode) {
            this.isCache = isCache;
            this.cacheMode = cacheMode;
            return this;
        }

        public Build<T> setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Build<T> setTotal(int total) {
            this.total = total;
            return this;
        }

        public Build<T> setData(T data) {
            this.data = data;
            return this;
        }

        public Build<T> setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Build<T> setThrowable(Throwable exception) {
            this.exception = exception;
            return this;
        }


        public Build<T> setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
            return this;
        }

        public LiveDataRec<T> build() {
            Context context = NetworkContext.context();
            // Statuses without a case here, the cache statuses and both cache-then-network
            // results, keep msg and code exactly as set. SUCCESS and FAILURE are mutable statics,
            // so their current values are compared.
            switch (status) {
                case Status.NETWORK_SUCCESS:
                case Status.NETWORK_ERROR_DATABASE_SUCCESS:
                case Status.DATABASE_SUCCESS:
                    if (TextUtils.isEmpty(msg)) {
                        msg = context != null ? context.getString(R.string.api_request_success) : "成功";
                    }
                    // Example: Build(Status.NETWORK_SUCCESS).setCode(-1, true) builds with code 0,
                    // while any other code, such as 500, is kept.
                    if (code == FAILURE) {
                        code = SUCCESS;
                    }
                    break;
                case Status.ERROR: {
                    if (TextUtils.isEmpty(msg)) {
                        msg = context != null ? context.getString(R.string.api_request_error) : "服务端错误";
                    }
                    // Only the SUCCESS code is changed; isSuccess keeps whatever setCode gave it.
                    if (code == SUCCESS) {
                        code = FAILURE;
                    }
                    break;
                }
                // Applies the same message and code rules as ERROR, with the loading text as the
                // default message.
                case Status.LOADING: {
                    if (TextUtils.isEmpty(msg)) {
                        msg = context != null ? context.getString(R.string.api_request_loading) : "加载中…";
                    }
                    if (code == SUCCESS) {
                        code = FAILURE;
                    }
                }
            }
            // The full constructor passes through the builder's isCache, cacheMode, exception and
            // hasMore.
            return new LiveDataRec<>(status, code, isSuccess, msg, total, data, isCache, cacheMode, tag, exception, hasMore);
        }
    }

    /**
     * 返回状态
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Status.NETWORK_SUCCESS,
            Status.NETWORK_ERROR_DATABASE_SUCCESS,
            Status.DATABASE_SUCCESS,
            Status.FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS,
            Status.IF_NONE_CACHE_REQUEST_CACHE_SUCCESS,
            Status.REQUEST_FAILED_READ_CACHE_CACHE_SUCCESS,
            Status.FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS_NETWORK_SUCCESS,
            Status.FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS_NETWORK_ERROR,
            Status.ERROR,
            Status.LOADING})
    public @interface Status {
        // @IntDef with SOURCE retention is checked only by lint at source level, so any int can
        // still reach status at run time.
        int NETWORK_SUCCESS = 0;
        int NETWORK_ERROR_DATABASE_SUCCESS = 1;
        int DATABASE_SUCCESS = 2;
        int FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS = 3;
        int IF_NONE_CACHE_REQUEST_CACHE_SUCCESS = 4;
        int REQUEST_FAILED_READ_CACHE_CACHE_SUCCESS = 5;
        int FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS_NETWORK_SUCCESS = 7;
        int FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS_NETWORK_ERROR = 9;
        int ERROR = 10;
        int LOADING = 11;
    }

}
