package com.dallaza.cartoon.bean;

/**
 * Plain status reply. Success is code 200.
 */
public class Result {
    private int code;

    public int getCode() {
        return code;
    }
}
