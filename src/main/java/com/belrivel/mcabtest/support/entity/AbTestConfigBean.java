package com.belrivel.mcabtest.support.entity;

/**
 * Server answer of the experiment-version call: code "0" is success, data is the experiment value.
 */
public class AbTestConfigBean {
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
