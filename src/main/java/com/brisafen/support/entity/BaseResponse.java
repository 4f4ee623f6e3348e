/*
 * Gson model of a backend reply; success is judged only by the code field being 200.
 */
package com.brisafen.support.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every app backend answer: {"code": 200, "msg": "...", "data": ...}.
 */
public class BaseResponse<T> {

    public static final int CODE_SUCCESS = 200;

    private int code;
    /**
     * Either msg or message is accepted as the JSON key for this text.
     */
    @SerializedName(value = "msg", alternate = {"message"})
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
