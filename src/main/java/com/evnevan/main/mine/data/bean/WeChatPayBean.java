/*
 * Read-only holder for the string fields of a WeChat Pay request: app id, partner id, prepay id,
 * nonce string, timestamp and signature, plus extData and an order id.
 */
package com.evnevan.main.mine.data.bean;

public class WeChatPayBean {
    /**
     * Without setters or a constructor taking values, each field stays null unless code outside
     * the class fills it.
     */
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String extData;
    private String orderId;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getExtData() {
        return extData;
    }

    public String getOrderId() {
        return orderId;
    }
}
