/*
 * A parsed message detail with a title, content and two URLs, outUrl and inUrl; read-only, and
 * null when absent.
 */
package com.evnevan.main.mine.data.bean;

public class LetterDetailsBean {
    private String title;
    private String content;
    private String outUrl;
    private String inUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getOutUrl() {
        return outUrl;
    }

    public String getInUrl() {
        return inUrl;
    }
}
