package com.dallaza.cartoon.retrofit;

/**
 * Plain status reply; User/userReg also returns the token. Success is code 200.
 */
public class RetResult {
    private int code;
    private String token;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
