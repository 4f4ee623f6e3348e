/*
 * A login response holding the token and two flags, bindMobile and isNewUser; either flag is false
 * when the response omits it.
 */
package com.evnevan.main.mine.data.bean;

public class LoginBean {
    private String token;
    private boolean bindMobile;
    private boolean isNewUser;

    public String getToken() {
        return token;
    }

    public boolean isBindMobile() {
        return bindMobile;
    }

    public boolean isIsNewUser() {
        return isNewUser;
    }
}
