/*
 * One menu entry: a display name, an int image resource id and an int type, all fixed at
 * construction.
 */
package com.evnevan.main.mine.data.bean;

public class MineMenuItem {
    private String name;
    private int imgRes;
    private int type;

    public MineMenuItem(String name, int imgRes, int type) {
        this.name = name;
        this.imgRes = imgRes;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getImgRes() {
        return imgRes;
    }

    public int getType() {
        return type;
    }
}
