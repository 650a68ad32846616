package com.dallaza.cartoon.retrofit;

/**
 * Plain status reply. Success is code 200.
 */
public class UserCommentResult {
    private int code;

    public int getCode() {
        return code;
    }
}
