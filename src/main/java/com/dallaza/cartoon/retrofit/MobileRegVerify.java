/*
 * Holds the phone number and the verification code the user typed, both as strings.
 */
package com.dallaza.cartoon.retrofit;

/**
 * Request body of User/verifyCode.
 */
public class MobileRegVerify {
    private String mobile;
    private String verifycode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }
}
