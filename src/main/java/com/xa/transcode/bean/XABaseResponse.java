package com.xa.transcode.bean;

/**
 * Decrypted transcode backend envelope; code "200" means success.
 */
public class XABaseResponse {
    private String code;
    private String msg;
    private Object data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
