/*
 * Gson model of the status fields shared by the responses that HttpCallBack checks.
 */
package cn.dalletia.android.feedback.http;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    /**
     * Gson fills this from either a code key or a state key.
     */
    @SerializedName(alternate = {"state"}, value = "code")
    private int code;

    @SerializedName(alternate = {"msg"}, value = "message")
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
