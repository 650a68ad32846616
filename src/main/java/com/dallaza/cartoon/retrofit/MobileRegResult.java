package com.dallaza.cartoon.retrofit;

/**
 * Reply of the phone registration calls: 200 ok, 201 already registered, 404 and 202 hints.
 */
public class MobileRegResult {
    private int code;

    public int getCode() {
        return code;
    }
}
