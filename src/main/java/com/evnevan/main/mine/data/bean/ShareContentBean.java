/*
 * A share payload with a link and a QR code string, both read-only.
 */
package com.evnevan.main.mine.data.bean;

public class ShareContentBean {
    private String link;
    private String qrCode;

    public String getLink() {
        return link;
    }

    public String getQrCode() {
        return qrCode;
    }
}
