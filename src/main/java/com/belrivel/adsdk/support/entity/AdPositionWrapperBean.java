/*
 * A position list in the server's answer format (code, msg, data). The public constructor lets a
 * local list from AdConfig be built in the same shape as a server reply.
 */
package com.belrivel.adsdk.support.entity;

import java.util.List;

public class AdPositionWrapperBean {
    private String code;
    private String msg;
    private List<AdPositionBean> data;

    public AdPositionWrapperBean(String code, String msg, List<AdPositionBean> data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<AdPositionBean> getData() {
        return data;
    }
}
