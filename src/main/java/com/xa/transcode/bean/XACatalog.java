package com.xa.transcode.bean;

/**
 * One catalogue entry: chapter url and title.
 */
public class XACatalog {
    private String url;
    private String title;

    public XACatalog(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
