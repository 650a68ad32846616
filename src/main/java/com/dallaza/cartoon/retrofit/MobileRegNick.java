/*
 * Holds a phone number, a nickname and a password, all strings; any field left unset stays null.
 */
package com.dallaza.cartoon.retrofit;

/**
 * Request body of User/regSuccess and User/modifyPass.
 */
public class MobileRegNick {
    private String mobile;
    private String nickname;
    private String pass;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
