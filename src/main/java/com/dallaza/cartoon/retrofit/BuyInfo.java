/*
 * Carries the parameters of a purchase: the login token, the comic and episode ids, and the
 * buyinfo string. Each field has a plain getter and setter with no checks, and toString lists
 * every field with strings in single quotes.
 */
package com.dallaza.cartoon.retrofit;

/**
 * 购买信息bean
 */
public class BuyInfo {
    private String token;
    private int comic_id;//漫画ID
    private int section_id;//话数ID
    private String buyinfo;//购买价格信息和用户选择有关

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getComic_id() {
        return comic_id;
    }

    public void setComic_id(int comic_id) {
        this.comic_id = comic_id;
    }

    public int getSection_id() {
        return section_id;
    }

    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }

    public String getBuyinfo() {
        return buyinfo;
    }

    public void setBuyinfo(String buyinfo) {
        this.buyinfo = buyinfo;
    }

    @Override
    public String toString() {
        // An unset string prints as 'null' inside the quotes, and unset ints print as 0.
        return "BuyInfo{" +
                "token='" + token + '\'' +
                ", comic_id=" + comic_id +
                ", section_id=" + section_id +
                ", buyinfo='" + buyinfo + '\'' +
                '}';
    }
}
