/*
 * Server answer to the platform app-id request. SDKIniter reads only data, building one initer
 * from each entry.
 */
package com.belrivel.adsdk.support.entity;

import java.util.List;

public class AdPlatformWrapperBean {
    private String code;
    private String msg;
    private List<AdPlatformBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<AdPlatformBean> getData() {
        return data;
    }
}
