/*
 * Holds a banner's image and API URL, exposed through getters only.
 */
package com.evnevan.bookstore.data.bean;

public class BannerBean {
    private String bannerImg;
    private String apiUrl;

    public String getBannerImg() {
        return bannerImg;
    }

    public String getApiUrl() {
        return apiUrl;
    }
}
