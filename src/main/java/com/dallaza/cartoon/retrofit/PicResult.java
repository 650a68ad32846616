/*
 * Holds an avatar result: a status code, the user icon URL and a description, each with a plain
 * getter and setter and no validation.
 */
package com.dallaza.cartoon.retrofit;

/**
 * 头像结果bean
 */
public class PicResult {
    private int code;
    private String usericonurl;
    private String desc;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUsericonurl() {
        return usericonurl;
    }

    public void setUsericonurl(String usericonurl) {
        this.usericonurl = usericonurl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
