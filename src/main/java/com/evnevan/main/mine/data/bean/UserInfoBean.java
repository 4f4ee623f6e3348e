/*
 * Read-only holder for a user's profile: username, nickname, avatar, sex as an int and whether a
 * phone is bound. There are no setters or constructor arguments, so the fields keep their defaults
 * (null, 0, false) unless code outside the class fills them.
 */
package com.evnevan.main.mine.data.bean;

public class UserInfoBean {
    private String username;
    private String nickname;
    private String avatar;
    private int sex;
    private boolean bindPhone;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }
}
