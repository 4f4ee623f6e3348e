/*
 * Describes a third-party login option by an image id, a label and one of the Type constants, all
 * fixed at construction.
 */
package com.evnevan.main.mine.data.bean;

public class ThirdLoginBean {
    private int imgId;
    private String name;
    private Type type;

    public ThirdLoginBean(int imgId, String name, Type type) {
        this.imgId = imgId;
        this.name = name;
        this.type = type;
    }

    public int getImgId() {
        return imgId;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    /**
     * Type has exactly two constants, so a switch over it needs only two cases to cover every
     * option.
     */
    public enum Type {
        QQ, WECHAT
    }
}
