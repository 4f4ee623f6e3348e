/*
 * A login response with only a token and the isNewUser flag; it lacks LoginBean's bindMobile.
 */
package com.evnevan.main.mine.data.bean;

public class NewLoginBean {
    private String token;
    private boolean isNewUser;

    public String getToken() {
        return token;
    }

    public boolean isIsNewUser() {
        return isNewUser;
    }
}
