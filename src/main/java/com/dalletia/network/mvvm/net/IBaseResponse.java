/*
 * A server response contract with code, message, data, success flag and paging; tag and exception
 * default to null.
 */
package com.dalletia.network.mvvm.net;

public interface IBaseResponse<T> {
    int code();

    String msg();

    T data();

    boolean isSuccess();

    int total();

    boolean hasMore();

    default Object tag() {
        return null;
    }

    default Throwable exception() {
        return null;
    }
}
