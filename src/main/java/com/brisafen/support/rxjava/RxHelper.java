package com.brisafen.support.rxjava;

import com.brisafen.support.entity.BaseResponse;
import com.brisafen.support.utils.ToastUtil;
import com.google.gson.JsonParseException;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

public class RxHelper {

    /**
     * A failed answer of the backend: its code and message.
     */
    public static class ApiException extends RuntimeException {
        private final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult(Class<T> clazz) {
        return handleResult(clazz, false);
    }

    /**
     * Unwraps the envelope on the io thread and delivers on the main thread. A null data becomes a
     * new instance of clazz; with isShowSuccessMsg the server's message of a success is toasted.
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult(Class<T> clazz, boolean isShowSuccessMsg) {
        return upstream -> upstream
                .flatMap(response -> {
                    if (response == null) {
                        return Observable.<T>error(new ApiException(-1, "服务器异常"));
                    }
                    if (!response.isSuccess()) {
                        return Observable.<T>error(new ApiException(response.getCode(), response.getMsg()));
                    }
                    if (isShowSuccessMsg) {
                        ToastUtil.show(response.getMsg());
                    }
                    return createData(response.getData(), clazz);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unwraps the envelope as handleResult does: the data is handed on as the Retrofit call
     * declares it (Gson has read it into that type).
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult3(Class<T> clazz) {
        return handleResult(clazz);
    }

    private static <T> Observable<T> createData(T data, Class<T> clazz) {
        if (data != null) {
            return Observable.just(data);
        }
        if (clazz != null) {
            try {
                return Observable.just(clazz.newInstance());
            } catch (Exception e) {
                return Observable.error(e);
            }
        }
        return Observable.error(new ApiException(-1, "数据为空"));
    }

    public static String getErrorMessage(Throwable e) {
        if (e instanceof ApiException) {
            return e.getMessage() == null ? "请求失败" : e.getMessage();
        }
        if (e instanceof HttpException) {
            return "网络错误(" + ((HttpException) e).code() + ")";
        }
        if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        if (e instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        return "请求失败";
    }
}
