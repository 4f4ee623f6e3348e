/*
 * Holds an order string and its signature from a parsed response; both are read-only.
 */
package com.evnevan.main.mine.data.bean;

public class AliPayBean {
    private String order;
    private String sign;

    public String getOrder() {
        return order;
    }

    public String getSign() {
        return sign;
    }
}
