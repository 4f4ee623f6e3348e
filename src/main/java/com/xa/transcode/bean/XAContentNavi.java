/*
 * Holds three navigation URLs for a chapter: previous, next and catalog.
 */
package com.xa.transcode.bean;

public class XAContentNavi {
    private String preUrl;
    private String nextUrl;
    private String catalogUrl;
    /**
     * Leaves all three URLs null; the three-argument constructor sets them in the order previous,
     * next, catalog.
     */
    public XAContentNavi() {
    }

    public String getCatalogUrl() {
        return catalogUrl;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public String getPreUrl() {
        return preUrl;
    }

    public void setCatalogUrl(String catalogUrl) {
        this.catalogUrl = catalogUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setPreUrl(String preUrl) {
        this.preUrl = preUrl;
    }

    @Override
    public String toString() {
        // Quotes each URL, so an unset one prints as 'null' in quotes.
        return "ContentNavi{" +
                "preUrl='" + preUrl + '\'' +
                ", nextUrl='" + nextUrl + '\'' +
                ", catalogUrl='" + catalogUrl + '\'' +
                '}';
    }

    public XAContentNavi(String preUrl, String nextUrl, String catalogUrl) {
        this.preUrl = preUrl;
        this.nextUrl = nextUrl;
        this.catalogUrl = catalogUrl;
    }
}
