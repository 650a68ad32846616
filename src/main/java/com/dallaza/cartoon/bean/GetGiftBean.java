package com.dallaza.cartoon.bean;

/**
 * Reply of Member/getGift: 200 gift received, 201 not a member.
 */
public class GetGiftBean {
    private int code;

    public int getCode() {
        return code;
    }
}
