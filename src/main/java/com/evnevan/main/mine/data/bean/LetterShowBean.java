/*
 * A parsed message entry with an int id, a showType string, a web field, an intro and an image
 * URL. It has only getters, so reflection supplies the values.
 */
package com.evnevan.main.mine.data.bean;

public class LetterShowBean {
    private int id;
    private String showType;
    private String web;
    private String intro;
    private String imgUrl;

    public int getId() {
        return id;
    }

    public String getShowType() {
        return showType;
    }

    public String getWeb() {
        return web;
    }

    public String getIntro() {
        return intro;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
